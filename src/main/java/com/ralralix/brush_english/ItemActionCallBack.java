/*
 * Runs the menu entry a user picked for the current brush, on BrushListActivity or on the screen
 * held by a SameBrushAdapter. callBack routes to callBackSameBrush when an adapter was given;
 * otherwise it handles the entry against activity.ctObject. A download checks for an existing
 * file, raises the owner's ranking, and passes through LeanCloudUtil.vipToDo. Only then does it
 * start DownloadUtil.下载, with a progress callback that updates a dialog and records the file in
 * Realm. The other entries show a QR code, mark a favorite, share a link or file, or open another
 * list by replacing Datas.ctObject.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.DownloadUtil;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.LinkUtil;
import com.ralralix.brush_english.Util.MathUtil;
import com.ralralix.brush_english.Util.QrcodeUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.StringUtil;
import com.ralralix.brush_english.ui.Datas;

import java.io.File;
import java.util.Date;

/**
 * Handles a chosen menu position for BrushListActivity or, when built with a SameBrushAdapter, for
 * SameBrushActivity. items must be the exact array shown in the dialog, because pos indexes it and
 * each branch matches on resource text.
 */
class ItemActionCallBack implements IntCallBack {
    public void callBack(int pos) {
        // The constructors set only one of adapter and activity to a non-null value, so this check
        // alone picks the path.
        if (adapter != null) {
            callBackSameBrush(pos);
            return;
        }
        // pos must be a valid index into items. The text at that index, not the position, selects
        // the branch, and text matching no branch does nothing.
        String str=items[pos];
        if(str.equals(activity.getString(R.string.下载))){
            // File name is nameTitle_low, "_", a number from MathUtil.随机数(1,99), "." and endStr,
            // passed through StringUtil.移除文件非法字符. For example "ink", 37 and "brush" give
            // "ink_37.brush" before that cleanup.
            String fileName=StringUtil.移除文件非法字符(activity.ctObject.nameTitle_low+"_"+ MathUtil.随机数(1,99)+"."+activity.ctObject.endStr);
            File file=new File(Myapp.创建默认保存文件夹,fileName);
            File isExistsFile=new File(activity.ctObject.path);
            // An item whose recorded path still exists is not fetched again; the alert shows that
            // path and the method returns.
            if(isExistsFile.exists()){
                AlertDialogUtil.show提示(activity,activity.getString(R.string.下载过的),activity.getString(R.string.保存路径)+":"+isExistsFile.getPath());
                return;
            }
            // Needs at least one owner. The ranking call comes before the VIP gate, so it is sent
            // whatever vipToDo then does.
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));
            LeanCloudUtil.vipToDo(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                    // Keeps the screen on during the download. DownloadProgressCallBack clears
                    // this on completion or on error, and a failed start clears it below.
                    View mainView = activity.getWindow().getDecorView();
                    mainView.setKeepScreenOn(true);
                    String message=activity.getString(R.string.下载期间不要锁屏_不要切换本应用);
                    // The dialog's text view is returned so DownloadProgressCallBack can write
                    // percentages into it.
                    TextView progressTextView = SelectDialogUtil.创建进度框_下载(activity,message, activity.getString(R.string.常用词)+"...",false);
                    // The BooleanCallBack handles a failed start: it clears the flag, closes the
                    // dialog and shows an alert. Progress, completion and errors go to
                    // DownloadProgressCallBack, which records file on activity.ctObject.
                    DownloadUtil.下载(activity, fileName, activity.ctObject.url, file, new BooleanCallBack() {
                        @Override
                        public void callBack(boolean is) {
                            if(!is){
                                mainView.setKeepScreenOn(false);
                                SelectDialogUtil.dismissDialog();
                                AlertDialogUtil.show提示(activity, activity.getString(R.string.提交成功),activity.getString(R.string.每日更新));
                            }

                        }
                    }, new DownloadProgressCallBack(activity, mainView, progressTextView, file));
                }
            });
        }
        else if(str.equals(activity.getString(R.string.iPad扫码下载))){
            // 300 by 300 QR bitmap of the item's link, shown with an EmptyActionCallBack, followed
            // by a ranking bump and a review prompt.
            Bitmap bitmap= QrcodeUtil.创建二维码(LinkUtil.getLink(activity.ctObject),300, 300);
            AlertDialogUtil.预览图片(activity,activity.getString(R.string.iPad用户扫码安装笔刷), activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷),bitmap,new EmptyActionCallBack(activity));
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));
            ReviewUtil.评价(activity,"启动二维码的时候评价");
        }
        else if(str.equals(activity.getString(R.string.没有浏览历史))){
            // This entry, matched by R.string.没有浏览历史, sets the favorite flag and date in one Realm
            // transaction, then shows a toast and reports to LeanCloudUtil.
            Myapp.realm.beginTransaction();
            activity.ctObject.isFavorites = true;
            activity.ctObject.favoritesDate = new Date();
            Myapp.realm.commitTransaction();
            Myapp.showTop(activity.getString(R.string.官方网站));
            LeanCloudUtil.addFavorites(activity.ctObject.objectId);
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));
        }
        else if(str.equals(activity.getString(R.string.分享链接))){
            String link=LinkUtil.getLink(activity.ctObject);
            // Text is R.string.请等待刷新数据完成, ": ", the name, ",", R.string.资源组, ": ", the link, ",",
            // then R.string.大数据分析的使用排行榜.
            String text=activity.getString(R.string.请等待刷新数据完成)+": "+activity.ctObject.nameTitle+","+activity.getString(R.string.资源组)+": "+link+","+activity.getString(R.string.大数据分析的使用排行榜);
            ShareUtil.分享文本(activity,text);
        }
        else if(str.equals(activity.getString(R.string.分享文件))){
            // Shares only a file that still exists at the recorded path; otherwise the 终止了 text is
            // shown.
            File file=new File(activity.ctObject.path);
            if(file.exists()){
                ShareUtil.分享文件(activity,file);
            }else{
                Myapp.showTop(activity.getString(R.string.终止了));
            }
        }
        else if(str.equals(activity.getString(R.string.找相似笔刷))){
            // The 找相似笔刷 entry here finds the object whose chaijieId equals this item's objectId,
            // then the "文件夹"/"笔刷" folder named after its first owner. Datas.ctObject is set even
            // when that lookup is null, and then nothing opens.
            SourceObject realSo=Myapp.realm.where(SourceObject.class).equalTo("chaijieId",activity.ctObject.objectId).findFirst();
            if(realSo!=null){
                if(realSo.owners.size()>0){
                    String ownerName=realSo.owners.get(0).nameTitle;
                    Datas.ctObject=Myapp.realm.where(SourceObject.class).equalTo("tag","文件夹").equalTo("category","笔刷").equalTo("nameTitle",ownerName).findFirst();
                    if(Datas.ctObject!=null){
                        Intent intent=new Intent();
                        intent.setClass(activity,BrushListActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }else {
                Myapp.showTop(activity.getString(R.string.资源));
            }
        }
    }

    /**
     * Exact array shown in the dialog; pos indexes it.
     */
    final String[] items;
    final BrushListActivity activity;
    /**
     * Non-null only for the SameBrushAdapter constructor, and it then decides every branch through
     * adapter.activity.
     */
    final SameBrushAdapter adapter;

    /**
     * BrushListActivity path; adapter stays null.
     */
    ItemActionCallBack(BrushListActivity brushListActivity, String[] str) {
        activity = brushListActivity;
        items = str;
        adapter = null;
    }

    /**
     * SameBrushAdapter path; activity stays null, so the activity branches of callBack are not
     * reached.
     */
    ItemActionCallBack(SameBrushAdapter adapter, String[] items){
        this.adapter = adapter;
        this.items = items;
        this.activity = null;
    }

    /**
     * Handles the entry against adapter.activity.ctObject. It adds two entries, 找不到 and 条数. Its QR
     * entry sends no ranking or review prompt, and its favorite entry only writes Realm.
     */
    private void callBackSameBrush(int p) {
        String name = items[p];
        if (name.equals(adapter.activity.getString(R.string.下载))) {
            final String fileName = StringUtil.移除文件非法字符(adapter.activity.ctObject.nameTitle_low + "_" + MathUtil.随机数(1, 99) + "." + adapter.activity.ctObject.endStr);
            final File file = new File(Myapp.创建默认保存文件夹, fileName);
            File pathFile = new File(adapter.activity.ctObject.path);
            // Existing download: only the alert with the stored path is shown, and no ranking is
            // sent.
            if (pathFile.exists()) {
                AlertDialogUtil.show提示(adapter.activity, adapter.activity.getString(R.string.下载过的), adapter.activity.getString(R.string.保存路径) + ":" + pathFile.getPath());
            } else {

                // Needs at least one owner; the ranking goes out before vipToDo.
                LeanCloudUtil.uppRanking(adapter.activity.ctObject.owners.get(0));
                LeanCloudUtil.vipToDo(adapter.activity ,new ActionCallBack() {
                    @Override
                    public void callBack() {
                        final View view = adapter.activity.getWindow().getDecorView();
                        // Keeps the screen awake during the download. It is turned off again on
                        // completion, error or a failed start.
                        view.setKeepScreenOn(true);
                        final String hint = adapter.activity.getString(R.string.下载期间不要锁屏_不要切换本应用);
                        final TextView progressTextView = SelectDialogUtil.创建进度框_下载(adapter.activity,hint, adapter.activity.getString(R.string.常用词), false);
                        // On a failed start, the first callback clears the screen flag and dialog.
                        DownloadUtil.下载(adapter.activity,fileName, adapter.activity.ctObject.url, file, new BooleanCallBack() {
                            @Override
                            public void callBack(boolean bool) {
                                if (!bool) {
                                    view.setKeepScreenOn(false);
                                    SelectDialogUtil.dismissDialog();
                                    AlertDialogUtil.show提示(adapter.activity, adapter.activity.getString(R.string.提交成功), adapter.activity.getString(R.string.每日更新));
                                }
                            }
                        }, new DownloadCallback() {
                            @Override
                            public void callBack(Throwable throwable, boolean isCompleted, int percentDone) {

                                adapter.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println(adapter.activity.getString(R.string.下载进度) + ":" + percentDone + "%");
                                        if (throwable == null) {
                                            if (isCompleted) {
                                                view.setKeepScreenOn(false);
                                                Myapp.showTop(adapter.activity.getString(R.string.下载完成));
                                                Myapp.realm.beginTransaction();
                                                adapter.activity.ctObject.path = file.getAbsolutePath();
                                                adapter.activity.ctObject.isDownload = true;
                                                adapter.activity.ctObject.downloadDate = new Date();
                                                Myapp.realm.commitTransaction();
                                                SelectDialogUtil.dismissDialog();
                                                AlertDialogUtil.show提示(adapter.activity, adapter.activity.getString(R.string.提交成功), adapter.activity.getString(R.string.保存路径) + ":" + file.getAbsolutePath());
                                            } else {
                                                // For example, percentDone 42 shows the 下载 text, the
                                                // name and ": 42%".
                                                progressTextView.setText(adapter.activity.getString(R.string.下载) + adapter.activity.ctObject.nameTitle + ": " + percentDone + "%");
                                            }
                                        } else {
                                            // Errors clear the flag, show the localized message
                                            // after the 这个笔刷不能计算_请换一个 text, and close the dialog.
                                            view.setKeepScreenOn(false);
                                            Myapp.showTop(adapter.activity.getString(R.string.这个笔刷不能计算_请换一个) + ":" + throwable.getLocalizedMessage());
                                            SelectDialogUtil.dismissDialog();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });

            }
        } else if (name.equals(adapter.activity.getString(R.string.iPad扫码下载))) {
            Bitmap bitmap = QrcodeUtil.创建二维码(LinkUtil.getLink(adapter.activity.ctObject), 300, 300);
            AlertDialogUtil.预览图片(adapter.activity, adapter.activity.getString(R.string.iPad用户扫码安装笔刷), adapter.activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷), bitmap, new ActionCallBack() {
                @Override
                public void callBack() {

                }
            });
        } else if (name.equals(adapter.activity.getString(R.string.没有浏览历史))) {
            // Favorite flag and date only; unlike the activity path, there is no toast and nothing
            // is sent to LeanCloudUtil.
            Myapp.realm.beginTransaction();
            adapter.activity.ctObject.isFavorites = true;
            adapter.activity.ctObject.favoritesDate = new Date();
            Myapp.realm.commitTransaction();
        } else if (name.equals(adapter.activity.getString(R.string.分享链接))) {
            String link = LinkUtil.getLink(adapter.activity.ctObject);
            String text = adapter.activity.getString(R.string.请等待刷新数据完成) + ": " + adapter.activity.ctObject.nameTitle + "," + adapter.activity.getString(R.string.资源组) + ": " + link + "," + adapter.activity.getString(R.string.大数据分析的使用排行榜);
            ShareUtil.分享文本(adapter.activity, text);
        } else if (name.equals(adapter.activity.getString(R.string.分享文件))) {
            File file = new File(adapter.activity.ctObject.path);
            if (file.exists()) {
                ShareUtil.分享文件(adapter.activity, file);
            } else {
                Myapp.showTop(adapter.activity.getString(R.string.终止了));
            }
        } else if (name.equals(adapter.activity.getString(R.string.找相似笔刷))) {
            // Same chaijieId-to-owner-folder lookup as the activity path; a missing folder leaves
            // Datas.ctObject null and opens nothing.
            SourceObject so = Myapp.realm.where(SourceObject.class).equalTo("chaijieId", adapter.activity.ctObject.objectId).findFirst();
            if (so != null) {
                if (so.owners.size() > 0) {
                    String nameTitle = so.owners.get(0).nameTitle;
                    Datas.ctObject = Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").equalTo("category", "笔刷").equalTo("nameTitle", nameTitle).findFirst();
                    if (Datas.ctObject != null) {
                        Intent intent = new Intent();
                        intent.setClass(adapter.activity, BrushListActivity.class);
                        adapter.activity.startActivity(intent);
                    }
                }
            } else {
                Myapp.showTop(adapter.activity.getString(R.string.资源));
            }
        } else if (name.equals(adapter.activity.getString(R.string.找不到))) {
            // An item with an empty hash cannot be searched, so 计算查找 runs on this same screen only
            // when hash is non-empty.
            if (!adapter.activity.ctObject.hash.isEmpty()) {
                adapter.activity.计算查找(adapter.activity.ctObject);
            } else {
                Myapp.showTop(adapter.activity.getString(R.string.购买));
            }
        } else if (name.equals(adapter.activity.getString(R.string.条数))) {
            // The intent is built first but only started when an owner exists.
            Intent intent = new Intent();
            intent.setClass(adapter.activity, BrushListActivity.class);
            // Opens the first owner's list; an item with no owner has none to open.
            if (adapter.activity.ctObject.owners.size() > 0) {
                Datas.ctObject = adapter.activity.ctObject.owners.get(0);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
