/*
 * Single-method callback that passes one primitive float value to the listener.
 */
package com.ralralix.brush_english.CallBack;

public interface FloatCallBack {
    void callBack(float value);
}
