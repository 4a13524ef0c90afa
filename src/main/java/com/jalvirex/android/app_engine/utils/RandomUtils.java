/*
 * Shuffles an int array in place with one shared Random.
 */
package com.jalvirex.android.app_engine.utils;

import java.util.Random;

/**
 * 随机工具
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * 原地打乱数组顺序
     */
    public static void shuffle(int[] array) {
        // Fisher-Yates: each position from the end swaps with a random index from 0 to i, so every
        // order is equally likely. Arrays of length 0 or 1 are left as they are.
        for (int i = array.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
