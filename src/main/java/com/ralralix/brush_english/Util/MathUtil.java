package com.ralralix.brush_english.Util;

import java.util.Random;

public class MathUtil {
    public static Random random = new Random();

    /**
     * A random int from min to max, both included, e.g. 随机数(1,99) gives 1 to 99.
     */
    public static int 随机数(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
