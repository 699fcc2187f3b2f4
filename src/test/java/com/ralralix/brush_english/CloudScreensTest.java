/*
 * Checks the daily update, hot and ranks screens as they load rows from a local LeanCloudServer
 * into the Realm store, along with paging edge cases, a failed count being asked for again, and
 * the day-interval gate in DateUtils. Loads run off the main thread and report through the static
 * SelectDialogUtil dialog and progress text and through toasts, so tests wait with
 * CloudTestSupport.await, which keeps idling the main looper until a condition holds. Shared state
 * lives in statics and the store, so tearDown deletes the store and stops any running server.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AdapterView;

import com.ralralix.brush_english.Object.DailyUpdateObject;
import com.ralralix.brush_english.Object.HotObject;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.DateUtils;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import leancloud.LeanCloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {
    @After
    public void tearDown() {
        // Some tests start the server and others do not; stopServer does nothing when none is
        // running.
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    /** Waits until the refresh dialog has closed and the toast says the given text. */
    static void awaitToast(String text) {
        // Both parts must hold: the completion toast alone could appear while the dialog is still
        // closing. await fails the test after 30 seconds.
        CloudTestSupport.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && !SelectDialogUtil.dialog.isShowing());
    }

    /**
     * Opens the screen with the server down (the refresh on open fails and says so), then starts the
     * server and refreshes from the menu: the progress dialog shows, the rows are stored, it closes
     * and says it is done.
     */
    static <T extends Activity> T openFailingThenRefresh(Class<T> screen) {
        // Precondition: no server is listening at the app's address, so the refresh that setup
        // starts fails.
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The dialog shown last is the one the opening refresh put up, and it must close before
        // the error toast is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        CloudTestSupport.await(() -> !dialog.isShowing());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error:"));

        // Starts the server on the port named by the app's leancloud_server_url string, so the
        // next refresh reaches it.
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The progress dialog is already showing when the menu click returns, before the looper
        // has idled.
        assertTrue(SelectDialogUtil.dialog.isShowing());
        awaitToast("Update complete");
        // After completion the progress text still holds its last "Remaining" count.
        assertTrue(SelectDialogUtil.textView_progress.getText().toString().startsWith("Remaining"));
        return activity;
    }

    @Test
    public void dailyUpdateLoadsNews() {
        DailyUpdateActivity activity = openFailingThenRefresh(DailyUpdateActivity.class);
        // The data file holds three news rows, and all of them reach the store.
        assertEquals(3, Myapp.realm.where(DailyUpdateObject.class).findAll().size());
        DailyUpdateObject first = activity.rs.get(0);
        assertEquals("Daily Pack 3", first.nameTitle);
        assertEquals("brush", first.endStr);
        // The url ends in the path the server serves files under, built from the row's file name.
        assertTrue(first.url.endsWith("/files/Daily_Pack_3.brush"));
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void hotLoadsEntries() {
        HotActivity activity = openFailingThenRefresh(HotActivity.class);
        assertEquals(3, Myapp.realm.where(HotObject.class).findAll().size());
        // Looks the row up by its English name and checks that the separate Chinese title field
        // was stored as well.
        assertEquals("旧套装", Myapp.realm.where(HotObject.class).equalTo("nameTitle", "Retired Pack").findFirst().nameTitle_zh);
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void ranksLoadRanksOfFolders() {
        // Ranks are stored on existing folder rows, so the folders are loaded first; the server is
        // then stopped so the screen's opening refresh fails as openFailingThenRefresh expects.
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        CloudTestSupport.fillStore();
        CloudTestSupport.stopServer();
        RanksActivity activity = openFailingThenRefresh(RanksActivity.class);
        AdapterView<?> list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // Each folder, found by its filename_zh and the folder tag, holds the rank the data gives
        // it.
        assertEquals(30.0, rank("墨水精选"), 0);
        assertEquals(12.0, rank("水彩套装"), 0);
        assertEquals(5.0, rank("墨水拆分"), 0);
    }

    /** A data file whose class cls holds n rows named "Row 0".."Row n-1" (in fileName_eng and title_eng). */
    static File data(String cls, int n) throws IOException {
        // With cls "X" and n 2 the result is {"X":[{"fileName_eng":"Row 0","title_eng":"Row
        // 0"},{"fileName_eng":"Row 1","title_eng":"Row 1"}]}; with n 0 it is {"X":[]}.
        StringBuilder json = new StringBuilder("{\"" + cls + "\":[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{\"fileName_eng\":\"Row ").append(i)
                    .append("\",\"title_eng\":\"Row ").append(i).append("\"}");
        }
        // A temporary file, removed when the JVM exits, so repeated runs leave nothing behind.
        File file = File.createTempFile("leancloud", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void emptyFirstPageAndExactlyFullPageEndWithDone() throws IOException {
        // No news rows at all: the load must still end with the completion toast and an empty
        // list.
        CloudTestSupport.startServer(data("NewsObject", 0));
        DailyUpdateActivity daily = Robolectric.buildActivity(DailyUpdateActivity.class).setup().get();
        awaitToast("Update complete");
        assertEquals(0, daily.rs.size());

        // startServer stops the previous server before starting one with the new data.
        CloudTestSupport.startServer(data("HotObject", 1000));
        HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
        awaitToast("Update complete");
        assertEquals(1000, hot.rs.size());
        // The last row is stored once, neither lost nor duplicated at the end of a page the test's
        // name treats as exactly full.
        assertEquals(1, hot.rs.where().equalTo("nameTitle", "Row 999").findAll().size());
        // The remaining count ends at zero.
        assertTrue(SelectDialogUtil.textView_progress.getText().toString().startsWith("Remaining:0 "));
    }

    /**
     * A page whose count fails is asked for again: on the developer screen, ranks, hot and daily
     * update. The app's address gets a proxy to the server that fails one count request each time
     * it is armed.
     */
    @Test
    public void negativeCountAsksForThatPageAgain() throws Exception {
        // Port 0 lets the real server take any free port, leaving the app's own port free for the
        // proxy.
        LeanCloudServer server = LeanCloudServer.start(0, CloudTestSupport.DATA, CloudTestSupport.FILES);
        int appPort = URI.create(Myapp.myapp.getString(R.string.leancloud_server_url)).getPort();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), appPort), 0);
        // While true, the next count request is answered with an error instead of being forwarded.
        AtomicBoolean failCount = new AtomicBoolean(true);
        proxy.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            byte[] body = "{\"code\":1,\"error\":\"count failed\"}".getBytes(StandardCharsets.UTF_8);
            int code = 500;
            // Forwards every request except a count request that finds the flag armed;
            // compareAndSet disarms it, so each arming fails exactly one count request.
            if (!uri.contains("count=1") || !failCount.compareAndSet(true, false)) {
                // Passes the path and query through unchanged to the real server's port.
                HttpURLConnection forward = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + uri).openConnection();
                code = forward.getResponseCode();
                body = forward.getInputStream().readAllBytes();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length given here must match the bytes written next, or the client reads a short
            // or hanging body.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        try {
            CloudTestSupport.fillStore();
            // The flag being false shows a count request came through and was failed.
            assertFalse(failCount.get());
            // All three folders are stored anyway, so the failed page was asked for again.
            assertEquals(3, Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").findAll().size());

            // Rearmed before each screen so that every screen meets one failing count of its own.
            failCount.set(true);
            Robolectric.buildActivity(RanksActivity.class).setup();
            awaitToast("Update complete");
            assertFalse(failCount.get());
            assertEquals(30.0, rank("墨水精选"), 0);

            failCount.set(true);
            HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
            awaitToast("Update complete");
            assertFalse(failCount.get());
            assertEquals(3, hot.rs.size());

            failCount.set(true);
            DailyUpdateActivity daily = Robolectric.buildActivity(DailyUpdateActivity.class).setup().get();
            awaitToast("Update complete");
            assertFalse(failCount.get());
            assertEquals(3, daily.rs.size());
        } finally {
            // The server is local here, so tearDown's stopServer would not stop it; the finally
            // block does.
            proxy.stop(0);
            server.stop();
        }
    }

    @Test
    public void onceInNDaysGate() {
        // A one-element array lets the lambdas change the counter.
        int[] runs = {0};
        DateUtils.间隔几天执行一次("gate", 2, () -> runs[0]++);        // runs at first
        DateUtils.间隔几天执行一次("gate", 2, () -> runs[0]++);        // not again at once
        assertEquals(1, runs[0]);
        // With a 2-day interval, a last run 1 day back is too recent, so the count stays at 1.
        stamp("gate", DateUtils.DAY);                                  // 1 day ago: not yet
        DateUtils.间隔几天执行一次("gate", 2, () -> runs[0]++);
        assertEquals(1, runs[0]);
        stamp("gate", 2 * DateUtils.DAY);                              // 2 days ago: again
        DateUtils.间隔几天执行一次("gate", 2, () -> runs[0]++);
        DateUtils.间隔几天执行一次("gate", 2, () -> runs[0]++);
        assertEquals(2, runs[0]);

        DateUtils.间隔几天执行一次_设置先执行一次("later");              // postpones the first run
        DateUtils.间隔几天执行一次("later", 1, () -> runs[0]++);
        assertEquals(2, runs[0]);
        // One day back meets the 1-day interval, so the postponed gate runs for the first time.
        stamp("later", DateUtils.DAY);
        DateUtils.间隔几天执行一次("later", 1, () -> runs[0]++);
        assertEquals(3, runs[0]);
    }

    /** Moves the last run of the key back by the given time. */
    static void stamp(String key, long ago) {
        // commit writes synchronously, so the next gate call already reads the moved time under
        // the PREFIX plus key entry.
        Myapp.editor.putLong(DateUtils.PREFIX + key, System.currentTimeMillis() - ago).commit();
    }

    static double rank(String folder) {
        // Reads the rank of the folder-tagged row with that filename_zh; if no row matches,
        // findFirst gives null and the test ends with an exception.
        return Myapp.realm.where(SourceObject.class).equalTo("filename_zh", folder).equalTo("tag", "文件夹").findFirst().rank;
    }
}
