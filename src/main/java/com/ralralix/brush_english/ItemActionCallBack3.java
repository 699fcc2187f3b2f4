/*
 * Handles a chosen menu entry for BrushListActivity, matching the entry's text against resource
 * strings and acting on activity.ctObject. Download, QR, favorite and sharing follow
 * ItemActionCallBack2, except that the QR entry asks for no review. In place of the chaijieId
 * lookup, the 找不到 entry hands the item to SameBrushActivity through Datas.ctObject when its hash
 * is non-empty.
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

class ItemActionCallBack3 implements IntCallBack {
    public void callBack(int pos) {
        // pos indexes items; unmatched text does nothing.
        String str=items[pos];
        if(str.equals(activity.getString(R.string.下载))){
            // For example "ink", 37 and "brush" give "ink_37.brush" before StringUtil.移除文件非法字符
            // cleans it.
            String fileName=StringUtil.移除文件非法字符(activity.ctObject.nameTitle_low+"_"+ MathUtil.随机数(1,99)+"."+activity.ctObject.endStr);
            File file=new File(Myapp.创建默认保存文件夹,fileName);
            File isExistsFile=new File(activity.ctObject.path);
            // An existing file at the recorded path stops the download; its path is shown instead.
            if(isExistsFile.exists()){
                AlertDialogUtil.show提示(activity, activity.getString(R.string.下载过的),activity.getString(R.string.保存路径)+":"+isExistsFile.getPath());
                return;
            }
            // Needs at least one owner; sent before vipToDo.
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));

            LeanCloudUtil.vipToDo(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                    // Screen kept on until a failed start, or DownloadProgressCallBack sees
                    // completion or an error.
                    View mainView = activity.getWindow().getDecorView();
                    mainView.setKeepScreenOn(true);
                    String message=activity.getString(R.string.下载期间不要锁屏_不要切换本应用);
                    TextView progressTextView = SelectDialogUtil.创建进度框_下载(activity,message, activity.getString(R.string.常用词)+"...",false);
                    // A failed start is undone here. Progress, completion and errors go to
                    // DownloadProgressCallBack, which records file on activity.ctObject as it
                    // stands at completion.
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
            Bitmap bitmap= QrcodeUtil.创建二维码(LinkUtil.getLink(activity.ctObject),300, 300);
            // 300 by 300 QR dialog with EmptyActionCallBack3; the ranking goes up, but no review
            // prompt follows.
            AlertDialogUtil.预览图片(activity,activity.getString(R.string.iPad用户扫码安装笔刷), activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷),bitmap,new EmptyActionCallBack3(activity));
            LeanCloudUtil.uppRanking(activity.ctObject.owners.get(0));
        }
        else if(str.equals(activity.getString(R.string.没有浏览历史))){
            // This R.string.没有浏览历史 entry writes the favorite flag and date in one Realm
            // transaction, then shows a toast and notifies LeanCloudUtil.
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
            String text=activity.getString(R.string.请等待刷新数据完成)+": "+activity.ctObject.nameTitle+","+activity.getString(R.string.资源组)+": "+link+","+activity.getString(R.string.大数据分析的使用排行榜);
            ShareUtil.分享文本(activity,text);
        }
        else if(str.equals(activity.getString(R.string.分享文件))){
            // Shares the recorded file only if it exists; otherwise the 终止了 text is shown.
            File file=new File(activity.ctObject.path);
            if(file.exists()){
                ShareUtil.分享文件(activity,file);
            }else{
                Myapp.showTop(activity.getString(R.string.终止了));
            }
        }
        else if(str.equals(activity.getString(R.string.找不到))){
            // The similarity screen needs a non-empty hash. Datas.ctObject then points at this
            // brush rather than at the list's folder.
            if(!activity.ctObject.hash.isEmpty()){
                Datas.ctObject=activity.ctObject;
                Intent intent=new Intent();
                intent.setClass(activity,SameBrushActivity.class);
                activity.startActivity(intent);
            }else{
                Myapp.showTop(activity.getString(R.string.购买));
            }
        }
    }

    /**
     * The exact array shown in the dialog.
     */
    final String[] items;
    final BrushListActivity activity;

    /**
     * Both fields are fixed here; branches read activity.ctObject when they run.
     */
    ItemActionCallBack3(BrushListActivity brushListActivity, String[] str) {
        activity = brushListActivity;
        items = str;
    }
}
