/*
 * Single-method callback that delivers one java.util.Date to the listener.
 */
package com.ralralix.brush_english.CallBack;

import java.util.Date;

public interface DateCallBack {
    void callBack(Date date);
}
