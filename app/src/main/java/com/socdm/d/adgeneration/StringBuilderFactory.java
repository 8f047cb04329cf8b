/*
 * Creates a StringBuilder already holding a string, for chained appends.
 */
package com.socdm.d.adgeneration;

public final class StringBuilderFactory {

    public static StringBuilder createBuilder(final String string) {
        return new StringBuilder().append(string);
    }
}
