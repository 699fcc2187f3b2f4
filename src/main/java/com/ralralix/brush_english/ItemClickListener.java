/*
 * Handles a tap on a downloaded-item row. It stores the tapped object in the activity's ctObject,
 * builds the menu labels for that object's type and opens a centered selection dialog.
 * ItemSelectCallBack receives the choice along with the same label array, and some taps also show
 * an interstitial ad.
 */
package com.ralralix.brush_english;

import android.view.View;
import android.widget.AdapterView;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.Util.ListUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener{
   final DownloadActivity activity;

    ItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.ctObject = activity.rs.get(position);
        // There are six base labels, and extras are appended by endStr. "brushset" adds
        // R.string.拆解笔刷组, "brush" adds R.string.找相似笔刷, and anything other than "文件夹" adds
        // R.string.来源. For example, a brush gets eight labels.
        String[] items = {activity.getString(R.string.下载), activity.getString(R.string.iPad扫码下载), activity.getString(R.string.添加到收藏夹), activity.getString(R.string.分享链接), activity.getString(R.string.分享文件),activity.getString(R.string.去广告)};
        ArrayList<String> arrayList = ListUtil.string方括号ToArrayList(items);

        if (activity.ctObject.endStr.equals("brushset")) {
            arrayList.add(activity.getString(R.string.拆解笔刷组));
            items = ListUtil.arrayListToString方括号(arrayList);
        }
        if (activity.ctObject.endStr.equals("brush")) {
            arrayList.add(activity.getString(R.string.找相似笔刷));
            items = ListUtil.arrayListToString方括号(arrayList);
        }
        if (!activity.ctObject.endStr.equals("文件夹")) {
            arrayList.add(activity.getString(R.string.来源));
            items = ListUtil.arrayListToString方括号(arrayList);
        }




        // The same items array goes to the dialog and to the callback, so the selected index maps
        // back to the label that was shown.
        SelectDialogUtil.创建中心选择(activity, items, new ItemSelectCallBack(this,items));

        // The ad is shown only when the count returned by Myapp.addAdLoadCount is a multiple of 4.
        if (Myapp.addAdLoadCount() % 4 == 0) {
            InterstitialAdManager1.show(activity, new ActionCallBack() {
                @Override
                public void callBack() {
                }
            });
        }

    }
}
