// Stands in for Realm's io.realm.Realm (Realm's native library does not load on a desktop JVM).
// One in-memory store, shared by every instance in the process, holds the model instances
// themselves (one per primary key), so a change made to a stored object shows in every result.
// One ref-counted instance per thread. Writes need a write transaction on that instance. A
// transaction that throws ends without undoing what it already changed, and transactions of
// different threads are not isolated from each other.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    /**
     * Stored rows per model class, in insertion order; also the lock for every store access.
     */
    static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final Map<Class<?>, Map<Object, RealmObject>> KEYS = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /**
     * Run after each commit: they post the change listeners of results and lists to their Loopers.
     */
    static final Set<Runnable> NOTIFIERS = ConcurrentHashMap.newKeySet();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile long version;
    private static volatile RealmConfiguration defaultConfiguration;
    private static volatile ThreadLocal<Realm> instances = new ThreadLocal<>();

    private int count;
    private boolean inTransaction;
    private boolean closed;

    /**
     * Has no OnError, unlike Realm's Transaction, which also declares an OnError callback for the
     * async form.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /**
     * Starts with an empty store: the data lives from here to the end of the process.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Empties the shared store on every call, while Realm's init leaves the data already
        // stored on disk as it is.
        synchronized (STORE) {
            STORE.clear();
            KEYS.clear();
            version++;
        }
        NOTIFIERS.clear();
        instances = new ThreadLocal<>();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Ignores the configuration's name and directory, so every configuration reaches the same
     * store, while Realm opens one file per configuration.
     */
    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        ThreadLocal<Realm> local = instances;
        Realm realm = local.get();
        if (realm == null) {
            realm = new Realm();
            local.set(realm);
        }
        realm.count++;
        return realm;
    }

    /**
     * Really closes only when every getDefaultInstance of this thread has been closed.
     */
    @Override
    public void close() {
        // Does not check the calling thread, while Realm throws IllegalStateException when an
        // instance is closed on a thread other than the one that opened it.
        if (closed || --count > 0) {
            return;
        }
        closed = true;
        inTransaction = false;
        if (instances.get() == this) {
            instances.remove();
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        synchronized (STORE) {
            version++;
        }
        for (Runnable notifier : NOTIFIERS) {
            notifier.run();
        }
    }

    /**
     * Commits, or on an exception ends the transaction and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * Runs the transaction on a background thread with that thread's own instance; onSuccess is
     * posted to this thread's Looper after the commit.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        // Returns nothing and takes no error callback, so an exception in the transaction is not
        // reported back to the caller, while Realm returns a RealmAsyncTask and offers an OnError
        // callback.
        checkOpen();
        Handler caller = onSuccess == null ? null : new Handler(looper());
        ASYNC.execute(() -> {
            try (Realm realm = getDefaultInstance()) {
                realm.executeTransaction(transaction);
            }
            if (caller != null) {
                caller.post(onSuccess::onSuccess);
            }
        });
    }

    /**
     * Inserts a new row; a primary key that is already stored throws.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        return store(object, false);
    }

    /**
     * A stored primary key gets the object's values in place, so references to it see them.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        // Goes through copyToRealmOrUpdate, so a class without a @PrimaryKey throws
        // IllegalArgumentException here, while Realm's insertOrUpdate inserts such objects as new
        // rows.
        copyToRealmOrUpdate(objects);
    }

    /**
     * A deep copy that no longer follows the store.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyFromRealm(Collections.singletonList(object)).get(0);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (STORE) {
            for (E object : objects) {
                if (object == null || !object.managed) {
                    throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
                }
                copies.add((E) detach(object, done));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        remove(rows(type));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(type, () -> rows(type));
    }

    /**
     * Listeners are added to results and lists only, never to the Realm itself, so there are none
     * to remove here.
     */
    public void removeAllChangeListeners() {
        checkOpen();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Writes through results, lists and objects need the calling thread's instance in a transaction.
     */
    static void checkWrite() {
        Realm realm = instances.get();
        if (realm == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        realm.checkInTransaction();
    }

    static long version() {
        return version;
    }

    static Looper looper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot notify on a thread without a Looper.");
        }
        return looper;
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> type) {
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(type);
            return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E store(E object, boolean update) {
        synchronized (STORE) {
            E row = (E) store((RealmObject) object, update, new IdentityHashMap<>());
            version++;
            return row;
        }
    }

    /**
     * Copies the values into the row of the same primary key (or a new row), cascading into linked
     * objects and RealmLists. A stored object keeps a managed RealmList in every list field.
     */
    @SuppressWarnings("unchecked")
    private static RealmObject store(RealmObject object, boolean update, Map<RealmObject, RealmObject> done) {
        if (object.managed) {
            return object;
        }
        RealmObject row = done.get(object);
        if (row != null) {
            return row;
        }
        Class<?> type = object.getClass();
        Field key = primaryKey(type);
        Map<Object, RealmObject> keys = KEYS.computeIfAbsent(type, t -> new HashMap<>());
        row = key == null ? null : keys.get(get(key, object));
        // A primary key that is already stored throws IllegalArgumentException here, while Realm
        // throws its RealmPrimaryKeyConstraintException.
        if (row != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
        }
        if (row == null) {
            row = newInstance(type);
            row.managed = true;
            STORE.computeIfAbsent(type, t -> new ArrayList<>()).add(row);
            if (key != null) {
                keys.put(get(key, object), row);
            }
        }
        done.put(object, row);
        for (Field field : fields(type)) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = store((RealmObject) value, update, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                List<Object> items = value == null ? Collections.emptyList() : new ArrayList<>((List<Object>) value);
                RealmList<Object> list = (RealmList<Object>) get(field, row);
                if (list == null || !list.managed) {
                    list = new RealmList<>();
                    list.managed = true;
                }
                list.items.clear();
                for (Object item : items) {
                    list.items.add(item instanceof RealmObject ? store((RealmObject) item, update, done) : item);
                }
                value = list;
            }
            set(field, row, value);
        }
        return row;
    }

    private static RealmObject detach(RealmObject row, Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(row);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(row.getClass());
        done.put(row, copy);
        for (Field field : fields(row.getClass())) {
            Object value = get(field, row);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.items.add(item instanceof RealmObject ? detach((RealmObject) item, done) : item);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    /**
     * Deletes the rows; they leave every RealmList that held them and links to them become null.
     * A deleted row's own lists read as empty (Realm makes them invalid).
     */
    static void remove(Collection<? extends RealmObject> objects) {
        synchronized (STORE) {
            Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
            for (RealmObject object : objects) {
                if (!object.managed) {
                    continue;
                }
                doomed.add(object);
                // The deleted instance keeps its other field values readable, while reading a
                // field of a deleted Realm object throws IllegalStateException.
                object.managed = false;
                STORE.get(object.getClass()).removeIf(row -> row == object);
                Field key = primaryKey(object.getClass());
                if (key != null) {
                    KEYS.get(object.getClass()).remove(get(key, object));
                }
                for (Field field : fields(object.getClass())) {
                    if (get(field, object) instanceof RealmList) {
                        ((RealmList<?>) get(field, object)).items.clear();
                    }
                }
            }
            for (List<RealmObject> table : STORE.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).items.removeIf(doomed::contains);
                        } else if (doomed.contains(value)) {
                            set(field, row, null);
                        }
                    }
                }
            }
            version++;
        }
    }

    /**
     * The stored fields of a model class: not static, transient or @Ignore.
     */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
                            && !field.isSynthetic() && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class '" + type.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model class needs a no-argument constructor: " + type, e);
        }
    }
}
