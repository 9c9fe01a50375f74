/*
 * A single null-or-empty test for text, text views, collections and maps, and any other non-null
 * object counts as not empty.
 */
package cn.valririo.util;

import android.widget.TextView;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Trims first, so whitespace-only text such as "  " counts as empty.
            return ((CharSequence) obj).toString().trim().length() == 0;
        }
        if (obj instanceof TextView) {
            // Recurses on the view's text, which then takes the CharSequence branch.
            return isEmpty(((TextView) obj).getText());
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }
}
