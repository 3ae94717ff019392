/*
 * Tests length only, so whitespace such as " " counts as not empty; isNotEmpty is the exact
 * negation.
 */
package com.wellano.RubikCube.util;

/**
 * Emptiness checks for texts used across the app: null and "" count as empty.
 */
public class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
