/*
 * Single-method callback that passes one primitive double value to the listener.
 */
package com.ralralix.brush_english.CallBack;

public interface DoubleCallBack {
    void callBack(double value);
}
