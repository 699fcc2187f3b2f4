/*
 * setUp fills the data with ScreenSupport.fill and empties the default save folder. Each test
 * opens a folder by storing its record in Datas.ctObject and then building the activity. tapRow
 * and choose drive the menu held in SelectDialogUtil.listView, and started, shared and dialog read
 * what a choice produced. cloud fetches a class's rows from the server over HTTP, and tearDown
 * clears the store and stops the server.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * BrushListActivity on folders loaded from the cloud stand-in through the developer screen: its two
 * lists, every entry of a row's menu, the favourites menu item, the header picture, the guide and
 * the rules under them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushListActivityTest {
    /**
     * Set by open and read by list, started, choose and the menu checks.
     */
    BrushListActivity activity;

    @Before
    public void setUp() {
        ScreenSupport.fill();
        // Emptying the save folder lets the download tests count its files from zero.
        for (File file : new File(Myapp.创建默认保存文件夹).listFiles()) {
            file.delete();
        }
    }

    @After
    public void tearDown() {
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    static SourceObject item(String nameTitle) {
        // The first record with this exact title, or null when none matches.
        return Myapp.realm.where(SourceObject.class).equalTo("nameTitle", nameTitle).findFirst();
    }

    /** Opens the folder of this title as the brush tab does. */
    BrushListActivity open(String folderTitle) {
        // Datas.ctObject is static and BrushListActivity reads it when it is built, so it must be
        // set before buildActivity.
        Datas.ctObject = item(folderTitle);
        activity = Robolectric.buildActivity(BrushListActivity.class).setup().get();
        // Idling runs the work posted during setup, such as filling the lists and showing the
        // guide.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    ListView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Each row's text comes from a new adapter view, so off-screen rows are read too.
     */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(MainActivityTest.text(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

    /** Taps the row showing this title and answers the entries of the menu it opens. */
    static List<String> tapRow(ListView list, String title) {
        int position = rows(list).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // SelectDialogUtil.listView holds the list of the menu opened most recently.
        return rows(SelectDialogUtil.listView);
    }

    /** Taps the row, then the menu entry with this text. */
    void choose(int listId, String title, int entry) {
        List<String> entries = tapRow(list(listId), title);
        int position = entries.indexOf(activity.getString(entry));
        // A label missing from this item's menu fails here instead of tapping a wrong entry.
        assertTrue(position >= 0);
        SelectDialogUtil.listView.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent started() {
        // The returned intent is consumed; null means nothing was started since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent offered through the system chooser. */
    Intent shared() {
        Intent chooser = started();
        // Every share here goes through the system chooser, whose EXTRA_INTENT carries the real
        // ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** What the cloud stand-in holds for this class, as the JSON it answers. */
    static String cloud(String className) {
        try {
            // A GET on /1.1/classes/<className> at leancloud_server_url; tests only check whether
            // the body contains a value.
            URL url = new URL(Myapp.myapp.getString(R.string.leancloud_server_url) + "/1.1/classes/" + className);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // The checked exceptions are wrapped so that lambdas passed to await can call cloud.
            throw new RuntimeException(e);
        }
    }

    static boolean shows(View view, String text) {
        // A matching TextView answers isShown, which is false when it or any ancestor is hidden; a
        // parent answers true only if some child does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Downloads the brush through its menu and waits for the share offer. */
    void download(String title) {
        choose(R.id.listview2, title, R.string.下载);
        // The download ends with an AlertDialog; polling until it is showing waits out the
        // background download.
        CloudTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().isShowing());
    }

    @Test
    public void listsShowTheFoldersBrushsetsAndBrushes() {
        open("Ink Essentials");
        assertEquals(List.of("Ink.brushset"), rows(list(R.id.listview1)));
        assertEquals(List.of("Fine Liner.brush", "dry ink.brush"), rows(list(R.id.listview2)));
        // include1, the header, shows for a folder with brushsets and is GONE for Ink Split.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include1).getVisibility());

        open("Ink Split");
        assertEquals(View.GONE, activity.findViewById(R.id.include1).getVisibility());
        assertEquals(List.of("Ink Split 1.brush", "Ink Split 2.brush"), rows(list(R.id.listview2)));
    }

    @Test
    public void downloadSavesTheServersFileAndOffersItForSharing() throws Exception {
        // Storage is granted before opening the screen, so the download goes ahead without a
        // permission request.
        grantStorage();
        open("Ink Essentials");
        download("Fine Liner.brush");

        SourceObject brush = item("Fine Liner.brush");
        File saved = new File(brush.path);
        assertEquals(Myapp.创建默认保存文件夹, saved.getParent());
        // The saved bytes must equal the server's Fine_Liner.brush file in CloudTestSupport.FILES.
        assertArrayEquals(Files.readAllBytes(new File(CloudTestSupport.FILES, "Fine_Liner.brush").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertTrue(brush.isDownload);
        assertEquals(activity.getString(R.string.保存路径) + ":" + saved.getAbsolutePath(), message(dialog()));
        View row = list(R.id.listview2).getChildAt(0);
        assertEquals("Fine Liner.brush", MainActivityTest.text(row));
        // Once a row's brush is downloaded, the arrow on that row is fully transparent.
        assertEquals(0f, row.findViewById(R.id.imageview_arrow).getAlpha(), 0f);

        CloudTestSupport.pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.fromFile(saved), shared().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadWithoutStoragePermissionSaysSo() {
        open("Ink Essentials");
        choose(R.id.listview2, "Fine Liner.brush", R.string.下载);
        CloudTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals(activity.getString(R.string.没有存储权限_请允许存储权限或者前往设置打开存储权限), message(dialog()));
        // Without the permission a dialog explains it and path stays "", so nothing was saved.
        assertEquals("", item("Fine Liner.brush").path);
    }

    @Test
    public void iPadQrCodeShowsTheLinkAsPictureRanksTheFolderAndAsksForAReviewOnce() throws Exception {
        open("Ink Essentials");
        choose(R.id.listview1, "Ink.brushset", R.string.iPad扫码下载);

        AlertDialog dialog = dialog();
        assertEquals(activity.getString(R.string.iPad用户扫码安装笔刷), shadowOf(dialog).getTitle().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
        // The dialog's picture is 300 by 300 pixels; reading it back with QRCodeReader must give
        // the brushset's url.
        int[] pixels = new int[300 * 300];
        code.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        assertEquals(item("Ink.brushset").url, new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))).getText());
        // The folder's ranking row is created with rankingCount 1 and keyed by the folder's
        // filename_zh, not the brushset's.
        CloudTestSupport.await(() -> cloud("RankingFileObject").contains("\"rankingCount\":1"));
        assertTrue(cloud("RankingFileObject").contains(item("Ink Essentials").filename_zh));
        // After the first code the review preference reads false, even though false is not the
        // default passed here.
        assertFalse(Myapp.reader.getBoolean("启动二维码的时候评价", true));
    }

    @Test
    public void favouritesFromARowAndFromTheScreensMenu() {
        open("Ink Essentials");
        choose(R.id.listview2, "Fine Liner.brush", R.string.添加到收藏夹);
        assertTrue(item("Fine Liner.brush").isFavorites);
        assertEquals(activity.getString(R.string.已加入到收藏夹), ShadowToast.getTextOfLatestToast());
        String id = item("Fine Liner.brush").objectId;
        // The cloud favorite stores the brush's objectId as procreateId; the test waits until it
        // is present.
        CloudTestSupport.await(() -> cloud("FavoritesObject").contains(id));

        assertFalse(item("Ink Essentials").isFavorites);
        // The screen's favorites item marks the open folder and gives it a favoritesDate.
        shadowOf(activity).clickMenuItem(R.id.favorites);
        assertTrue(item("Ink Essentials").isFavorites);
        assertNotNull(item("Ink Essentials").favoritesDate);
    }

    @Test
    public void shareLinkOffersTheFilesAddress() {
        open("Ink Essentials");
        choose(R.id.listview2, "Fine Liner.brush", R.string.分享链接);
        // A brush's shared text starts with its url and a blank line; a brushset's starts with its
        // url.
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).startsWith(item("Fine Liner.brush").url + "\n\n"));
        choose(R.id.listview1, "Ink.brushset", R.string.分享链接);
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).startsWith(item("Ink.brushset").url));
    }

    @Test
    public void shareFileDownloadsFirstThenSharesTheSavedFile() {
        grantStorage();
        open("Ink Essentials");
        choose(R.id.listview1, "Ink.brushset", R.string.分享文件);
        // peekNextStartedActivity leaves the intent in place for shared(); the wait covers the
        // download that must finish first.
        CloudTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        File saved = new File(item("Ink.brushset").path);
        assertTrue(saved.exists());
        assertEquals(Uri.fromFile(saved), shared().getParcelableExtra(Intent.EXTRA_STREAM));

        // The file is already saved, so the second share starts at once with the same address.
        choose(R.id.listview1, "Ink.brushset", R.string.分享文件);
        assertEquals(Uri.fromFile(saved), shared().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void splittingABrushsetOpensTheFolderOfItsParts() {
        open("Watercolor Pack");
        choose(R.id.listview1, "Watercolor.brushset", R.string.拆解笔刷组);
        // A brushset that cannot be split shows a toast and starts nothing.
        assertEquals(activity.getString(R.string.这个笔刷组暂时不能拆开_请换一个), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        open("Ink Essentials");
        choose(R.id.listview1, "Ink.brushset", R.string.拆解笔刷组);
        assertEquals("Ink Split", ((BrushListActivity) BrushTabTest.opened(activity)).getActionBar().getTitle());

        // No folder of the parts' name: nothing opens, and the menu still favours this folder.
        Myapp.realm.beginTransaction();
        // The parts folder is found through its category; clearing it leaves nothing to open.
        item("Ink Split").category = "";
        Myapp.realm.commitTransaction();
        open("Ink Essentials");
        choose(R.id.listview1, "Ink.brushset", R.string.拆解笔刷组);
        assertNull(started());
        shadowOf(activity).clickMenuItem(R.id.favorites);
        assertTrue(item("Ink Essentials").isFavorites);
    }

    @Test
    public void findSimilarHandsTheBrushToSameBrushActivity() {
        open("Ink Essentials");
        choose(R.id.listview2, "Fine Liner.brush", R.string.找相似笔刷);
        // Datas.ctObject now holds the brush, yet the favorites item still marks the folder, so
        // the screen keeps its own folder.
        assertEquals("Fine Liner.brush", Datas.ctObject.nameTitle);
        assertTrue(BrushTabTest.opened(activity) instanceof SameBrushActivity);
        shadowOf(activity).clickMenuItem(R.id.favorites);
        assertTrue(item("Ink Essentials").isFavorites);
        assertFalse(item("Fine Liner.brush").isFavorites);

        Myapp.realm.beginTransaction();
        // A brush with an empty hash cannot be compared: a toast is shown and nothing starts.
        item("dry ink.brush").hash = "";
        Myapp.realm.commitTransaction();
        choose(R.id.listview2, "dry ink.brush", R.string.找相似笔刷);
        assertEquals(activity.getString(R.string.这个笔刷不能计算_请换一个), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void removeAdsOpensTheProductScreen() {
        open("Ink Essentials");
        choose(R.id.listview1, "Ink.brushset", R.string.去广告);
        assertTrue(BrushTabTest.opened(activity) instanceof ProductActivity);
    }

    @Test
    public void headerPictureOpensItsPreview() {
        open("Ink Essentials");
        activity.findViewById(R.id.imageview_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.参考图), shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void guideIsShownOnce() {
        String guide = RuntimeEnvironment.getApplication().getString(R.string.点击_查看当前笔刷绘画参考图);
        assertTrue(shows(open("Ink Essentials").getWindow().getDecorView(), guide));
        assertFalse(shows(open("Ink Split").getWindow().getDecorView(), guide));
    }

    List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            labels.add(activity.getString(id));
        }
        return labels;
    }

    @Test
    public void menuEntriesFollowTheItemsKind() {
        open("Ink Essentials");
        // Both menus share the first five entries; a brushset adds splitting, and a brush adds
        // finding similar brushes before removing ads.
        assertEquals(labels(R.string.下载, R.string.iPad扫码下载, R.string.添加到收藏夹, R.string.分享链接, R.string.分享文件,
                R.string.去广告, R.string.拆解笔刷组), tapRow(list(R.id.listview1), "Ink.brushset"));
        assertEquals(labels(R.string.下载, R.string.iPad扫码下载, R.string.添加到收藏夹, R.string.分享链接, R.string.分享文件,
                R.string.找相似笔刷, R.string.去广告), tapRow(list(R.id.listview2), "Fine Liner.brush"));

        // The downloads screen builds its menu from endStr alone, and adds the source folder.
        Myapp.realm.beginTransaction();
        // Both items are marked downloaded so that the downloads screen lists them.
        item("Ink.brushset").isDownload = true;
        item("Fine Liner.brush").isDownload = true;
        Myapp.realm.commitTransaction();
        ListView downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.listview);
        assertEquals(labels(R.string.下载, R.string.iPad扫码下载, R.string.添加到收藏夹, R.string.分享链接, R.string.分享文件,
                R.string.去广告, R.string.拆解笔刷组, R.string.来源), tapRow(downloads, "Ink.brushset"));
        assertEquals(labels(R.string.下载, R.string.iPad扫码下载, R.string.添加到收藏夹, R.string.分享链接, R.string.分享文件,
                R.string.去广告, R.string.找相似笔刷, R.string.来源), tapRow(downloads, "Fine Liner.brush"));
    }

    @Test
    public void downloadNamesTheFileFromTheTitleAndDoesNotDownloadASavedFileAgain() {
        grantStorage();
        open("Ink Essentials");
        Myapp.realm.beginTransaction();
        // The expected name is nameTitle_low with ':' and '?' removed, plus "_N" with N from 1 to
        // 99.
        item("Fine Liner.brush").nameTitle_low = "Fine:Liner?";
        Myapp.realm.commitTransaction();
        download("Fine Liner.brush");
        String name = new File(item("Fine Liner.brush").path).getName();
        assertTrue(name, name.matches("FineLiner_([1-9]|[1-9][0-9])\\.brush"));

        // The negative button closes the dialog without sharing; downloading again reuses the
        // saved file, so the folder still holds one file with the same name.
        CloudTestSupport.pressDialog(DialogInterface.BUTTON_NEGATIVE);
        download("Fine Liner.brush");
        assertEquals(1, new File(Myapp.创建默认保存文件夹).list().length);
        assertTrue(message(dialog()).endsWith(name));
    }

    @Test
    public void everyFourthRowTapShowsAnInterstitial() {
        // The ad counter is reset, and logs are counted from after opening, so only row taps
        // count.
        Myapp.adLoadCount = 0;
        open("Ink Essentials");
        int onOpen = ShadowLog.getLogsForTag("InterstitialAd").size();
        for (int tap = 1; tap <= 4; tap++) {
            // Taps alternate between the two lists, and only the fourth adds an InterstitialAd
            // log; the menu is dismissed between taps.
            tapRow(list(tap % 2 == 0 ? R.id.listview1 : R.id.listview2), tap % 2 == 0 ? "Ink.brushset" : "Fine Liner.brush");
            SelectDialogUtil.dismissDialog();
            assertEquals(tap == 4 ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size() - onOpen);
        }
    }
}
