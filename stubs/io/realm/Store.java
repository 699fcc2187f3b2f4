// Stand-in for Realm's storage, used by this app through Realm, RealmList and RealmResults: the one
// in-memory object store that every Realm instance shares, with its schema record, schema version
// and change listeners. All operations lock on this class.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    private static final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();
    /** Every model class queried or stored so far; kept when the store is deleted. */
    private static final Set<Class<?>> models = new LinkedHashSet<>();
    private static final Map<String, Field> fieldCache = new ConcurrentHashMap<>();
    private static RealmSchema schema = new RealmSchema();
    /** The recorded schema version; -1 while the store is fresh. */
    private static long version = -1;

    private Store() {
    }

    private static final class Listener {
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;

        Listener(Object target, RealmChangeListener<Object> listener, Handler handler) {
            this.target = target;
            this.listener = listener;
            this.handler = handler;
        }
    }

    /**
     * Opens the store for a configuration: a fresh store records its version; a typed open (Realm,
     * not DynamicRealm) of a store with a lower recorded version runs the configuration's migration
     * first, and then adds the model classes seen so far to the schema, as real Realm's schema
     * always holds its model classes.
     */
    static synchronized void open(RealmConfiguration config, boolean typed) {
        if (version < 0) {
            version = config.schemaVersion;
        } else if (typed && version > config.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                    + " is less than last set version " + version + ".");
        } else if (typed && version < config.schemaVersion) {
            if (config.migration == null) {
                throw new IllegalStateException("Migration is required from version " + version
                        + " to " + config.schemaVersion + ", but no migration is configured.");
            }
            config.migration.migrate(new DynamicRealm(), version, config.schemaVersion);
            version = config.schemaVersion;
        }
        if (typed) {
            for (Class<?> clazz : models) {
                schema.record(clazz);
            }
        }
    }

    static synchronized RealmSchema schema() {
        return schema;
    }

    /** Forgets everything: objects, schema, version and listeners (Realm.deleteRealm). */
    static synchronized void wipe() {
        deleteAll();
        schema = new RealmSchema();
        version = -1;
        listeners.clear();
    }

    static synchronized void deleteAll() {
        for (List<Object> rows : tables.values()) {
            for (Object row : rows) {
                ((RealmObject) row).managed = false;
            }
        }
        tables.clear();
    }

    /** Records a model class in the schema (its first query or store). */
    static synchronized void register(Class<?> clazz) {
        models.add(clazz);
        schema.record(clazz);
    }

    @SuppressWarnings("unchecked")
    static synchronized <E> List<E> rows(Class<E> clazz) {
        List<Object> rows = tables.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
    }

    static synchronized <E> List<E> copy(List<E> list) {
        return new ArrayList<>(list);
    }

    /** Stores the object itself (no copy), the objects in its RealmList fields, and fills its linking fields. */
    static synchronized void store(RealmObject object) {
        if (object.managed) {
            return;
        }
        object.managed = true;
        Class<?> clazz = object.getClass();
        tables.computeIfAbsent(clazz, k -> new ArrayList<>()).add(object);
        register(clazz);
        for (Field field : clazz.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            LinkingObjects linking = field.getAnnotation(LinkingObjects.class);
            if (linking != null) {
                set(object, field, linkingResults(object, field, linking.value()));
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) get(object, field);
                if (list != null) {
                    list.owner = object;
                    for (Object child : list) {
                        if (child instanceof RealmObject) {
                            store((RealmObject) child);
                        }
                    }
                }
            }
        }
    }

    /** Live results of the objects of the field's element type whose list field holds target. */
    private static RealmResults<Object> linkingResults(Object target, Field field, String listField) {
        @SuppressWarnings("unchecked")
        Class<Object> source = (Class<Object>) ((ParameterizedType) field.getGenericType())
                .getActualTypeArguments()[0];
        return new RealmQuery<>(() -> rows(source)).filter(row -> {
            Object list = value(row, listField);
            if (list instanceof List) {
                for (Object item : (List<?>) list) {
                    if (item == target) {
                        return true;
                    }
                }
            }
            return false;
        }).findAll();
    }

    /** The public field of that name on the object's class. */
    static Field field(Class<?> clazz, String name) {
        String key = clazz.getName() + "#" + name;
        Field field = fieldCache.get(key);
        if (field == null) {
            try {
                field = clazz.getField(name);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Field '" + name + "' does not exist in '"
                        + clazz.getSimpleName() + "'.");
            }
            field.setAccessible(true);
            fieldCache.put(key, field);
        }
        return field;
    }

    static Object value(Object row, String name) {
        return get(row, field(row.getClass(), name));
    }

    static void setValue(Object row, String name, Object value) {
        set(row, field(row.getClass(), name), value);
    }

    private static Object get(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object row, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a listener on the calling thread's looper, or the main looper when it has none. */
    @SuppressWarnings("unchecked")
    static void addListener(Object target, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        synchronized (Store.class) {
            listeners.add(new Listener(target, (RealmChangeListener<Object>) listener, handler));
        }
    }

    static synchronized void removeListeners(Object target) {
        listeners.removeIf(l -> l.target == target);
    }

    static synchronized void removeListener(Object target, RealmChangeListener<?> listener) {
        listeners.removeIf(l -> l.target == target && l.listener == listener);
    }

    /** After a commit: posts onChange to every listener still registered, on its own looper. */
    static void changed() {
        List<Listener> all;
        synchronized (Store.class) {
            all = new ArrayList<>(listeners);
        }
        for (Listener l : all) {
            l.handler.post(() -> {
                boolean live;
                synchronized (Store.class) {
                    live = listeners.contains(l)
                            && !(l.target instanceof RealmObject && !((RealmObject) l.target).managed);
                }
                if (live) {
                    l.listener.onChange(l.target);
                }
            });
        }
    }
}
