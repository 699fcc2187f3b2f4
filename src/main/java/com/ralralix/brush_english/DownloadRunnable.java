/*
 * Stores one fetched page of cloud HotObject rows in the local Realm on a worker thread, then
 * hands control back to HotActivity to fetch the next page. RefreshCountCallBack starts it with
 * the page and the count it received. Each row bumps the activity's shared lastCount, is inserted
 * only when its objectId is not stored yet, and posts a progress line to the UI thread. When the
 * page is done, RefreshRunnable calls 更新数据 again, so paging goes on until an empty page arrives.
 */
package com.ralralix.brush_english;

import cn.leancloud.AVFile;
import cn.leancloud.AVObject;

import com.ralralix.brush_english.Object.HotObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

class DownloadRunnable implements Runnable {
    private final HotActivity activity;
    final List objects;
    final int allCount;

    DownloadRunnable(HotActivity activity, List objects, int allCount) {
        this.activity = activity;
        this.objects = objects;
        this.allCount = allCount;
    }

    public void run() {


        // Realm instances are confined to the thread that opened them, so this one is closed
        // before the thread ends.
        Realm realm = Myapp.getBackGroudRealm();//后台线程接收，独立的实例。
        for (int i = 0; i < objects.size(); i++) {

            activity.lastCount++;//总共更新的数量

            AVObject object = (AVObject) objects.get(i);
            String objectId = object.getObjectId();

            String tag = object.getString("tag");
            String tagName = tag == null ? "" : object.getString("tag");

            String itemName = object.getString("fileName_eng") == null ? "" : object.getString("fileName_eng");
            String itemName_zh = object.getString("fileName") == null ? "" : object.getString("fileName");
            AVFile avfile = object.getAVFile("imageData");
            String imageUrl = "";
            if (avfile != null && avfile.getUrl() != null) {
                imageUrl = avfile.getUrl();
            }

            //ID如果已经存在则不要刷新了

            RealmResults<HotObject> rrItemResult = realm.where(HotObject.class).equalTo("objectId", objectId).findAll();
            if (rrItemResult.size() <= 0) {
                HotObject realmObject = new HotObject();
                realmObject.objectId = objectId;
                realmObject.tag = tagName;
                realmObject.nameTitle = itemName;
                realmObject.nameTitle_zh = itemName_zh;
                realmObject.imageUrl = imageUrl;


                realm.beginTransaction();
                realm.insert(realmObject);
                realm.commitTransaction();
            }


            // Remaining is allCount minus the rows counted so far across all pages; for example,
            // allCount 2500 after 1000 rows shows 1500.
            final String infos = activity.getString(R.string.剩余) + ":" + (allCount - activity.lastCount) + " " + activity.getString(R.string.最后刷新的笔刷) + "," + activity.getString(R.string.下载期间不要锁屏_不要切换本应用);

            activity.runOnUiThread(new ProgressRunnable(activity, infos));
        }
        realm.close();
        activity.runOnUiThread(new RefreshRunnable(activity));
    }
}
