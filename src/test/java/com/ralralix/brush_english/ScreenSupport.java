package com.ralralix.brush_english;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests of the brush screens. */
final class ScreenSupport {
    private ScreenSupport() {
    }

    /** Starts the server with the sample data and fills the store through the developer screen. */
    static void fill() {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
        CloudTestSupport.fillStore();
    }

    static SourceObject item(String nameTitle) {
        return Myapp.realm.where(SourceObject.class).equalTo("nameTitle", nameTitle).findFirst();
    }

    /** The texts of the list's rows (their R.id.textview), top first. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview)).getText().toString());
        }
        return texts;
    }

    /** Taps the row at position, as a user does. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with that label in the item menu shown last (SelectDialogUtil's list dialog). */
    static void choose(Activity activity, int label) {
        ListView menu = SelectDialogUtil.listView;
        int position = rows(menu).indexOf(activity.getString(label));
        if (position < 0) {
            fail("no menu entry " + activity.getString(label) + " in " + rows(menu));
        }
        tap(menu, position);
    }

    /** Like CloudTestSupport.await, moving the clock on as well, for work posted with a delay. */
    static void awaitTicking(BooleanSupplier condition) {
        CloudTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }
}
