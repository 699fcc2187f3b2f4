/*
 * Callback that receives a Throwable, a boolean flag and an int together.
 */
package com.ralralix.brush_english.CallBack;

public interface DownloadCallback {
    void callBack(Throwable throwable, boolean b, int value);
}
