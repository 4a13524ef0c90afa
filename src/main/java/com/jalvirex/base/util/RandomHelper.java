/*
 * Two ways to build a string of random decimal digits of a given length from SecureRandom. A
 * length of zero or less yields an empty string, and leading zeros are kept.
 */
package com.jalvirex.base.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomHelper {

    private static final  int RANDOM_BASE = 10;

    /**
     * 获取指定位数的纯数字随机字符串
     * @param digit 位数
     * @return 随机字符串
     */
    public static String getRandomStr(int digit) {
        Random rand = new SecureRandom();
        String result = "";
        for(int i = 0;i < digit;i++) {
            result += String.valueOf(rand.nextInt(RANDOM_BASE));
        }
        return result;
    }

    /**
     * 获取指定位数的纯数字随机字符串
     */
    public String identifyCodeBuilder(int digit) {
        char[] factor = {'0','1','2','3','4','5','6','7','8','9'};
        int start = 0;
        int end = factor.length;
        String result = "";
        SecureRandom random = new SecureRandom();
        int temp;
        for (int i = 0;i < digit;i++) {
            // nextDouble is in [0,1), so scaling by 10 gives an index from 0 to 9; for example
            // 0.37 becomes 3.7, which truncates to 3 and picks '3'.
            temp = (int)(random.nextDouble() * (end - start) + start);
            result += factor[temp];
        }
        return result;
    }
}
