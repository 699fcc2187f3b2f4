/*
 * Single-method callback that delivers a whole ArrayList of Float values at once.
 */
package com.ralralix.brush_english.CallBack;

import java.util.ArrayList;

public interface ListFloatCallBack {
    void callBack(ArrayList<Float> list);
}
