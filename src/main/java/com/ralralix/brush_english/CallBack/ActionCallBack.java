/*
 * Single-method callback that signals an event without passing any value.
 */
package com.ralralix.brush_english.CallBack;

public interface ActionCallBack {
    void callBack();
}
