/*
 * Caches two values read from Myapp.reader, which keep their initial values until 更新数据 runs.
 */
package com.ralralix.brush_english.Util;

import com.ralralix.brush_english.Myapp;

//用户数据
public class UserSettingUtil {

    public static boolean 显示翻译 = true;
    public static String 账号 = "";

    public static void 更新数据() {
        显示翻译 = Myapp.reader.getBoolean("显示翻译", false);
        账号 = Myapp.reader.getString("账号", "");

    }
}
