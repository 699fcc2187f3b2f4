// Stand-in for Realm's RealmSchema, used by this app's Migration: the store's record of class names
// and their fields. A model class is recorded from its public fields when it is first queried or
// stored; a migration can create classes and add fields.
package io.realm;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    private final Map<Class<?>, Boolean> recorded = new LinkedHashMap<>();

    RealmSchema() {
    }

    public synchronized RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** The class's schema, or null when the store has no such class. */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Adds the model class and any of its public fields not yet recorded. */
    synchronized void record(Class<?> clazz) {
        if (recorded.put(clazz, Boolean.TRUE) != null) {
            return;
        }
        RealmObjectSchema objectSchema = classes.get(clazz.getSimpleName());
        if (objectSchema == null) {
            objectSchema = create(clazz.getSimpleName());
        }
        for (Field field : clazz.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(LinkingObjects.class)
                    || objectSchema.hasField(field.getName())) {
                continue;
            }
            objectSchema.addField(field.getName(), field.getType());
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                objectSchema.addPrimaryKey(field.getName());
            }
        }
    }
}
