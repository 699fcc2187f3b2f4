/*
 * Single-method callback that delivers a whole ArrayList of String values at once.
 */
package com.ralralix.brush_english.CallBack;

import java.util.ArrayList;

public interface ListStringCallBack {
    void callBack(ArrayList<String> list);
}
