/*
 * Single-method callback that delivers a map from String keys to String values.
 */
package com.ralralix.brush_english.CallBack;

import java.util.Map;

public interface MapStringToStringCallBack {
    void callBack(Map<String, String> map);
}
