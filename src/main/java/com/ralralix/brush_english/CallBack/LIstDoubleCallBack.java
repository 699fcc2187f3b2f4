/*
 * Single-method callback that delivers a whole List of Double values at once.
 */
package com.ralralix.brush_english.CallBack;

import java.util.List;

public interface LIstDoubleCallBack {
    void callBack(List<Double> list);
}
