/*
 * Copies the given text to the system clipboard as a plain-text clip labelled "Label", replacing
 * whatever the primary clip held.
 */
package com.ralralix.brush_english.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void 复制(Context context, String 发送内容) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", 发送内容);
        clipboard.setPrimaryClip(clip);
    }
}
