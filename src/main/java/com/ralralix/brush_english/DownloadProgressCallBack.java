package com.ralralix.brush_english;

import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.io.File;
import java.util.Date;

/**
 * Applies download progress on the UI thread. ex non-null means failure. Otherwise, completed
 * means done and progress is a percentage.
 */
class DownloadProgressCallBack implements DownloadCallback {
    public void callBack(Throwable ex, boolean completed, int progress) {
        final Throwable e=ex;
        final int progressValue = progress;
        // Views may only be changed on the UI thread, and this callback may be invoked from
        // another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println(activity.getString(R.string.下载进度)+":"+progressValue+"%");
                if(e==null) {
                    if(completed){
                        mainView.setKeepScreenOn(false);
                        Myapp.showTop(activity.getString(R.string.下载完成));
                        // path, isDownload and downloadDate are saved together. The saved path is
                        // what hides a row's arrow and blocks a repeat download.
                        Myapp.realm.beginTransaction();
                        activity.ctObject.realmSet$path(file.getAbsolutePath());
                        activity.ctObject.realmSet$isDownload(true);
                        activity.ctObject.realmSet$downloadDate(new Date());
                        Myapp.realm.commitTransaction();
                        SelectDialogUtil.dismissDialog();
                        AlertDialogUtil.show提示(activity, activity.getString(R.string.提交成功),activity.getString(R.string.保存路径)+":"+file.getAbsolutePath());
                    }else {
                        progressTextView.setText(activity.getString(R.string.下载) +  activity.ctObject.realmGet$nameTitle() + ": " + progressValue + "%");
                    }

                }
                else {
                    // On error the screen-on flag and dialog are released, and nothing is written
                    // to Realm.
                    mainView.setKeepScreenOn(false);

                    Myapp.showTop(activity.getString(R.string.这个笔刷不能计算_请换一个)+":"+e.getLocalizedMessage());

                    SelectDialogUtil.dismissDialog();
                }
            }
        });
    }

    final View mainView;
    final TextView progressTextView;
    final File file;
    final BrushListActivity activity;

    DownloadProgressCallBack(BrushListActivity brushListActivity, View view, TextView textView, File file) {
        activity = brushListActivity;
        mainView = view;
        progressTextView = textView;
        this.file = file;
    }
}
