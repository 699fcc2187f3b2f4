/*
 * Wraps a PreviewClickListener as an ActionCallBack whose callBack method performs no action.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class NoopActionCallBack implements ActionCallBack {
    final PreviewClickListener listener;

    NoopActionCallBack(PreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void callBack() {
    }
}
