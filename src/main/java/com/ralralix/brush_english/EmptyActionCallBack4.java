/*
 * ActionCallBack with an empty callBack; the given BrushListActivity is not stored.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class EmptyActionCallBack4 implements ActionCallBack {
    EmptyActionCallBack4(BrushListActivity activity) {}

    public void callBack() {}
}
