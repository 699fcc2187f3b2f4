/*
 * Robolectric tests of MainActivity's about tab and its right-hand menu. The static helpers click,
 * text and opened are shared with other test classes: they build fresh row views from an adapter
 * and read the intents that an activity started. tearDown clears the cloud store after every test.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {
    @After
    public void tearDown() {
        CloudTestSupport.clearStore();
    }

    static void click(ListView list, int position) {
        // Uses a row view newly built by the adapter rather than an on-screen child, so it works
        // whether or not the list has been laid out; 0 is passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * Each call builds a new row view, so the text comes from the adapter's data and not from what
     * is drawn.
     */
    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static Class<?> opened(MainActivity activity, ListView list, int position) {
        click(list, position);
        return opened(activity);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only starts made
     * since the last call; null means nothing was started.
     */
    static Class<?> opened(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void aboutTabRowsOpenTheirScreensAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch is a fragment change, so the main looper is idled before the lists are
        // looked up.
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list1 = activity.findViewById(R.id.listview1);
        ListView list2 = activity.findViewById(R.id.listview2);
        ListView list3 = activity.findViewById(R.id.listview3);
        assertTrue(list1.isShown());

        // Row positions map to screens: list1 to product, tutorials and help, list2 to favorites
        // and downloads, and list3's third row to feedback.
        assertEquals(ProductActivity.class, opened(activity, list1, 0));
        assertEquals(TutorialsActivity.class, opened(activity, list1, 1));
        assertEquals(HelpActivity.class, opened(activity, list1, 2));
        assertEquals(FavoritesActivity.class, opened(activity, list2, 0));
        assertEquals(DownloadActivity.class, opened(activity, list2, 1));
        assertEquals(FeedBackActivity.class, opened(activity, list3, 2));

        assertEquals(activity.getString(R.string.版本), text(list3, 0, R.id.textview1));
        assertEquals("3.0", text(list3, 0, R.id.textview2));
        // The version row, showing "3.0", opens nothing.
        click(list3, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // list3's second row shares the app: a chooser wraps an ACTION_SEND whose text ends with
        // the store address.
        click(list3, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.ralralix.brush_english"));
    }

    @Test
    public void aboutRowsShowOnceWhenTheViewIsMadeAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Detaching and attaching the fragment rebuilds its view; the counts 3, 2 and 3 show that
        // the rows are not added a second time.
        activity.getFragmentManager().beginTransaction().detach(activity.userFragment).commitNow();
        activity.getFragmentManager().beginTransaction().attach(activity.userFragment).commitNow();
        View view = activity.userFragment.getView();
        assertEquals(3, ((ListView) view.findViewById(R.id.listview1)).getAdapter().getCount());
        assertEquals(2, ((ListView) view.findViewById(R.id.listview2)).getAdapter().getCount());
        assertEquals(3, ((ListView) view.findViewById(R.id.listview3)).getAdapter().getCount());
    }

    @Test
    public void menuButtonShowsTheRightMenuRows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = activity.findViewById(R.id.menu_right);
        // menu_right starts out GONE; the action_menu item makes it VISIBLE with three rows.
        assertEquals(View.GONE, menu.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ListView rows = menu.findViewById(R.id.listview);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(activity.getString(R.string.加入会员), text(rows, 0, R.id.textview));
        assertEquals(activity.getString(R.string.帮助说明), text(rows, 2, R.id.textview));
    }
}
