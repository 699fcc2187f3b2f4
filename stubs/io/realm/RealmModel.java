// Stand-in for Realm's RealmModel, used by this app: the marker of objects the in-memory store holds.
package io.realm;

public interface RealmModel {
}
