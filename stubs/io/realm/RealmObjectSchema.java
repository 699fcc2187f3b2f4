// Stand-in for Realm's RealmObjectSchema, used by this app's Migration: one class's field names and
// types and its primary key, in the store's schema record.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records one class's field names, types and single primary key.
 */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public synchronized RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    /**
     * objectSchema is ignored here, so unlike Realm no link to that class is kept.
     */
    public synchronized RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmList.class);
    }

    public synchronized RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in '" + className + "'.");
        }
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public synchronized boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }
}
