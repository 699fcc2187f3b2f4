/*
 * Receives the path of a file saved by a download started from the row menu. It then opens a
 * sharing dialog that shows the save-path label with that path.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.StringCallBack;
import com.ralralix.brush_english.Util.AlertDialogUtil;

import java.io.File;

class ShareFileCallBack implements StringCallBack{
    final ItemSelectCallBack selectCallBack;
    File file;//下载保存的文件

    ShareFileCallBack(ItemSelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    @Override
    public void callBack(String filePath) {
        // The activity is reached through selectCallBack.listener.activity, so the dialog opens
        // over the DownloadActivity that started the download.
        AlertDialogUtil.show分享文件(selectCallBack.listener.activity, selectCallBack.listener.activity.getString(R.string.保存路径) + ":" + filePath, filePath, new BooleanCallBack() {
            @Override
            public void callBack(boolean isShare) {
            }
        });

    }
}
