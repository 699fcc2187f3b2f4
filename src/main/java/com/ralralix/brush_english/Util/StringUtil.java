package com.ralralix.brush_english.Util;

public class StringUtil {
    /**
     * Removes the characters that file names may not hold: \ / : * ? " < > |
     */
    public static String 移除文件非法字符(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
