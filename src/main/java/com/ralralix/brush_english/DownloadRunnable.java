package com.ralralix.brush_english;

import cn.leancloud.AVFile;
import cn.leancloud.AVObject;

import com.ralralix.brush_english.Object.HotObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Stores one fetched page into Realm on a background thread, then asks the activity for the next
 * page. The progress text uses 最后刷新的笔刷 instead of 条数.
 */
class DownloadRunnable implements Runnable {
    private final HotActivity activity;
    final List students;
    final int allCount;

    DownloadRunnable(HotActivity activity, List students, int allCount) {
        this.activity = activity;
        this.students = students;
        this.allCount = allCount;
    }

    public void run() {


        // Realm instances are thread-bound; this one is opened here and closed before the next
        // page is requested.
        Realm ownRealm2 = Myapp.getBackGroudRealm();//后台线程接收，独立的实例。
        for (int i = 0; i < students.size(); i++) {

            // Field of the activity, kept across pages, so remaining = allCount - lastCount covers
            // all pages so far.
            activity.lastCount++;//总共更新的数量

            AVObject student = (AVObject) students.get(i);
            String objectId = student.getObjectId();

            String tag = student.getString("tag");
            String tagName = tag == null ? "" : student.getString("tag");

            String itemName = student.getString("fileName_eng") == null ? "" : student.getString("fileName_eng");
            String itemName_zh = student.getString("fileName") == null ? "" : student.getString("fileName");
            AVFile avfile = student.getAVFile("imageData");
            String imageUrl = "";
            if (avfile != null && avfile.getUrl() != null) {
                imageUrl = avfile.getUrl();
            }

            //ID如果已经存在则不要刷新了

            RealmResults<HotObject> rrItemResult = ownRealm2.where(HotObject.class).equalTo("objectId", objectId).findAll();
            // Only objectIds not yet stored are inserted; existing rows keep their old values.
            if (rrItemResult.size() <= 0) {
                HotObject realmObject = new HotObject();
                realmObject.objectId = objectId;
                realmObject.tag = tagName;
                realmObject.nameTitle = itemName;
                realmObject.nameTitle_zh = itemName_zh;
                realmObject.imageUrl = imageUrl;


                ownRealm2.beginTransaction();
                ownRealm2.insert(realmObject);
                ownRealm2.commitTransaction();
            }


            final String infos = activity.getString(R.string.剩余) + ":" + (allCount - activity.lastCount) + " " + activity.getString(R.string.最后刷新的笔刷) + "," + activity.getString(R.string.下载期间不要锁屏_不要切换本应用);

            // Progress text may only be set on the UI thread.
            activity.runOnUiThread(new ProgressRunnable(activity, infos));
        }
        ownRealm2.close();
        activity.runOnUiThread(new RefreshRunnable(activity));
    }
}
