/*
 * Process-wide static references to the current source item, daily update, category and the latest
 * SourceObject query results, so one screen can read what another one set.
 */
package com.ralralix.brush_english.ui;

import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.Object.DailyUpdateObject;
import com.ralralix.brush_english.Object.SourceObject;

import io.realm.RealmResults;

public class Datas {
     public static SourceObject ctObject;
     public static DailyUpdateObject dailyUpdateObject;//当前日更对象
     public static CategoryObject categoryObject;//当前分类对象
     public static RealmResults<SourceObject> results;//全局最新结果
}
