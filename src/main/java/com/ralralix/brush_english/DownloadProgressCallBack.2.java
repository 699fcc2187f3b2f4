package com.ralralix.brush_english;

import android.view.View;
import android.widget.TextView;

import com.ralralix.brush_english.CallBack.DownloadCallback;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

import java.util.Date;

/**
 * Receives download progress and applies it to the UI, closing the dialog on finish or error.
 */
class DownloadProgressCallBack implements DownloadCallback {
    final ShareFileCallBack shareCallBack;
    final View mainView;
    final TextView progressTextView;

    DownloadProgressCallBack(ShareFileCallBack shareCallBack, View mainView, TextView progressTextView) {
        this.shareCallBack = shareCallBack;
        this.mainView = mainView;
        this.progressTextView = progressTextView;
    }

    @Override
    public void callBack(Throwable throwable, boolean isFinish, int progress) {
        // Views must be touched on the UI thread, and a Realm instance only on the thread that
        // opened it, so everything is posted there.
        shareCallBack.selectCallBack.listener.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                System.out.println(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载进度) + ":" + progress + "%");
                if (throwable == null) {

                    // On completion the path, isDownload and downloadDate are written in one
                    // transaction. DownloadActivity's live query then shows the row at the top.
                    if (isFinish) {
                        mainView.setKeepScreenOn(false);


                        Myapp.showTop(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载完成));
                       Myapp.realm.beginTransaction();
                       shareCallBack.selectCallBack.listener.activity.ctObject.realmSet$path(shareCallBack.file.getAbsolutePath());
                       shareCallBack.selectCallBack.listener.activity.ctObject.realmSet$isDownload(true);
                       shareCallBack.selectCallBack.listener.activity.ctObject.realmSet$downloadDate(new Date());
                       Myapp.realm.commitTransaction();

                        SelectDialogUtil.dismissDialog();

                        AlertDialogUtil.show提示(shareCallBack.selectCallBack.listener.activity, shareCallBack.selectCallBack.listener.activity.getString(R.string.提交成功), shareCallBack.selectCallBack.listener.activity.getString(R.string.保存路径) + ":" + shareCallBack.file.getAbsolutePath());

                    } else {
                        // Progress is shown as a percentage after the name, e.g. "…: 45%".
                        progressTextView.setText(shareCallBack.selectCallBack.listener.activity.getString(R.string.下载) + shareCallBack.selectCallBack.listener.activity.ctObject.realmGet$nameTitle() + ": " + progress + "%");

                    }


                } else {
                    // On error the screen is released and the dialog dismissed, with nothing
                    // written to Realm.
                    mainView.setKeepScreenOn(false);
                    Myapp.showTop(shareCallBack.selectCallBack.listener.activity.getString(R.string.这个笔刷不能计算_请换一个) + ":" + throwable.getLocalizedMessage());
                    SelectDialogUtil.dismissDialog();

                }
            }
        });
    }
}
