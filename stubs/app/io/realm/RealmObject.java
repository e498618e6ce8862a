// Stands in for Realm's io.realm.RealmObject (Realm's native library does not load on a desktop
// JVM). The in-memory store keeps the model instances themselves, so a stored object is "managed".
// Only transient state and no bean getters here: Gson and Jackson reflect on the models.
package io.realm;

import java.util.Collections;

/**
 * Lacks Realm's isValid(), isManaged() and object change listeners.
 */
public abstract class RealmObject {

    /**
     * True while this instance is a row of the store; false for new, copied and deleted objects.
     */
    transient boolean managed;

    /**
     * Deletes this row and removes it from every RealmList that holds it. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (!managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.checkWrite();
        Realm.remove(Collections.singletonList(this));
    }
}
