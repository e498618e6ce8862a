// Stands in for Realm's io.realm.Sort (Realm's native library does not load on a desktop JVM).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
