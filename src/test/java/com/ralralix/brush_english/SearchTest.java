/*
 * Tests the search screen and the results screen it opens. A query can come from a common-word
 * chip, from typed text or from a history row. Each way starts SearchReslutsActivity with a "key"
 * extra and finishes the search screen. A later search screen then lists that key at the top of
 * its history. The results screen lists matches and narrows them with radio buttons. Tapping a
 * folder opens BrushListActivity through Datas.ctObject, and tapping an item opens its menu.
 * Another test checks that a destroyed search screen stops reacting to new history entries in
 * Realm.
 */
package com.ralralix.brush_english;

import static com.ralralix.brush_english.ScreenSupport.choose;
import static com.ralralix.brush_english.ScreenSupport.fill;
import static com.ralralix.brush_english.ScreenSupport.item;
import static com.ralralix.brush_english.ScreenSupport.rows;
import static com.ralralix.brush_english.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralix.brush_english.Object.SearchObject;
import com.ralralix.brush_english.Util.CommonWordsUtil;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Datas.ctObject, the store and the server are static, so each test clears them for the next
     * one.
     */
    @After
    public void tearDown() {
        Datas.ctObject = null;
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    static SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** The results screen the search screen started, opened as the system does. */
    static SearchReslutsActivity results(SearchActivity search, String key) {
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchReslutsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("key"));
        assertTrue(search.isFinishing());
        return Robolectric.buildActivity(SearchReslutsActivity.class, started).setup().get();
    }

    @Test
    public void commonWordsHistoryFilteredAsTypedAndSubmit() {
        fill();
        SearchActivity search = openSearch();
        FlowLayout words = search.findViewById(R.id.fly);
        // There is one chip per common word, and tapping the first one searches for "watercolor"
        // directly.
        assertEquals(CommonWordsUtil.getWors().size(), words.getChildCount());
        assertEquals("watercolor", ((TextView) words.getChildAt(0)).getText().toString());
        words.getChildAt(0).performClick();
        results(search, "watercolor");

        search = openSearch();
        // The submitted " Ink " reaches the results as "ink", trimmed and in lower case. The match
        // ignores case, since "dry ink.brush" is found.
        search.sv.setQuery(" Ink ", true);
        SearchReslutsActivity found = results(search, "ink");
        assertEquals(Arrays.asList("Ink Essentials", "Ink Split", "Ink.brushset", "dry ink.brush", "Ink Split 1.brush", "Ink Split 2.brush"),
                rows(found.findViewById(R.id.listview)));

        search = openSearch();
        ListView history = search.findViewById(R.id.listview);
        // The history is newest first. Typing "wat" narrows it to the matching entry, and clearing
        // the query brings back the whole list.
        assertEquals(Arrays.asList("ink", "watercolor"), rows(history));
        search.sv.setQuery("wat", false);
        assertEquals(Collections.singletonList("watercolor"), rows(history));
        search.sv.setQuery("", false);
        assertEquals(Arrays.asList("ink", "watercolor"), rows(history));
        // Tapping "watercolor" searches it again, which moves it to the top of the next screen's
        // history.
        tap(history, 1);
        results(search, "watercolor");
        assertEquals(Arrays.asList("watercolor", "ink"), rows(openSearch().findViewById(R.id.listview)));
    }

    @Test
    public void aClosedSearchScreenNoLongerFollowsTheHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // A one-element array lets the anonymous observer change a count that the test can still
        // read.
        int[] changes = {0};
        controller.get().adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The adapter is destroyed before the insert. Any change notification would be posted to
        // the main looper, so idling it first makes a zero count meaningful.
        controller.pause().stop().destroy();
        SearchObject key = new SearchObject();
        key.key = "ink";
        Myapp.realm.beginTransaction();
        Myapp.realm.insert(key);
        Myapp.realm.commitTransaction();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
    }

    @Test
    public void resultsSegmentsOpenAFolderAndGiveAnItemItsMenu() {
        fill();
        // The key "Ink" is passed straight in with a capital letter and still finds the same six
        // entries as "ink".
        SearchReslutsActivity activity = Robolectric.buildActivity(SearchReslutsActivity.class,
                new Intent().putExtra("key", "Ink")).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        TextView count = activity.findViewById(R.id.textview);
        assertEquals(Arrays.asList("Ink Essentials", "Ink Split", "Ink.brushset", "dry ink.brush", "Ink Split 1.brush", "Ink Split 2.brush"), rows(list));
        // The count text ends with the number of results, here six for all segments.
        assertTrue(count.getText().toString(), count.getText().toString().endsWith("(6)"));
        // radioButton2 keeps the four file entries, the brushset and the brushes, and radioButton3
        // keeps the two folders.
        activity.radioButton2.performClick();
        assertEquals(Arrays.asList("Ink.brushset", "dry ink.brush", "Ink Split 1.brush", "Ink Split 2.brush"), rows(list));
        activity.radioButton3.performClick();
        assertEquals(Arrays.asList("Ink Essentials", "Ink Split"), rows(list));

        // Position 1 in the folder segment is Ink Split. assertSame requires the very instance
        // that the query returns.
        tap(list, 1);
        assertEquals(BrushListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(item("Ink Split"), Datas.ctObject);

        activity.radioButton2.performClick();
        // Back in the file segment, position 2 is Ink Split 1.brush. Its menu adds it to the
        // favorites and shows a toast.
        tap(list, 2);
        choose(activity, R.string.添加到收藏夹);
        assertTrue(item("Ink Split 1.brush").isFavorites);
        assertEquals(activity.getString(R.string.已加入到收藏夹), ShadowToast.getTextOfLatestToast());

        // A key with no matches gives an empty list and a count ending in "(0)".
        activity = Robolectric.buildActivity(SearchReslutsActivity.class, new Intent().putExtra("key", "pencil")).setup().get();
        assertEquals(Collections.emptyList(), rows(activity.findViewById(R.id.listview)));
        assertTrue(((TextView) activity.findViewById(R.id.textview)).getText().toString().endsWith("(0)"));
    }
}
