/*
 * Checks the daily-update flow end to end on Robolectric. Tapping the first tile in
 * DailyUpdateActivity opens DailyUpDateListActivity. That screen's button downloads the pack from
 * the local test server and stores its path in a DailyUpdateObject. It then offers the saved file
 * for sharing, and a second press offers it again without downloading. The server, the Realm store
 * and the static Datas.dailyUpdateObject are shared across tests, so tearDown resets all three.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ralralix.brush_english.Object.DailyUpdateObject;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DailyUpDateListActivityTest {
    @After
    public void tearDown() {
        // A static field that outlives each activity, so clearing it stops one test's chosen
        // update from reaching the next test.
        Datas.dailyUpdateObject = null;
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    @Test
    public void showsTheChosenDailyUpdateDownloadsItsFileAndOffersToShareIt() throws Exception {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        // The download writes to external storage, so both storage permissions are granted before
        // any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DailyUpdateActivity daily = Robolectric.buildActivity(DailyUpdateActivity.class).setup().get();
        GridView grid = daily.findViewById(R.id.gridview);
        // The grid fills asynchronously from the server, so the test waits for the three sample
        // updates before clicking.
        CloudTestSupport.await(() -> grid.getAdapter().getCount() == 3);
        // A freshly inflated view for position 0 stands in for the tapped cell; the shadow records
        // the started intent instead of launching it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent opened = shadowOf(daily).getNextStartedActivity();
        assertEquals(DailyUpDateListActivity.class.getName(), opened.getComponent().getClassName());

        // Building the list screen from the captured intent passes it the same extras the tile
        // click produced.
        DailyUpDateListActivity activity = Robolectric.buildActivity(DailyUpDateListActivity.class, opened).setup().get();
        assertEquals("Daily Pack 3", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        TextView progress = activity.findViewById(R.id.textview_progress);
        // The download runs off the main thread, so the test polls until the progress line shows
        // the completion string.
        CloudTestSupport.await(() -> progress.getText().toString().equals(activity.getString(R.string.下载完成)));

        DailyUpdateObject stored = Myapp.realm.where(DailyUpdateObject.class).equalTo("nameTitle", "Daily Pack 3").findFirst();
        File file = new File(stored.path);
        // The stored file must be the same length as the source file the test server serves.
        assertEquals(Files.size(new File(CloudTestSupport.FILES, "Daily_Pack_3.brush").toPath()), file.length());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith(":" + file.getAbsolutePath()));
        CloudTestSupport.pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts a chooser, whose EXTRA_INTENT holds the actual share intent
        // carrying the file Uri.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Once stored, the button offers the saved file again without a download.
        activity.findViewById(R.id.button).performClick();
        // The second press shows its dialog through the main looper, so idling it is enough and no
        // server wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertTrue(shadowOf(again).getMessage().toString().endsWith(":" + file.getAbsolutePath()));
    }
}
