/*
 * Sets up process-wide statics before any activity runs: SharedPreferences, the download folder, a
 * main-thread Realm holding the single UserSettingObject, and LeanCloud. Other classes read these
 * statics directly, for example Myapp.realm and userSettingObject. They are valid only after
 * onCreate, and Myapp.realm only on the main thread. Small helpers for top toasts and for sizing a
 * ListView to its rows sit alongside.
 */
package com.ralralix.brush_english;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralralix.brush_english.Class.Migration;
import com.ralralix.brush_english.Object.UserSettingObject;
import com.ralralix.brush_english.Util.ToastUtil;
import com.ralralix.brush_english.Util.UserSettingUtil;

import cn.leancloud.core.AVOSCloud;
import cn.leancloud.core.AppConfiguration;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

/**
 * The application: opens the local store, loads the user's settings, prepares the download folder
 * and starts the LeanCloud SDK with results delivered on the main thread.
 */
public class Myapp extends Application {
    public static Myapp myapp;
    public static Realm realm;//UI线程的Realm
    public static UserSettingObject userSettingObject;
    public static SharedPreferences reader;
    public static SharedPreferences.Editor editor;
    public static String 创建默认保存文件夹;//下载保存的文件夹
    public static boolean 应用打开广告执行一次;
    /**
     * Counts calls to addAdLoadCount since the process started.
     */
    static int adLoadCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        myapp = this;
        reader = getSharedPreferences("brush_english", Context.MODE_PRIVATE);
        editor = reader.edit();
        // Called after reader and editor are assigned.
        UserSettingUtil.更新数据();

        // App-specific external storage, which needs no storage permission from API 19 on. The
        // result of mkdirs is ignored, and an existing folder is kept.
        File folder = new File(getExternalFilesDir(null), "Brush");
        folder.mkdirs();
        创建默认保存文件夹 = folder.getAbsolutePath();
        应用打开广告执行一次 = true;

        Realm.init(this);
        // Schema version 3 with Migration, so opening an older file runs the migration instead of
        // failing.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("brush.realm")
                .schemaVersion(3)
                .migration(new Migration())
                .allowWritesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
        userSettingObject = realm.where(UserSettingObject.class).findFirst();
        // On first start a default row is inserted, then queried again, so userSettingObject is
        // the managed copy rather than the object passed to insert.
        if (userSettingObject == null) {
            realm.beginTransaction();
            realm.insert(new UserSettingObject());
            realm.commitTransaction();
            userSettingObject = realm.where(UserSettingObject.class).findFirst();
        }

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // LeanCloud observer callbacks are scheduled through a main-thread Handler, so subscribers
        // can update views directly.
        AppConfiguration.config(true, () -> Schedulers.from(mainHandler::post));
        AppConfiguration.setEnableLocalCache(false);
        AVOSCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                getString(R.string.leancloud_server_url));
    }

    /**
     * The counter is incremented before it is returned, so the first call returns 1.
     */
    public static int addAdLoadCount() {
        adLoadCount = adLoadCount + 1;
        return adLoadCount;
    }

    //后台线程用的Realm，数据相同
    public static Realm getBackGroudRealm() {
        // Returns a Realm for the calling thread, with the same data. Each call should be paired
        // with close().
        return Realm.getDefaultInstance();
    }

    public static void showTop(String text) {
        ToastUtil.show(text);
        // Reads ToastUtil.toast right after show, so it relies on show having set that field.
        ToastUtil.toast.setGravity(Gravity.TOP, 0, 0);
    }

    //列表高度等于所有行的高度之和
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 100 px with a 2 px divider give
        // 300 + 2*2 = 304, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
