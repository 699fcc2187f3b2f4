/*
 * Tests MainActivity's start screen and its rebuild after recreation, using only Realm and no
 * server. The first test stores two folders out of order and checks that the brush tab shows four
 * tiles and the folders sorted by fileSort. The second test switches to the about tab and opens
 * the right-hand menu. It then recreates the activity and checks that container and menu hold
 * exactly one copy of their views, and that tab clicks still swap which view is shown.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralix.brush_english.Object.SourceObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void tearDown() {
        // These tests start no server, so only the store is cleared.
        CloudTestSupport.clearStore();
    }

    /**
     * Builds an unmanaged folder row with the tag and category the folder list reads, with
     * fileSort set from the argument.
     */
    static SourceObject folder(String title, int sort) {
        SourceObject folder = new SourceObject();
        folder.nameTitle = title;
        folder.tag = "文件夹";
        folder.category = "笔刷";
        folder.fileSort = sort;
        return folder;
    }

    @Test
    public void startsIntoBrushTabWithTilesAndStoredFolders() {
        Myapp.realm.beginTransaction();
        // deleteAll first so the list shows exactly these two folders.
        Myapp.realm.deleteAll();
        Myapp.realm.insert(folder("Ink", 2));
        Myapp.realm.insert(folder("Pencil", 1));
        Myapp.realm.commitTransaction();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView tiles = activity.findViewById(R.id.gridview);
        // The tile grid always has four entries; only the first and last titles are checked.
        assertEquals(4, tiles.getAdapter().getCount());
        assertEquals(activity.getString(R.string.笔刷类别), text(tiles.getAdapter().getView(0, null, tiles)));
        assertEquals(activity.getString(R.string.推荐), text(tiles.getAdapter().getView(3, null, tiles)));

        ListView folders = activity.findViewById(R.id.listview);
        assertEquals(2, folders.getAdapter().getCount());
        // Pencil was inserted second but has fileSort 1, so ascending sort puts it first.
        assertEquals("Pencil", text(folders.getAdapter().getView(0, null, folders)));
        assertEquals("Ink", text(folders.getAdapter().getView(1, null, folders)));
    }

    @Test
    public void recreatedFromAboutTabWithMenuOpenShowsEachPartOnceAndSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_user).performClick();
        // The menu is opened before recreate so the rebuilt activity must restore both the about
        // tab and the open menu.
        shadowOf(controller.get()).clickMenuItem(R.id.action_menu);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two children in container and one in menu_right show recreation did not add second
        // copies of the parts.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.menu_right)).getChildCount());
        ListView menu = activity.findViewById(R.id.menu_right).findViewById(R.id.listview);
        assertEquals(3, menu.getAdapter().getCount());

        // Both views come from the recreated activity; the tab clicks switch which one is shown.
        View aboutRows = activity.findViewById(R.id.listview1);
        View tiles = activity.findViewById(R.id.gridview);
        activity.findViewById(R.id.tab_brush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tiles.isShown());
        assertFalse(aboutRows.isShown());
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(aboutRows.isShown());
        assertFalse(tiles.isShown());
    }

    /**
     * Reads the R.id.textview label of a grid cell or list row.
     */
    static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.textview)).getText().toString();
    }
}
