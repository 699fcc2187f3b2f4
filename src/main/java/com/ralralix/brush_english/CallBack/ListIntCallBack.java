/*
 * Single-method callback that delivers a whole ArrayList of Integer values at once.
 */
package com.ralralix.brush_english.CallBack;

import java.util.ArrayList;

public interface ListIntCallBack {
    void callBack(ArrayList<Integer> list);
}
