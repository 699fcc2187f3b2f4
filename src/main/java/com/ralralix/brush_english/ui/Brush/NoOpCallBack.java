/*
 * ActionCallBack whose callBack does nothing; the constructor ignores its listener argument.
 */
package com.ralralix.brush_english.ui.Brush;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class NoOpCallBack
  implements ActionCallBack
{
  NoOpCallBack(ErrorPreviewListener listener) {}
  
  @Override
  public void callBack() {}
}
