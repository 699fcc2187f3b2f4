/*
 * Wraps a ResultsAdapter as an ActionCallBack whose callBack method performs no action.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class AdapterActionCallBackOne implements ActionCallBack {
    final ResultsAdapter adapter;

    AdapterActionCallBackOne(ResultsAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void callBack() {

    }
}
