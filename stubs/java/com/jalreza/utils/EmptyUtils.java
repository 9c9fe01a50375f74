// Stand-in for the maker's utility library (com.jalreza.utils): emptiness check for text and text fields.
package com.jalreza.utils;

import android.widget.TextView;

public class EmptyUtils {

    /** True for null, blank text, or a text field holding only blanks. */
    public static boolean isEmpty(Object o) {
        if (o instanceof TextView) {
            o = ((TextView) o).getText();
        }
        return o == null || o.toString().trim().length() == 0;
    }
}
