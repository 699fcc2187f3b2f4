// Stand-in for Realm's RealmQuery, used by this app: conditions on the rows' public fields, matched
// by reflection when the results are read. Each condition returns this query for chaining.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    /** A query over whatever source gives when read: a class's rows, a list or other results. */
    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
    }

    RealmQuery<E> filter(Predicate<Object> condition) {
        conditions.add(condition);
        return this;
    }

    private RealmQuery<E> on(String fieldName, Predicate<Object> test) {
        return filter(row -> test.test(Store.value(row, fieldName)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return on(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return on(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return on(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return on(fieldName, v -> v instanceof Number && ((Number) v).longValue() > value);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return on(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() > value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values.clone());
        return on(fieldName, list::contains);
    }

    /** Case-sensitive substring match. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return on(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    /** Substring match ignoring capitals (casing is INSENSITIVE, the only one this app uses). */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String lower = value.toLowerCase(Locale.ROOT);
        return on(fieldName, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(lower));
    }

    /** Live results: every read runs these conditions again over the source. */
    public RealmResults<E> findAll() {
        List<Predicate<Object>> fixed = new ArrayList<>(conditions);
        return new RealmResults<>(() -> evaluate(fixed));
    }

    /** The first matching row, or null. */
    public E findFirst() {
        List<E> rows = evaluate(conditions);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> evaluate(List<Predicate<Object>> checks) {
        List<E> out = new ArrayList<>();
        for (E row : source.get()) {
            boolean match = true;
            for (Predicate<Object> check : checks) {
                if (!check.test(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }
}
