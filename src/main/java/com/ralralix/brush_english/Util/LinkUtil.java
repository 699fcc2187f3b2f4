package com.ralralix.brush_english.Util;

import com.ralralix.brush_english.Object.SourceObject;

public class LinkUtil {
    /**
     * The download address of the record's file, as stored in its url field.
     */
    public static String getLink(SourceObject sourceObject) {
        return sourceObject.url;
    }
}
