/*
 * Empty ActionCallBack used for ItemActionCallBack3's QR preview; the constructor keeps nothing.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class EmptyActionCallBack3 implements ActionCallBack {
    EmptyActionCallBack3(BrushListActivity activity) {}

    public void callBack() {}
}
