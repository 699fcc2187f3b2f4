/*
 * Upgrades the Realm schema step by step, starting from the version stored on disk. Each step
 * checks a running counter, applies its change and then increments the counter, so an older
 * database passes through every later step in a single migrate call. The equals and hashCode
 * overrides make all instances equal, so Realm treats configurations that hold separate Migration
 * objects as the same.
 */
package com.ralralix.brush_english.Class;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migration implements RealmMigration {
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Migration;
    }

    @Override
    public int hashCode() {
        return Migration.class.hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Working copy of the version that each block bumps so the next block also runs; for
        // example, oldVersion 0 walks through 0, 1 and 2 and ends at 3.
        Long oldVer = oldVersion;
        RealmSchema scheme = realm.getSchema();
        // The step from 0 to 1 creates the sticker tables, and StickerObject must be created first
        // because the group's lists field links to its schema.
        if (oldVer == 0) {
            RealmObjectSchema stickerSchema = scheme.create("StickerObject")
                    .addField("objectId", String.class)
                    .addField("nameTitle", String.class)
                    .addField("groupName", String.class)
                    .addField("key", String.class)
                    .addField("tag", String.class)
                    .addField("imageUrl", String.class)
                    .addField("nameTitle_low", String.class)
                    .addField("endStr", String.class)
                    .addField("path", String.class)
                    .addField("url", String.class)
                    .addField("sort", double.class)
                    .addField("createDate", Date.class)
                    .addField("sortDate", Date.class)
                    .addPrimaryKey("key");
            // Each group holds a list of sticker objects and, like StickerObject, is keyed by its
            // key string rather than by objectId.
            RealmObjectSchema groupSchema = scheme.create("StickerGroupObject")
                    .addField("objectId", String.class)
                    .addField("groupName", String.class)
                    .addField("key", String.class)
                    .addField("imageUrl", String.class)
                    .addField("sort", double.class)
                    .addField("createDate", Date.class)
                    .addField("sortDate", Date.class)
                    .addRealmListField("lists", stickerSchema)
                    .addPrimaryKey("key");
            System.out.println("打火机黑道皇后黑道皇后");
            oldVer = oldVer + 1;
        }
        if (oldVer == 1) {
            // This guard keeps the step harmless when the isVip field already exists on the
            // settings table.
            if (!scheme.get("UserSettingObject").hasField("isVip")) {
                scheme.get("UserSettingObject").addField("isVip", boolean.class);
            }
            oldVer = oldVer + 1;
        }
        // The step from 2 to 3 changes no schema and only advances the counter.
        if (oldVer == 2) {
            oldVer = oldVer + 1;
        }
    }
}
