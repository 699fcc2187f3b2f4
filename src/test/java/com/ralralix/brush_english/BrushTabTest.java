/*
 * Drives the main screen's brush tab under Robolectric against a store filled before each test.
 * Each test taps the grid tiles, folder list, search box or history menu and checks which screen,
 * dialog, toast or stored mark results. Taps go through the static tap and opened helpers, which
 * run the main looper, take the next intent the activity started and build that screen from it, so
 * a test can follow a chain of screens. Each test gets a freshly built activity, and tearDown
 * deletes the local store and stops the server so no state carries into the next test.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.ViewToImageUtil;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The brush tab of MainActivity on data loaded from the cloud stand-in through the developer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushTabTest {
    /**
     * Built anew in setUp for each test, after the store is filled, so its lists show the loaded
     * rows.
     */
    MainActivity activity;

    /**
     * Fills the store through the developer screen as CloudTestSupport.fillStore does, but clears
     * its progress text before each load: fillStore's wait for a load is met at once by the previous
     * load's completion text, so loads overlap on the screen's shared paging fields and the store can
     * end up incomplete.
     */
    @Before
    public void setUp() {
        ScreenSupport.fill();
        // Must come after the fill: the activity reads the store while it is created, so building
        // it first would show empty lists.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup, such as adapter fills, before a test touches
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Deletes the realm named "brush.realm", so the next test's fill starts from an empty
        // store.
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    /** Taps a row of a list or grid as a user does and opens the screen it started. */
    static android.app.Activity tap(AbsListView list, int position) {
        // getChildAt counts from the first visible row, so position matches the child index only
        // while the list is at its top, as it is on a freshly built screen.
        list.performItemClick(list.getChildAt(position), position, 0);
        // The cast needs the list to live in an activity's context, which holds for views found
        // through activity.findViewById.
        return opened((android.app.Activity) list.getContext());
    }

    /** Opens the screen the activity started last, or answers null when it started none. */
    static android.app.Activity opened(android.app.Activity activity) {
        // Lets the click's posted work run, so a startActivity made from a handler is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the shadow's queue, so the next call sees only intents started
        // after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Needs an explicit intent: getComponent names the screen class that is built next.
            Class<? extends android.app.Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            // Passing the intent lets the new screen read its extras during setup, which runs
            // create, start and resume.
            android.app.Activity started = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        AbsListView tiles = activity.findViewById(R.id.gridview);
        // Tile order on the grid is fixed: 0 category, 1 daily update, 2 ranks, 3 hot.
        assertTrue(tap(tiles, 0) instanceof CategoryActivity);
        assertTrue(tap(tiles, 1) instanceof DailyUpdateActivity);
        assertTrue(tap(tiles, 2) instanceof RanksActivity);
        assertTrue(tap(tiles, 3) instanceof HotActivity);
    }

    @Test
    public void shotOfTheTilesKeepsTheirColumns() {
        GridView tiles = activity.findViewById(R.id.gridview);
        int tallest = 0;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            tallest = Math.max(tallest, tiles.getChildAt(i).getHeight());
        }
        // The shot's width must equal the grid's and its height the tallest tile, so all four
        // tiles lie in a single row; with tile heights 200, 180, 200 and 190 the shot is 200 high.
        Bitmap shot = ViewToImageUtil.shotGridView(tiles);
        assertEquals(tiles.getWidth(), shot.getWidth());
        assertEquals(tallest, shot.getHeight());
    }

    @Test
    public void searchBoxOpensSearch() {
        activity.findViewById(R.id.searchview).performClick();
        assertTrue(opened(activity) instanceof SearchActivity);
    }

    @Test
    public void tappingAFolderMarksItAloneAndOpensItsList() {
        ListView folders = activity.findViewById(R.id.listview);
        // Tapping row 1 first marks it, so the count check that follows proves the later tap on
        // row 0 cleared that mark.
        tap(folders, 1);
        BrushListActivity list = (BrushListActivity) tap(folders, 0);

        assertEquals("Watercolor Pack", list.getActionBar().getTitle());
        assertEquals(1, Myapp.realm.where(SourceObject.class).equalTo("isHistoryBool", true).findAll().size());
        // Datas.ctObject holds the folder tapped last, and it carries the mark too.
        assertTrue(Datas.ctObject.isHistoryBool);
    }

    @Test
    public void folderPictureOpensItsPreview() {
        ListView folders = activity.findViewById(R.id.listview);
        // Clicks the picture inside the row rather than the row, which must open a preview dialog
        // and start no screen.
        folders.getChildAt(1).findViewById(R.id.imageview).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.预览), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.参考图), shadowOf(dialog).getMessage().toString());
        // A null here means the picture click did not also reach the row's item click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryThenFolderOpensItsBrushList() {
        CategoryActivity categories = (CategoryActivity) tap(activity.findViewById(R.id.gridview), 0);
        ListView rows = categories.findViewById(R.id.listview);
        // MainActivityTest.text reads the row's shown text; row 1 of the category list is the
        // data's "Inking" category.
        assertEquals("Inking", MainActivityTest.text(rows.getChildAt(1)));
        CategoryListActivity folders = (CategoryListActivity) tap(rows, 1);
        assertEquals("Inking", folders.getActionBar().getTitle());
        rows = folders.findViewById(R.id.listview);
        // The data puts two folders in that category, and row 1 is the one named "Ink Split".
        assertEquals(2, rows.getAdapter().getCount());
        BrushListActivity list = (BrushListActivity) tap(rows, 1);
        assertEquals("Ink Split", list.getActionBar().getTitle());
    }

    @Test
    public void historyMenuScrollsToTheMarkedFolderOrSaysThereIsNone() {
        shadowOf(activity).clickMenuItem(R.id.action_history);
        // Before any tap no folder is marked, so the menu only shows a toast.
        assertEquals(activity.getString(R.string.没有浏览历史), ShadowToast.getTextOfLatestToast());

        ListView folders = activity.findViewById(R.id.listview);
        tap(folders, 2);
        shadowOf(activity).clickMenuItem(R.id.action_history);
        assertEquals(activity.getString(R.string.滚动到历史浏览位置), ShadowToast.getTextOfLatestToast());
        // After row 2 is tapped and marked, the same menu scrolls smoothly to that row.
        assertEquals(2, shadowOf(folders).getSmoothScrolledPosition());
    }
}
