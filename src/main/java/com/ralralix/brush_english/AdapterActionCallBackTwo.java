/*
 * Wraps a ResultsAdapter as an ActionCallBack whose callBack method performs no action.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class AdapterActionCallBackTwo implements ActionCallBack {
    final ResultsAdapter adapter;

    AdapterActionCallBackTwo(ResultsAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void callBack() {

    }
}
