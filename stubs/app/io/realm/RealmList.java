// Stands in for Realm's io.realm.RealmList (Realm's native library does not load on a desktop
// JVM). A plain list until the store puts it into a stored object; then add() needs a write
// transaction and stores the element (a stored primary key is updated), and change listeners run
// on the adding thread's Looper after each commit.
package io.realm;

import android.os.Handler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only get, size and add are defined, so set, remove and clear throw AbstractList's
 * UnsupportedOperationException, while Realm's RealmList supports them on managed and unmanaged
 * lists.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    /**
     * True for the list held by a stored object.
     */
    boolean managed;
    private final List<RealmChangeListener<RealmList<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private final Runnable notifier = () -> handler.post(this::notifyListeners);

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        if (managed) {
            Realm.checkWrite();
            synchronized (Realm.STORE) {
                items.add(location, Realm.store(element, true));
            }
        } else {
            items.add(location, element);
        }
        modCount++;
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        if (!managed) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        if (handler == null) {
            handler = new Handler(Realm.looper());
        }
        listeners.add(listener);
        Realm.NOTIFIERS.add(notifier);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.NOTIFIERS.remove(notifier);
        }
    }

    private void notifyListeners() {
        for (RealmChangeListener<RealmList<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
