// Stands in for Realm's io.realm.OrderedRealmCollection (Realm's native library does not load on a
// desktop JVM): the common type of RealmResults and RealmList.
package io.realm;

import java.util.List;

/**
 * Declares only List's methods, without Realm's first(), last(), sort() or delete methods.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
