package com.ralralix.brush_english.Util;

import android.app.Activity;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;
import cn.leancloud.AVUser;
import cn.leancloud.types.AVNull;
import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.Object.SourceObject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

/**
 * Small cloud writes shared by the screens: counts, folder ranking and favorites. Writes are fire
 * and forget; failures are only printed.
 */
public class LeanCloudUtil {

    /**
     * Gives callBack the number of rows the query matches on the server, or -1 when the request
     * fails.
     */
    public static void getQueryCount(AVQuery<? extends AVObject> query, final IntCallBack callBack) {
        query.countInBackground().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer count) {
                callBack.callBack(count);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.callBack(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds one to the folder's rankingCount in RankingFileObject, matched by fileName = the folder's
     * filename_zh. A folder without a row gets a new one with rankingCount 1.
     */
    public static void uppRanking(final SourceObject folder) {
        final String fileName = folder.filename_zh;
        AVQuery<AVObject> query = new AVQuery<>("RankingFileObject");
        query.whereEqualTo("fileName", fileName);
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AVObject> list) {
                AVObject avObject;
                if (list.size() > 0) {
                    avObject = list.get(0);
                    avObject.increment("rankingCount", 1);
                } else {
                    avObject = new AVObject("RankingFileObject");
                    avObject.put("fileName", fileName);
                    avObject.put("rankingCount", 1);
                }
                save(avObject);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stores a FavoritesObject for the record: procreateId = objectId, lastDate = now, and username
     * when a user is logged in.
     */
    public static void addFavorites(String objectId) {
        AVObject avObject = new AVObject("FavoritesObject");
        avObject.put("procreateId", objectId);
        avObject.put("lastDate", new Date());
        AVUser user = AVUser.getCurrentUser();
        if (user != null) {
            avObject.put("username", user.getUsername());
        }
        save(avObject);
    }

    /**
     * Deletes the FavoritesObject rows of the record (procreateId = objectId), only the logged-in
     * user's rows when there is one.
     */
    public static void deleteFavorites(String objectId) {
        AVQuery<AVObject> query = new AVQuery<>("FavoritesObject");
        query.whereEqualTo("procreateId", objectId);
        AVUser user = AVUser.getCurrentUser();
        if (user != null) {
            query.whereEqualTo("username", user.getUsername());
        }
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AVObject> list) {
                if (list.size() > 0) {
                    AVObject.deleteAllInBackground(list).subscribe(new Observer<AVNull>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(AVNull avNull) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs callBack at once for a VIP user, otherwise after the interstitial ad has closed or
     * failed to load.
     */
    public static void vipToDo(Activity activity, ActionCallBack callBack) {
        InterstitialAdManager1.show(activity, callBack);
    }

    private static void save(AVObject avObject) {
        avObject.saveInBackground().subscribe(new Observer<AVObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AVObject saved) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
