/*
 * Tests the screen that ranks brushes by how closely their stored hash matches a chosen brush's
 * hash. Each test sets the chosen brush through the static Datas.ctObject and confirms the
 * question dialog. It then waits on the main looper while the scores arrive and reads the list
 * rows. The tests cover the best-first order, rescoring from a row's menu, the source entry,
 * stopping the scoring from the progress dialog, and the hash comparison itself. All tests share
 * static state that tearDown clears.
 */
package com.ralralix.brush_english;

import static com.ralralix.brush_english.ScreenSupport.awaitTicking;
import static com.ralralix.brush_english.ScreenSupport.choose;
import static com.ralralix.brush_english.ScreenSupport.fill;
import static com.ralralix.brush_english.ScreenSupport.item;
import static com.ralralix.brush_english.ScreenSupport.rows;
import static com.ralralix.brush_english.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SameBrushActivityTest {
    /**
     * Datas.ctObject, the local store and the server are static and shared, so each test must
     * start from nothing and fill the store itself.
     */
    @After
    public void tearDown() {
        Datas.ctObject = null;
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    /** Opens the screen on the brush as BrushListActivity's find-similar does, and confirms. */
    static SameBrushActivity openOn(String brush) {
        Datas.ctObject = item(brush);
        SameBrushActivity activity = Robolectric.buildActivity(SameBrushActivity.class).setup().get();
        String question = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(question, question.contains(brush));
        CloudTestSupport.pressDialog(DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void scoresEveryHashedBrushAgainstTheChosenOneBestFirstAndRescoresFromTheRowMenu() {
        fill();
        SameBrushActivity activity = openOn("Fine Liner.brush");
        ListView list = activity.findViewById(R.id.listview);
        // The results arrive through work posted with a delay, so the clock has to be moved on,
        // not just idled.
        awaitTicking(() -> list.getAdapter().getCount() > 0);
        // Fine Liner.brush comes first because a hash compared with itself matches at every
        // position, the highest count getSameCount can give.
        assertEquals(Arrays.asList("Fine Liner.brush", "Ink Split 1.brush", "dry ink.brush", "Ink Split 2.brush", "Wet Wash.brush"), rows(list));
        assertEquals(activity.getString(R.string.计算完成), ShadowToast.getTextOfLatestToast());

        // The row menu's find-similar scores again, against the tapped brush.
        tap(list, 4);
        choose(activity, R.string.找相似笔刷);
        CloudTestSupport.pressDialog(DialogInterface.BUTTON_POSITIVE);
        awaitTicking(() -> rows(list).get(0).equals("Wet Wash.brush"));
        // Against Wet Wash.brush this sample data ranks the five brushes in exactly the reverse
        // order.
        assertEquals(Arrays.asList("Wet Wash.brush", "Ink Split 2.brush", "dry ink.brush", "Ink Split 1.brush", "Fine Liner.brush"), rows(list));
    }

    @Test
    public void sourceOpensTheBrushsFolderAndNothingForABrushWithNone() {
        fill();
        // Realm changes need a write transaction; taking Wet Wash.brush out of its pack's lists
        // leaves it with no folder.
        Myapp.realm.beginTransaction();
        item("Watercolor Pack").lists.remove(item("Wet Wash.brush"));
        Myapp.realm.commitTransaction();
        SameBrushActivity activity = openOn("Fine Liner.brush");
        ListView list = activity.findViewById(R.id.listview);
        awaitTicking(() -> rows(list).size() == 5);
        // Rows are looked up by name, because their positions depend on the scores.
        tap(list, rows(list).indexOf("Wet Wash.brush"));
        choose(activity, R.string.来源);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(list, rows(list).indexOf("Fine Liner.brush"));
        choose(activity, R.string.来源);
        assertEquals(BrushListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The source entry opens BrushListActivity on the folder that holds the brush, passing it
        // through Datas.ctObject.
        assertEquals(item("Ink Essentials"), Datas.ctObject);
    }

    @Test
    public void closingTheProgressStopsTheScoring() {
        fill();
        // Enough brushes that the scoring is still going when the close is tapped.
        Myapp.realm.beginTransaction();
        // Each copy has the tag, ending and hash of a sample brush, so the screen scores it like
        // one and takes long enough to be stopped.
        for (int i = 0; i < 2000; i++) {
            SourceObject copy = new SourceObject();
            copy.nameTitle = "Copy " + i;
            copy.tag = "笔刷";
            copy.endStr = "brush";
            copy.hash = item("Wet Wash.brush").hash;
            Myapp.realm.insert(copy);
        }
        Myapp.realm.commitTransaction();
        SameBrushActivity activity = openOn("Fine Liner.brush");
        // Closing is only tapped once the progress text shows the search-progress prefix, so the
        // scoring has actually started.
        CloudTestSupport.await(() -> SelectDialogUtil.textView_progress.getText().toString().startsWith(activity.getString(R.string.搜索进度)));
        SelectDialogUtil.dialog.findViewById(R.id.imageview_close).performClick();
        assertEquals(activity.getString(R.string.终止了), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.listview);
        awaitTicking(() -> list.getAdapter().getCount() > 0);
        // There are five sample brushes plus 2000 copies, 2005 in all. A count of brushes with
        // sameCount above -1 that is lower than that shows the scoring stopped early.
        int scored = Myapp.realm.where(SourceObject.class).greaterThan("sameCount", -1).findAll().size();
        assertTrue(String.valueOf(scored), scored < 2005);
    }

    @Test
    public void sameCountCountsMatchingPositionsOfEqualLengthHashesOnly() {
        SameBrushActivity activity = Robolectric.buildActivity(SameBrushActivity.class).get();
        // "abcd" against "abzd" matches at positions 0, 1 and 3, giving 3. Hashes of different
        // lengths give -1. Two empty strings give 0.
        assertEquals(3, activity.getSameCount("abcd", "abzd"));
        assertEquals(4, activity.getSameCount("1010", "1010"));
        assertEquals(0, activity.getSameCount("1010", "0101"));
        assertEquals(-1, activity.getSameCount("1010", "101"));
        assertEquals(-1, activity.getSameCount("", "1"));
        assertEquals(0, activity.getSameCount("", ""));
    }
}
