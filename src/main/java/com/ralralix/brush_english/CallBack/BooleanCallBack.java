/*
 * Single-method callback that hands one boolean result to its listener.
 */
package com.ralralix.brush_english.CallBack;

public interface BooleanCallBack {
    void callBack(boolean b);
}
