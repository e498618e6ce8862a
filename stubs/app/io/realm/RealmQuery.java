// Stands in for Realm's io.realm.RealmQuery (Realm's native library does not load on a desktop
// JVM). Fields are the model's Java field names, found by reflection; a path such as
// "bins.chipCode" matches when any object of the list matches. Conditions are ANDed, or() binds
// looser than that, beginGroup()/endGroup() bracket. The query is a mutable builder.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> type;
    private final Supplier<List<E>> source;
    /**
     * Open groups, innermost last. A group is a list of ORed terms, a term a list of ANDed conditions.
     */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<E> order;

    RealmQuery(Class<E> type, Supplier<List<E>> source) {
        this.type = type;
        this.source = source;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, v -> Objects.equals(v, value));
    }

    /**
     * Compares with Objects.equals, so a long field never equals an Integer value here, while
     * Realm compares all integer fields by number.
     */
    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return condition(field, v -> v != null && fold(v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return condition(field, v -> v != null && fold(v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> or() {
        groups.getLast().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.addLast(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.removeLast();
        return add(object -> test(group, object));
    }

    /**
     * Nulls first; false before true.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        Field key = Realm.field(type, field);
        Comparator<E> ascending = Comparator.comparing(row -> (Comparable) Realm.get(key, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.ASCENDING ? ascending : ascending.reversed();
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(type, results(), true);
    }

    /**
     * Loads on this thread's Looper, then calls the change listeners.
     */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(type, results(), false);
        results.loadAsync();
        return results;
    }

    public E findFirst() {
        List<E> rows = results().get();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The filter as it stands now; each call of the supplier evaluates it on the current store.
     */
    private Supplier<List<E>> results() {
        List<List<Predicate<Object>>> filter = new ArrayList<>();
        for (List<Predicate<Object>> term : groups.getFirst()) {
            filter.add(new ArrayList<>(term));
        }
        Comparator<E> sorting = order;
        return () -> {
            synchronized (Realm.STORE) {
                List<E> rows = new ArrayList<>();
                for (E row : source.get()) {
                    if (test(filter, row)) {
                        rows.add(row);
                    }
                }
                if (sorting != null) {
                    rows.sort(sorting);
                }
                return rows;
            }
        };
    }

    /**
     * Checks only that each field of the path exists, not its type: a value of the wrong type
     * simply matches nothing here, while Realm throws IllegalArgumentException for a field type
     * that does not fit the condition.
     */
    private RealmQuery<E> condition(String path, Predicate<Object> test) {
        List<Field> chain = new ArrayList<>();
        Class<?> owner = type;
        for (String name : path.split("\\.")) {
            Field field = Realm.field(owner, name);
            chain.add(field);
            Type generic = field.getGenericType();
            owner = generic instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0] : field.getType();
        }
        return add(object -> matches(object, chain, 0, test));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.getLast();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean test(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> term : group) {
            if (term.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Object object, List<Field> chain, int depth, Predicate<Object> test) {
        if (depth == chain.size()) {
            return test.test(object);
        }
        if (object == null) {
            return false;
        }
        Object value = Realm.get(chain.get(depth), object);
        if (value instanceof RealmList) {
            for (Object item : (RealmList<?>) value) {
                if (matches(item, chain, depth + 1, test)) {
                    return true;
                }
            }
            return false;
        }
        return matches(value, chain, depth + 1, test);
    }

    private static String fold(Object text, Case casing) {
        return casing == Case.INSENSITIVE ? text.toString().toLowerCase(Locale.ROOT) : text.toString();
    }
}
