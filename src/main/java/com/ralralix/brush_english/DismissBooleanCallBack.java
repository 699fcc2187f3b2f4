/*
 * Reacts to a boolean result in the preview flow, and reaches the activity through the
 * PreviewCallBack, its listener and that listener's adapter.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;

class DismissBooleanCallBack implements BooleanCallBack {
    final PreviewCallBack previewCallBack;

    DismissBooleanCallBack(PreviewCallBack previewCallBack) {
        this.previewCallBack = previewCallBack;
    }

    @Override
    public void callBack(boolean bValue) {
        // Only a false value closes the selection dialog and shows a prompt; true leaves
        // everything as it is.
        if (!bValue) {
            SelectDialogUtil.dismissDialog();
            AlertDialogUtil.show提示(previewCallBack.listener.adapter.activity, previewCallBack.listener.adapter.activity.getString(R.string.提交成功), previewCallBack.listener.adapter.activity.getString(R.string.每日更新));
        }
    }
}
