/*
 * Orders strings naturally with nulls first: two nulls are equal, and null sorts before any
 * string.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
