/*
 * Builds 12-character random passwords from a SecureRandom. It takes one character from each of
 * four character sets, fills the rest from their union, then shuffles with the same random source.
 * The sets leave out I, O, l, o, 0 and 1.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 随机密码生成器
 */
public class PasswordGenerator {

    private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijkmnpqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final String SYMBOLS = "!@#$%&*";
    /**
     * The union holds 24 + 24 + 8 + 7 = 63 characters and supplies the free positions.
     */
    private static final String ALL = UPPER + LOWER + DIGITS + SYMBOLS;

    /**
     * 密码长度
     */
    private static final int PASSWORD_LENGTH = 12;

    /**
     * A single SecureRandom both picks the characters and drives the shuffle.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordGenerator() {
    }

    /**
     * 生成随机密码：12位，至少包含一个大写字母、一个小写字母、一个数字和一个特殊字符
     */
    public static String generatePassword() {
        List<Character> chars = new ArrayList<>(PASSWORD_LENGTH);
        chars.add(randomChar(UPPER));
        chars.add(randomChar(LOWER));
        chars.add(randomChar(DIGITS));
        chars.add(randomChar(SYMBOLS));
        // Fills the remaining 8 of the 12 positions from ALL, so any class may appear more than
        // once.
        while (chars.size() < PASSWORD_LENGTH) {
            chars.add(randomChar(ALL));
        }
        // The required characters are added first, so the list is shuffled to spread them out.
        Collections.shuffle(chars, RANDOM);
        StringBuilder sb = new StringBuilder(PASSWORD_LENGTH);
        for (Character c : chars) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static char randomChar(String source) {
        // nextInt(length) is uniform over 0 to length-1, so every character in the set is equally
        // likely.
        return source.charAt(RANDOM.nextInt(source.length()));
    }
}
