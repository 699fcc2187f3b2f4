/*
 * Single-method callback that passes one int value to the listener.
 */
package com.ralralix.brush_english.CallBack;

public interface IntCallBack {
    void callBack(int num);
}
