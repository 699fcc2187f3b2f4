/*
 * Carries out the action picked from the row menu, always on the activity's current ctObject.
 * Because the menu length varies with the item type, the choice is matched by comparing label text
 * against the same string resources, not by index. Actions cover downloading, showing a QR code of
 * the item's link, saving it as a favorite in Realm and on LeanCloud, sharing its link or file,
 * and opening other screens. Those screens receive their object through the static Datas.ctObject.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.LinkUtil;
import com.ralralix.brush_english.Util.QrcodeUtil;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.UserWorkUtil;
import com.ralralix.brush_english.ui.Datas;

import java.util.Date;

class ItemSelectCallBack implements IntCallBack{
    final ItemClickListener listener;
    final String[] items;

    ItemSelectCallBack(ItemClickListener listener, String[] items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void callBack(int selectPosition) {
        // selectPosition indexes the array the dialog displayed, so it must be the same items
        // array built by ItemClickListener.
        String selectItem = items[selectPosition];
        if (selectItem.equals(listener.activity.getString(R.string.下载))) {
            // When the download finishes, ShareFileCallBack receives the saved path.
            UserWorkUtil.下载(listener.activity, listener.activity.ctObject, new ShareFileCallBack(this));


        } else if (selectItem.equals(listener.activity.getString(R.string.iPad扫码下载))) {
            String url = LinkUtil.getLink(listener.activity.ctObject);
            // Encodes the item's link as a 300 by 300 QR code for the preview dialog.
            Bitmap bitmap = QrcodeUtil.创建二维码(url, 300, 300);
            AlertDialogUtil.预览图片(listener.activity, listener.activity.getString(R.string.iPad用户扫码安装笔刷), listener.activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷), bitmap, new ActionCallBack() {
                @Override
                public void callBack() {

                }
            });
            // Reads the first owner, so this branch needs ctObject to have a non-empty owners
            // list.
            LeanCloudUtil.uppRanking(listener.activity.ctObject.owners.get(0));
        } else if (selectItem.equals(listener.activity.getString(R.string.添加到收藏夹))) {
            // Fields of a Realm-managed object may only change inside a write transaction, so the
            // flag and the date are set between begin and commit.
            Myapp.realm.beginTransaction();
            listener.activity.ctObject.isFavorites = true;
            listener.activity.ctObject.favoritesDate = new Date();
            Myapp.realm.commitTransaction();
            Myapp.showTop(listener.activity.getString(R.string.已加入到收藏夹));
            // After the local save, the favorite and the first owner's ranking are also reported
            // to LeanCloud, which again reads owners at index 0.
            LeanCloudUtil.addFavorites(listener.activity.ctObject.objectId);
            LeanCloudUtil.uppRanking(listener.activity.ctObject.owners.get(0));
        } else if (selectItem.equals(listener.activity.getString(R.string.分享链接))) {

            String link = LinkUtil.getLink(listener.activity.ctObject);
            // Builds the shared text from the name label, the title, the link label and the link,
            // followed by a fixed English note.
            String shareText = listener.activity.getString(R.string.资源名字) +
                    ": "
                    + listener.activity.ctObject.nameTitle + "," +
                    listener.activity.getString(R.string.链接) + ": " + link + ",If you can't download it on facebook or Twitter, please open it in an external browser";

            ShareUtil.分享文本(listener.activity, shareText);
        } else if (selectItem.equals(listener.activity.getString(R.string.分享文件))) {
            UserWorkUtil.分享文件(listener.activity, listener.activity.ctObject);
        } else if (selectItem.equals(listener.activity.getString(R.string.拆解笔刷组))) {
            // Finds the object whose chaijieId equals this brushset's objectId. Next it finds the
            // "文件夹" folder in category "笔刷" whose nameTitle matches that object's first owner, and
            // opens BrushListActivity on it. When the first lookup fails a message is shown; a
            // missing owner or folder does nothing.
            SourceObject find = Myapp.realm.where(SourceObject.class).equalTo("chaijieId", listener.activity.ctObject.objectId).findFirst();
            if (find != null) {
                if (find.owners.size() > 0) {
                    String name = find.owners.get(0).nameTitle;
                    Datas.ctObject = Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").equalTo("category", "笔刷").equalTo("nameTitle", name).findFirst();
                    if (Datas.ctObject != null) {
                        Intent intent = new Intent();
                        intent.setClass(listener.activity, BrushListActivity.class);
                        listener.activity.startActivity(intent);
                    }
                }


            } else {
                Myapp.showTop(listener.activity.getString(R.string.这个笔刷组暂时不能拆开_请换一个));
            }
        } else if (selectItem.equals(listener.activity.getString(R.string.找相似笔刷))) {
            // Only items with a non-empty hash can open the similar-brush screen; for the rest a
            // message is shown instead.
            if (!listener.activity.ctObject.hash.isEmpty()) {
                Datas.ctObject = listener.activity.ctObject;
                Intent intent = new Intent();
                intent.setClass(listener.activity, SameBrushActivity.class);
                listener.activity.startActivity(intent);
            } else {
                Myapp.showTop(listener.activity.getString(R.string.这个笔刷不能计算_请换一个));
            }

        } else if (selectItem.equals(listener.activity.getString(R.string.来源))) {
            Intent intent = new Intent();
            intent.setClass(listener.activity, BrushListActivity.class);
            // The source shown is the first owner; an item with no owner has none.
            if (listener.activity.ctObject.owners.size() > 0) {
                Datas.ctObject = listener.activity.ctObject.owners.get(0);
                listener.activity.startActivity(intent);
            }
        } else if (selectItem.equals(listener.activity.getString(R.string.去广告))) {
            // The R.string.去广告 choice hands the activity to UserWorkUtil.会员.
            UserWorkUtil.会员(listener.activity);
        }





    }
}
