// Stands in for Realm's io.realm.RealmConfiguration (Realm's native library does not load on a
// desktop JVM). The values are kept but do not matter to the in-memory store: it has no file,
// schema or migration.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String name;
    private final File directory;
    private final long schemaVersion;
    private final boolean allowWritesOnUiThread;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        directory = builder.directory;
        schemaVersion = builder.schemaVersion;
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        /**
         * Takes null or an empty name here, which Realm's Builder rejects with
         * IllegalArgumentException.
         */
        private String name = "default.realm";
        /**
         * Stays null unless set, while Realm's Builder defaults to the app's files directory.
         */
        private File directory;
        private long schemaVersion;
        private boolean allowWritesOnUiThread;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
