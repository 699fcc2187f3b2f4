/*
 * Builds the fixed list of painting and texture words. Each call to getWors allocates and fills a
 * fresh ArrayList, so a caller may change its copy without affecting later calls.
 */
package com.ralralix.brush_english.Util;

import java.util.ArrayList;

public class CommonWordsUtil {
    /**
     * Order follows the add calls: 28 entries in all. "glaze" and "shape" each appear twice, so
     * only 26 are distinct, and a caller that counts or indexes the list sees the repeats.
     */
    public static ArrayList<String> getWors() {
        ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add("watercolor");
        arrayList.add("marke");
        arrayList.add("crayon");
        arrayList.add("halftone");
        arrayList.add("glaze");
        arrayList.add("acryloid");
        arrayList.add("dry");
        arrayList.add("wet");
        arrayList.add("blend");
        arrayList.add("sketch");
        arrayList.add("charcoal");
        arrayList.add("ink");
        arrayList.add("illustration");
        arrayList.add("oil");
        arrayList.add("chalk");
        arrayList.add("letter");
        arrayList.add("texture");
        arrayList.add("grain");
        arrayList.add("thick");
        arrayList.add("fine");
        arrayList.add("wash");
        arrayList.add("splash");
        arrayList.add("shadow");
        arrayList.add("shape");
        arrayList.add("smudge");
        arrayList.add("glaze");
        arrayList.add("shape");
        arrayList.add("bleed");

        return arrayList;

    }
}
