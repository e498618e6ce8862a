// Stands in for Realm's io.realm.RealmChangeListener (Realm's native library does not load on a
// desktop JVM). Called on the Looper of the thread that added it.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
