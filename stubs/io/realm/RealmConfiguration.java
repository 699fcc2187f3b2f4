// Stand-in for Realm's RealmConfiguration, used by this app's Myapp: the store's name, schema
// version and migration. Every configuration opens the same in-memory store.
package io.realm;

/**
 * Holds the name, schema version, migration and UI-write flag that a Builder sets. Here, name()
 * and migration() accept null or empty values, which Realm's builder rejects.
 */
public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion = 0;
        private RealmMigration migration;
        private boolean allowWritesOnUiThread;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
