/*
 * Robolectric tests of the tutorials, help, feedback and history screens, reusing the row helpers
 * of AboutTabTest. Tests that need the cloud start CloudTestSupport's server with DATA, and
 * tearDown stops the server and clears the store after every test. The tutorial test follows each
 * video address over HTTP and compares the bytes with the file under CloudTestSupport.FILES, so it
 * checks what the server actually sends.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {
    /**
     * Path, under leancloud_server_url, of the first tutorial's video; the clipboard test expects
     * it in full.
     */
    static final String DOWNLOAD_VIDEO = "/files/tutorial_download.mp4";

    @After
    public void tearDown() {
        // Runs after every test, including those that never started a server, so no server or
        // stored data carries over into the next test.
        CloudTestSupport.stopServer();
        CloudTestSupport.clearStore();
    }

    /**
     * A row's title is read from its textview1, through a new view that the adapter builds.
     */
    static String title(ListView list, int position) {
        return AboutTabTest.text(list, position, R.id.textview1);
    }

    @Test
    public void tutorialsListedAndEachPlaysAServedVideo() throws Exception {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        TutorialsActivity activity = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Import into iPad", title(list, 1));
        String[] videos = {"tutorial_download.mp4", "tutorial_ipad.mp4", "tutorial_share.mp4"};
        for (int i = 0; i < videos.length; i++) {
            AboutTabTest.click(list, i);
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals("video/mp4", play.getType());
            // Each address is leancloud_server_url plus "/files/" plus the video name, so the same
            // server that answers the cloud calls also serves the videos.
            assertEquals(Uri.parse(activity.getString(R.string.leancloud_server_url) + "/files/" + videos[i]), play.getData());
            // A real request to that server: status 200 and equal bytes show that the address
            // resolves to the expected file.
            HttpURLConnection connection = (HttpURLConnection) new URL(play.getData().toString()).openConnection();
            assertEquals(200, connection.getResponseCode());
            assertArrayEquals(Files.readAllBytes(new File(CloudTestSupport.FILES, videos[i]).toPath()),
                    connection.getInputStream().readAllBytes());
        }
    }

    @Test
    public void tutorialWithoutVideoPlayerCopiesAddress() {
        // With checkActivities on, starting an intent that no activity resolves throws, which is
        // the case where the screen copies the address and shows it in a dialog. No server is
        // started because only the address matters here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TutorialsActivity activity = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        AboutTabTest.click(activity.findViewById(R.id.listview), 0);
        String url = activity.getString(R.string.leancloud_server_url) + DOWNLOAD_VIDEO;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(url));
    }

    @Test
    public void helpListsItsFourAnswers() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("How to import ipad or iphone?", title(list, 2));
        assertEquals("How to export brush files?", title(list, 3));
    }

    /**
     * Builds the screen, types text and taps send; the caller waits or idles for the result.
     */
    static FeedBackActivity sendFeedBack(String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edittext)).setText(text);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void feedBackIsSavedToTheCloud() {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        // The leading and trailing spaces are kept here, while the later query looks for the
        // trimmed text, so the stored content must be trimmed.
        FeedBackActivity activity = sendFeedBack(" The pencils are great ");
        // Finishing is the signal that the save has completed; the success toast is checked only
        // after it.
        CloudTestSupport.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.提交成功), ShadowToast.getTextOfLatestToast());

        AtomicReference<List<AVObject>> found = new AtomicReference<>();
        // Queries the server directly; found is set in onNext and the test polls until it is
        // non-null.
        new AVQuery<>("FeedBackObject").whereEqualTo("content", "The pencils are great")
                .findInBackground().subscribe(found::set);
        CloudTestSupport.await(() -> found.get() != null);
        assertEquals(1, found.get().size());
    }

    @Test
    public void emptyFeedBackIsRefused() {
        // Text of spaces only counts as empty: a toast is shown and the screen stays open.
        FeedBackActivity activity = sendFeedBack("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.请输入内容), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void historyOpens() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Checks only that the screen sets a single content view without failing.
        assertEquals(1, content.getChildCount());
    }
}
