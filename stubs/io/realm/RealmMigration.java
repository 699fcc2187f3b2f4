// Stand-in for Realm's RealmMigration, used by this app's Migration: run when the store's recorded
// schema version is lower than the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
