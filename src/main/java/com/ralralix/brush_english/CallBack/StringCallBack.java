/*
 * Single-method callback that delivers one String message to the listener.
 */
package com.ralralix.brush_english.CallBack;

public interface StringCallBack {
    void callBack(String msg);
}
