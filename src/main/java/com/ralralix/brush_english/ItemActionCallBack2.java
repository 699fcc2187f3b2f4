/*
 * Handles a chosen menu entry for BrushListActivity by matching its text against resource strings
 * and acting on activity.ctObject. Its branches follow ItemActionCallBack's activity path. They
 * cover a guarded download through LeanCloudUtil.vipToDo and DownloadProgressCallBack, and a QR
 * preview followed by a review prompt. They also mark a favorite, share a link or file, and run
 * the chaijieId lookup that opens another BrushListActivity.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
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

class ItemActionCallBack2 implements IntCallBack {
    public void callBack(int pos) {
        // pos must index items, the array shown in the dialog; text that matches no branch does
        // nothing.
        String str=items[pos];
        if(str.equals(activity.getString(R.string.下载))){
            // For example, nameTitle_low "ink", random 37 and endStr "brush" give "ink_37.brush"
            // before illegal characters are removed.
            String fileName=StringUtil.移除文件非法字符(activity.ctObject.nameTitle_low+"_"+ MathUtil.随机数(1,99)+"."+activity.ctObject.endStr);
            File file=new File(Myapp.创建默认保存文件夹,fileName);
            File isExistsFile=new File(activity.ctObject.path);
            // Nothing is downloaded when a file already exists at the recorded path; the alert
            // shows it and the method returns.
            if(isExistsFile.exists()){
                AlertDialogUtil.show提示(activity, activity.getString(R.string.下载过的),activity.getString(R.string.保存路径)+":"+isExistsFile.getPath());
                return;
            }
            // Needs at least one owner; the ranking is sent before the VIP gate.
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));

            LeanCloudUtil.vipToDo(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                    // Screen stays on until the start fails or DownloadProgressCallBack reports
                    // completion or an error.
                    View mainView = activity.getWindow().getDecorView();
                    mainView.setKeepScreenOn(true);
                    String message=activity.getString(R.string.下载期间不要锁屏_不要切换本应用);
                    TextView progressTextView = SelectDialogUtil.创建进度框_下载(activity,message, activity.getString(R.string.常用词)+"...",false);
                    // A false start result clears the screen flag and dialog and shows an alert.
                    // DownloadProgressCallBack later records file on whatever activity.ctObject is
                    // at completion.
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
            // 300 by 300 QR of the item's link; the dialog callback is EmptyActionCallBack2.
            Bitmap bitmap= QrcodeUtil.创建二维码(LinkUtil.getLink(activity.ctObject),300, 300);
            AlertDialogUtil.预览图片(activity,activity.getString(R.string.iPad用户扫码安装笔刷), activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷),bitmap,new EmptyActionCallBack2(activity));
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));
            // Review prompt, asked for only from the QR entry.
            ReviewUtil.评价(activity,"启动二维码的时候评价");
        }
        else if(str.equals(activity.getString(R.string.没有浏览历史))){
            // This R.string.没有浏览历史 entry marks a favorite in one Realm transaction, then shows a
            // toast and notifies LeanCloudUtil.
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
            // Text joins R.string.请等待刷新数据完成, the name, R.string.资源组, the link and
            // R.string.大数据分析的使用排行榜 with ": " and "," separators.
            String text=activity.getString(R.string.请等待刷新数据完成)+": "+activity.ctObject.nameTitle+","+activity.getString(R.string.资源组)+": "+link+","+activity.getString(R.string.大数据分析的使用排行榜);
            ShareUtil.分享文本(activity,text);
        }
        else if(str.equals(activity.getString(R.string.分享文件))){
            // Only an existing file is shared; otherwise the 终止了 text is shown.
            File file=new File(activity.ctObject.path);
            if(file.exists()){
                ShareUtil.分享文件(activity,file);
            }else{
                Myapp.showTop(activity.getString(R.string.终止了));
            }
        }
        else if(str.equals(activity.getString(R.string.找相似笔刷))){
            // Looks up the object whose chaijieId is this item's objectId, then the "文件夹"/"笔刷"
            // folder named after its first owner.
            SourceObject realSo=Myapp.realm.where(SourceObject.class).equalTo("chaijieId",activity.ctObject.objectId).findFirst();
            if(realSo!=null){
                if(realSo.owners.size()>0){
                    String ownerName=realSo.owners.get(0).nameTitle;
                    // Datas.ctObject is replaced before the null check; with no match it stays
                    // null and no screen opens.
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
     * Must be the exact array the dialog showed.
     */
    final String[] items;
    final BrushListActivity activity;

    /**
     * Both fields are set once here; every branch reads activity.ctObject at the time it runs.
     */
    ItemActionCallBack2(BrushListActivity brushListActivity, String[] str) {
        activity = brushListActivity;
        items = str;
    }
}
