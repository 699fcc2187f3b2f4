package com.ralralix.brush_english;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import leancloud.LeanCloudServer;

/**
 * Test helpers: the LeanCloud server stand-in on the app's own setting, waiting for work that ends
 * on the main looper, and filling the local store through the developer screen.
 */
public final class CloudTestSupport {
    public static final File DATA = new File("stubs/leancloud-data/data.json");
    public static final File FILES = new File("stubs/leancloud-data/files");
    static LeanCloudServer server;

    private CloudTestSupport() {
    }

    /** (Re)starts the server with fresh data, at the address the app's setting names. */
    public static void startServer(File data) {
        stopServer();
        URI uri = URI.create(Myapp.myapp.getString(R.string.leancloud_server_url));
        server = LeanCloudServer.start(uri.getPort(), data, FILES);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Empties the local store, its schema and its listeners. */
    public static void clearStore() {
        Realm.deleteRealm(new RealmConfiguration.Builder().name("brush.realm").build());
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Presses the given button of the dialog shown last. */
    public static void pressDialog(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a developer-screen button, confirms, and waits for its completion text. */
    public static void load(LeanCloudActivity activity, int buttonId, String doneText) {
        TextView text = activity.findViewById(R.id.textview);
        text.setText("");
        activity.findViewById(buttonId).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> text.getText().toString().equals(doneText));
    }

    /** Fills the local store from the server as a developer does: folders, items, categories. */
    public static void fillStore() {
        ActivityController<LeanCloudActivity> controller = Robolectric.buildActivity(LeanCloudActivity.class).setup();
        LeanCloudActivity activity = controller.get();
        load(activity, R.id.button1, "加载云端数据完成了");
        load(activity, R.id.button2, "加载云端数据完成了");
        load(activity, R.id.button3, "加载云端数据完成了");
        controller.pause().stop().destroy();
    }
}
