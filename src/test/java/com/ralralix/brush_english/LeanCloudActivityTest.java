/*
 * Drives each admin button of LeanCloudActivity against the local server, which is seeded from
 * CloudTestSupport.DATA, and checks what each button writes to Realm or back to the cloud. setUp
 * starts the server and builds a fresh activity for every test. Some tests restart the server with
 * a copy of the sample that data() changes, by adding classes or putting an extra ProcreateObject
 * first. Order matters: folders from button1 must be stored before button2 binds items to them and
 * before button9 can fill in English folder names. tearDown empties the store and stops the
 * server.
 */
package com.ralralix.brush_english;

import static com.ralralix.brush_english.CloudTestSupport.await;
import static com.ralralix.brush_english.CloudTestSupport.pressDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.Object.SourceObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import cn.leancloud.AVObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import cn.leancloud.AVQuery;
import io.reactivex.functions.Consumer;
import io.realm.RealmResults;
import io.realm.Sort;

@RunWith(RobolectricTestRunner.class)
public class LeanCloudActivityTest {
    /**
     * The completion text most loaders show; load() waits for it to know a run has finished.
     */
    static final String DONE = "加载云端数据完成了";
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    LeanCloudActivity activity;

    @Before
    public void setUp() {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        activity = Robolectric.buildActivity(LeanCloudActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    @Test
    public void button1LoadsCloudFoldersIntoStore() {
        CloudTestSupport.load(activity, R.id.button1, DONE);

        // Sorting by fileSort gives watercolor_pack, ink_essentials, ink_split, so index 1 is the
        // ink folder.
        RealmResults<SourceObject> folders = Myapp.realm.where(SourceObject.class).findAll().sort("fileSort", Sort.ASCENDING);
        SourceObject ink = folders.get(1);
        assertEquals("文件夹", ink.tag);
        assertEquals("笔刷", ink.category);
        assertEquals("ink_essentials", ink.filename);
        assertEquals("墨水精选", ink.filename_zh);
        assertEquals("Ink Essentials", ink.nameTitle);
        assertEquals("墨水笔刷", ink.trans);
        // Image URLs are built from the test server's file address, so only the path suffix is
        // compared.
        assertTrue(ink.imageUrl.endsWith("/files/folder_ink.png"));
        assertEquals(Arrays.asList("watercolor_pack", "ink_essentials", "ink_split"), names(folders, true));
    }

    @Test
    public void button2BindsItemsToTheirFolders() {
        CloudTestSupport.load(activity, R.id.button1, DONE);
        // Items are bound by looking up stored folders, so button1 has to run first.
        CloudTestSupport.load(activity, R.id.button2, DONE);

        SourceObject watercolor = folder("watercolor_pack");
        // "Soft Glow" has no filename_eng in the cloud, so it matches no folder and is not stored.
        assertEquals(Arrays.asList("Watercolor.brushset", "Wet Wash.brush"), names(watercolor.lists, false));
        assertEquals(Arrays.asList("Ink.brushset", "Fine Liner.brush", "dry ink.brush"), names(folder("ink_essentials").lists, false));
        assertEquals(2, folder("ink_split").lists.size());
        // The seven stored non-folder items are the 2 + 3 + 2 bound across the three folders; Soft
        // Glow is not among them.
        assertEquals(7, Myapp.realm.where(SourceObject.class).notEqualTo("tag", "文件夹").findAll().size());

        // owners is the back link from an item to the folder list that holds it.
        SourceObject wetWash = watercolor.lists.get(1);
        assertEquals(watercolor, wetWash.owners.first());
        assertEquals("brush", wetWash.endStr);
        // The title splits at the extension: "Wet Wash.brush" gives endStr "brush" and
        // nameTitle_low "Wet Wash".
        assertEquals("Wet Wash", wetWash.nameTitle_low);
        assertTrue(wetWash.url.endsWith("/files/Wet_Wash.brush"));
        // Only the last path segment of each image URL is compared, because the host part comes
        // from the test server.
        assertEquals(Arrays.asList("wet_wash.png"), wetWash.imageUrls.stream()
                .map(u -> u.substring(u.lastIndexOf('/') + 1)).collect(Collectors.toList()));
    }

    @Test
    public void button3LoadsCategoriesWithTheirFileNames() {
        CloudTestSupport.load(activity, R.id.button3, DONE);

        // Sorted by sort, Inking is index 1 with sort 2.0; fileNames holds the Chinese names of
        // its folders in order.
        RealmResults<CategoryObject> categories = Myapp.realm.where(CategoryObject.class).findAll().sort("sort", Sort.ASCENDING);
        assertEquals(3, categories.size());
        CategoryObject inking = categories.get(1);
        assertEquals("Inking", inking.nameTitle);
        assertEquals("category_inking", inking.imageName);
        assertEquals(2.0, inking.sort, 0);
        assertTrue(inking.imageUrl.endsWith("/files/category_inking.png"));
        assertEquals(Arrays.asList("墨水精选", "墨水拆分"), new ArrayList<>(inking.fileNames));
        assertEquals(3, categories.get(2).fileNames.size());
    }

    @Test
    public void buttons4To8PageThroughTheirClassesToTheEnd() {
        // Restarts the server with one empty row in each of five more classes, so each paging
        // loader has exactly one page to go through before it ends.
        CloudTestSupport.startServer(data("{'ImagePaletteGroupObject':[{}],'ImagePaletteObject':[{}],"
                + "'ColorObject':[{}],'ParameterObject':[{}],'StickerGroupObject':[{}]}", null));
        int[] buttons = {R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        // button7 loads ParameterObject and reports completion with its own text, not DONE.
        String[] done = {DONE, DONE, DONE, "加载ParameterObject完成", DONE};
        for (int i = 0; i < buttons.length; i++) {
            CloudTestSupport.load(activity, buttons[i], done[i]);
        }
    }

    @Test
    public void button9WritesFolderEnglishNameToCloudItemsLackingIt() {
        // An item whose folder is not stored comes first; the walk must go past it.
        CloudTestSupport.startServer(data(null, "{'tag':'笔刷','category':'笔刷','filename':'旧套装','filename_eng':'','name':'Old.brush'}"));
        CloudTestSupport.load(activity, R.id.button1, DONE);
        activity.findViewById(R.id.button9).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Polls the server until only one item still has an empty filename_eng, which shows the
        // walk reached Soft Glow.
        await(() -> cloudItems("filename_eng", "").size() == 1);

        assertEquals("Old.brush", cloudItems("filename_eng", "").get(0).getString("name"));
        assertEquals("watercolor_pack", cloudItems("name", "Soft Glow.brush").get(0).getString("filename_eng"));

        // Loading the items again now binds "Soft Glow" to its folder.
        CloudTestSupport.load(activity, R.id.button2, DONE);
        assertEquals(Arrays.asList("Watercolor.brushset", "Wet Wash.brush", "Soft Glow.brush"),
                names(folder("watercolor_pack").lists, false));
    }

    @Test
    public void deleteMenuEmptiesStoreOnlyAfterConfirmation() {
        CloudTestSupport.load(activity, R.id.button1, DONE);
        CloudTestSupport.load(activity, R.id.button3, DONE);

        // The same delete menu item is used twice: cancelling leaves the three loaded folders, and
        // confirming clears both folders and categories.
        shadowOf(activity).clickMenuItem(R.id.action_delelte);
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, Myapp.realm.where(SourceObject.class).findAll().size());

        shadowOf(activity).clickMenuItem(R.id.action_delelte);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Myapp.realm.where(SourceObject.class).findAll().size());
        assertEquals(0, Myapp.realm.where(CategoryObject.class).findAll().size());
    }

    @Test
    public void loadingShowsRemainingCountThenCompletionForEachRun() {
        List<String> shown = new ArrayList<>();
        TextView text = activity.findViewById(R.id.textview);
        // Records every non-empty text shown. Empty values are skipped because each run first
        // clears the line.
        text.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Skips the clearing write, so the list holds only real progress texts.
                if (s.length() > 0) {
                    shown.add(s.toString());
                }
            }
        });
        String tail = "条数,Don't close the app, don't switch apps";
        // Both runs load three rows, three folders and then three categories, so each counts down
        // 2, 1, 0 and then shows DONE.
        List<String> countdown = Arrays.asList("Remaining load:2" + tail, "Remaining load:1" + tail, "Remaining load:0" + tail, DONE);
        CloudTestSupport.load(activity, R.id.button1, DONE);
        assertEquals(countdown, shown);
        // A second run on the same screen counts down from its own total again.
        shown.clear();
        CloudTestSupport.load(activity, R.id.button3, DONE);
        assertEquals(countdown, shown);
    }

    /** Presses a button on a cleared progress line, confirms, and waits for the completion text. */
    /** The sample data with extra classes and an extra item placed first, in a temporary file. */
    File data(String extraClasses, String firstItem) {
        try {
            // The sample is parsed as a UTF-8 JSON object keyed by class name; putAll adds or
            // replaces whole classes.
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(CloudTestSupport.DATA.toPath()), StandardCharsets.UTF_8));
            if (extraClasses != null) {
                data.putAll(JSON.parseObject(extraClasses));
            }
            if (firstItem != null) {
                // Inserting at index 0 makes the server return this item before all the sample
                // items.
                data.getJSONArray("ProcreateObject").add(0, JSON.parseObject(firstItem));
            }
            File file = temp.newFile();
            Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            // Rethrown unchecked so test bodies can call data() without a throws clause.
            throw new RuntimeException(e);
        }
    }

    static SourceObject folder(String filename) {
        // Realm's findFirst gives null when no stored folder has this filename.
        return Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").equalTo("filename", filename).findFirst();
    }

    static List<String> names(List<SourceObject> objects, boolean filename) {
        // The flag chooses which field is listed: true gives filename, false gives nameTitle.
        return objects.stream().map(o -> filename ? o.filename : o.nameTitle).collect(Collectors.toList());
    }

    /** Queries the cloud items through the SDK and waits for the answer. */
    static List<AVObject> cloudItems(String key, String value) {
        // Stays null until the query answers, so the await below blocks until the list arrives.
        AtomicReference<List<AVObject>> result = new AtomicReference<>();
        AVQuery<AVObject> query = new AVQuery<>("ProcreateObject");
        query.whereEqualTo(key, value);
        query.findInBackground().subscribe((Consumer<List<AVObject>>) result::set);
        await(() -> result.get() != null);
        return result.get();
    }
}
