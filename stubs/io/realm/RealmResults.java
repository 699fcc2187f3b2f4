// Stand-in for Realm's RealmResults, used by this app: a live list; every read evaluates its query
// (and sort) again against the store, so later inserts and changes show up. Listeners are told on
// their own looper after each commit.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Supplier<List<E>> rows;

    RealmResults(Supplier<List<E>> rows) {
        this.rows = rows;
    }

    /** The rows as they are now (a fresh list). */
    private List<E> snapshot() {
        return rows.get();
    }

    @Override
    public E get(int index) {
        return snapshot().get(index);
    }

    @Override
    public int size() {
        return snapshot().size();
    }

    /** Iterates the rows as they were when iteration began. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(snapshot()).iterator();
    }

    @Override
    public int indexOf(Object o) {
        return snapshot().indexOf(o);
    }

    @Override
    public boolean contains(Object o) {
        return snapshot().contains(o);
    }

    public E first() {
        List<E> now = snapshot();
        if (now.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return now.get(0);
    }

    /** New live results in that order of the field (nulls first when ascending); ties keep this order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        return new RealmResults<>(() -> {
            List<E> now = snapshot();
            now.sort((a, b) -> sign * compare(Store.value(a, fieldName), Store.value(b, fieldName)));
            return now;
        });
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** A live query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this::snapshot);
    }

    public void setInt(String fieldName, int value) {
        for (E row : snapshot()) {
            Store.setValue(row, fieldName, value);
        }
    }

    public void setBoolean(String fieldName, boolean value) {
        for (E row : snapshot()) {
            Store.setValue(row, fieldName, value);
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Store.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        Store.removeListeners(this);
    }
}
