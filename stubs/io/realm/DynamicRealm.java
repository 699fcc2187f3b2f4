// Stand-in for Realm's DynamicRealm, used by this app's Migration: gives the shared store's schema.
// getInstance(config) opens the store without migrating (a fresh store records the configuration's
// schema version), as the real one does.
package io.realm;

import java.io.Closeable;

public class DynamicRealm implements Closeable {
    DynamicRealm() {
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        Store.open(configuration, false);
        return new DynamicRealm();
    }

    public RealmSchema getSchema() {
        return Store.schema();
    }

    @Override
    public void close() {
    }
}
