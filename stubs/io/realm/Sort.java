// Stand-in for Realm's Sort, used by this app: the order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
