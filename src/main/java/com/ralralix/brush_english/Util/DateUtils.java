package com.ralralix.brush_english.Util;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.Myapp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Prefix of the preference keys that hold the last run time, so a key never clashes with
     * another setting of the same name.
     */
    public static final String PREFIX = "间隔几天执行一次_";
    public static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Runs action when nothing is stored under key yet or at least days days have passed since the
     * stored time; the current time is stored before action runs. Otherwise nothing happens.
     */
    public static void 间隔几天执行一次(String key, int days, ActionCallBack action) {
        long now = System.currentTimeMillis();
        long last = Myapp.reader.getLong(PREFIX + key, 0);
        if (now - last >= days * DAY) {
            Myapp.editor.putLong(PREFIX + key, now);
            Myapp.editor.commit();
            action.callBack();
        }
    }

    /**
     * Marks key as run now, so 间隔几天执行一次 waits the full interval from this moment.
     */
    public static void 间隔几天执行一次_设置先执行一次(String key) {
        Myapp.editor.putLong(PREFIX + key, System.currentTimeMillis());
        Myapp.editor.commit();
    }

    /**
     * "Today" or "Yesterday" for a time on those calendar days, otherwise the date as yyyy-MM-dd.
     */
    public static String 格式化或今天或昨天_年月日(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) {
            return "Today";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, yesterday)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
