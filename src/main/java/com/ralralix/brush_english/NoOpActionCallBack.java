/*
 * Implements ActionCallBack with an empty callBack, keeping the SameBrushAdapter given at
 * construction in a final field.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class NoOpActionCallBack implements ActionCallBack {

    final SameBrushAdapter  adapter;

    NoOpActionCallBack(SameBrushAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void callBack() {

    }
}
