/*
 * Covers FavoritesActivity and DownloadActivity using the sample rows loaded by
 * ScreenSupport.fill(). The favourites test marks three items with rising dates. It checks that
 * the list puts the newest first, that the radio buttons split it into segments, and that removing
 * a favourite updates the list. It also checks that tapping the remaining segment's row opens
 * BrushListActivity with that row in Datas.ctObject. The downloads test marks two items as
 * downloaded, re-downloads the older one through its item menu, and checks that the list reorders
 * and a share offer appears.
 */
package com.ralralix.brush_english;

import static com.ralralix.brush_english.ScreenSupport.choose;
import static com.ralralix.brush_english.ScreenSupport.fill;
import static com.ralralix.brush_english.ScreenSupport.item;
import static com.ralralix.brush_english.ScreenSupport.rows;
import static com.ralralix.brush_english.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDownloadsTest {
    @After
    public void tearDown() {
        // Opening a row stores it in this static field, so it is cleared to keep later tests from
        // seeing it.
        Datas.ctObject = null;
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    @Test
    public void favouritesSegmentsRemoveOneAndOpenAFolder() {
        // fill() must come first because item() looks the sample rows up by title in the store.
        fill();
        Myapp.realm.beginTransaction();
        List<String> titles = Arrays.asList("Ink Split", "Fine Liner.brush", "Ink.brushset");
        for (int i = 0; i < titles.size(); i++) {
            item(titles.get(i)).isFavorites = true;
            // For i = 0, 1, 2 the dates are 1000, 2000 and 3000 ms, so Ink.brushset is newest and
            // heads the list.
            item(titles.get(i)).favoritesDate = new Date(1000L * (i + 1));
        }
        Myapp.realm.commitTransaction();

        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(Arrays.asList("Ink.brushset", "Fine Liner.brush", "Ink Split"), rows(list));
        // radioButton2 keeps the two file rows and drops Ink Split; radioButton3 later shows Ink
        // Split alone.
        activity.radioButton2.performClick();
        assertEquals(Arrays.asList("Ink.brushset", "Fine Liner.brush"), rows(list));

        // Row 1 is Fine Liner.brush; tapping it opens the item menu, and choose() picks the 取消收藏
        // entry.
        tap(list, 1);
        choose(activity, R.string.取消收藏);
        assertFalse(item("Fine Liner.brush").isFavorites);
        assertEquals(Collections.singletonList("Ink.brushset"), rows(list));

        activity.radioButton3.performClick();
        assertEquals(Collections.singletonList("Ink Split"), rows(list));
        tap(list, 0);
        assertEquals(BrushListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(item("Ink Split"), Datas.ctObject);
    }

    @Test
    public void downloadsNewestFirstAndTheItemMenuDownloadsAgainAndOffersTheFile() {
        fill();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both were downloaded once; their files are gone since.
        Myapp.realm.beginTransaction();
        // These writes happen inside the open transaction; Ink.brushset's later date puts it
        // first.
        markDownloaded(item("Wet Wash.brush"), 1000);
        markDownloaded(item("Ink.brushset"), 2000);
        Myapp.realm.commitTransaction();

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(Arrays.asList("Ink.brushset", "Wet Wash.brush"), rows(list));

        tap(list, 1);
        // The item menu has six entries before the last two, so subList(6, size) compares only the
        // 找相似笔刷 and 来源 entries.
        List<String> menu = rows(SelectDialogUtil.listView);
        assertEquals(Arrays.asList(activity.getString(R.string.找相似笔刷), activity.getString(R.string.来源)), menu.subList(6, menu.size()));
        choose(activity, R.string.下载);
        SourceObject wetWash = item("Wet Wash.brush");
        // The re-download writes to the stored path, so the test polls until that file exists.
        CloudTestSupport.await(() -> new File(wetWash.path).exists());
        // Wet Wash now leads, so the fresh download sorts it as the newest entry.
        assertEquals(Arrays.asList("Wet Wash.brush", "Ink.brushset"), rows(list));

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(offer).getMessage().toString().endsWith(":" + wetWash.path));
        // The positive button starts a chooser whose wrapped intent streams the downloaded file.
        CloudTestSupport.pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(wetWash.path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Writes to a managed row, so callers must hold an open Realm transaction. For "Wet
     * Wash.brush" the path is that name inside Myapp.创建默认保存文件夹, and no file is created there.
     */
    static void markDownloaded(SourceObject object, long date) {
        object.isDownload = true;
        object.downloadDate = new Date(date);
        object.path = new File(Myapp.创建默认保存文件夹, object.nameTitle).getPath();
    }
}
