package com.ralralix.brush_english.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class ListUtil {
    /**
     * Copies a String[] into a new ArrayList that the caller may add to.
     */
    public static ArrayList<String> string方括号ToArrayList(String[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }

    /**
     * Copies the list back into a new String[] in the same order.
     */
    public static String[] arrayListToString方括号(ArrayList<String> list) {
        return list.toArray(new String[0]);
    }
}
