// Stands in for Realm's io.realm.Case (Realm's native library does not load on a desktop JVM).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
