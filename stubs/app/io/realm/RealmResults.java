// Stands in for Realm's io.realm.RealmResults (Realm's native library does not load on a desktop
// JVM). Live: the query runs again whenever the store has changed since the last read. Iteration
// goes over the rows as they were when it began. Change listeners run on the Looper of the thread
// that added them, after each commit (and once an async query has loaded).
package io.realm;

import android.os.Handler;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Class<E> type;
    private final Supplier<List<E>> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private final Runnable notifier = () -> handler.post(this::notifyListeners);
    private volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long evaluatedAt = -1;

    RealmResults(Class<E> type, Supplier<List<E>> query, boolean loaded) {
        this.type = type;
        this.query = query;
        this.loaded = loaded;
    }

    void loadAsync() {
        handler = new Handler(Realm.looper());
        handler.post(() -> {
            loaded = true;
            notifyListeners();
        });
    }

    private List<E> rows() {
        if (!loaded) {
            return Collections.emptyList();
        }
        // A commit of any thread shows at the next read, while Realm results on a Looper thread
        // change only when that thread's Realm refreshes.
        long version = Realm.version();
        if (version != evaluatedAt) {
            rows = query.get();
            evaluatedAt = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(type, this::rows);
    }

    /**
     * Needs a write transaction. True when there was something to delete.
     */
    public boolean deleteAllFromRealm() {
        Realm.checkWrite();
        List<E> doomed = rows();
        Realm.remove(doomed);
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (handler == null) {
            handler = new Handler(Realm.looper());
        }
        listeners.add(listener);
        Realm.NOTIFIERS.add(notifier);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.NOTIFIERS.remove(notifier);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.NOTIFIERS.remove(notifier);
    }

    /**
     * Runs after every commit, whether or not these rows changed, while Realm calls results
     * listeners only when the results change.
     */
    private void notifyListeners() {
        if (loaded) {
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        }
    }
}
