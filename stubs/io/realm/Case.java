// Stand-in for Realm's Case, used by this app: INSENSITIVE makes RealmQuery.contains ignore capitals.
package io.realm;

public enum Case {
    INSENSITIVE
}
