/*
 * Checks the app's Realm Migration on hand-built old store files. migrate() writes brush.realm at
 * an old schema version with only a UserSettingObject holding the given boolean fields. It then
 * opens the file at version 3 with Migration and reads back the resulting schema. Starting from
 * version 0 gives the sticker classes and isVip; starting from version 1 with isVip present gives
 * no sticker classes.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralralix.brush_english.Class.Migration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    @After
    public void tearDown() {
        CloudTestSupport.clearStore();
    }

    static RealmConfiguration.Builder config(long version) {
        // Every step uses the same file name, so the version-3 open migrates the file the old
        // schema just wrote.
        return new RealmConfiguration.Builder().name("brush.realm").schemaVersion(version);
    }

    /** A store at the given version holding UserSettingObject with the given fields, opened by the app's setup. */
    static RealmSchema migrate(long version, String... fields) {
        // Clearing first makes the old schema the only thing in the file.
        CloudTestSupport.clearStore();
        DynamicRealm old = DynamicRealm.getInstance(config(version).build());
        RealmObjectSchema settings = old.getSchema().create("UserSettingObject");
        for (String field : fields) {
            settings.addField(field, boolean.class);
        }
        // The old instance is closed so the file can be reopened at a different schema version.
        old.close();
        // Opening a typed Realm at version 3 runs Migration; a plain dynamic open afterwards reads
        // the migrated schema.
        Realm.getInstance(config(3).migration(new Migration()).build()).close();
        return DynamicRealm.getInstance(config(3).build()).getSchema();
    }

    @Test
    public void fromVersionZeroCreatesStickerClassesAndAddsIsVip() {
        RealmSchema schema = migrate(0, "isShowTrans");
        assertTrue(schema.get("StickerObject").hasField("key"));
        assertTrue(schema.get("StickerGroupObject").hasField("lists"));
        assertTrue(schema.get("UserSettingObject").hasField("isVip"));
    }

    @Test
    public void fromVersionOneKeepsAnExistingIsVipAndMakesNoStickers() {
        RealmSchema schema = migrate(1, "isShowTrans", "isVip");
        assertTrue(schema.get("UserSettingObject").hasField("isVip"));
        assertNull(schema.get("StickerObject"));
    }
}
