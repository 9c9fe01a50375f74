// Stand-in for the maker's utility library (com.jalreza.utils): a text field's content as a trimmed string.
package com.jalreza.utils;

import android.widget.TextView;

public class StringUtils {

    public static String getString(TextView view) {
        return view.getText().toString().trim();
    }
}
