/*
 * Wraps an AdImageClickListener as an ActionCallBack whose callBack method performs no action.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class AdImageCallBack implements ActionCallBack {
  final AdImageClickListener listener;

  AdImageCallBack(AdImageClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void callBack() {

  }
}
