/*
 * Forwards an activity result through the whole fragment tree. The public method walks the
 * top-level fragments, and the private one recurses into each child manager, calling the parent
 * before its children.
 */
package cn.valririo.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentUtil {
    /**
     * Hands an activity result on to the activity's fragments and their children.
     */
    public static void onActivityResultInFragment(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            dispatch(fragment, requestCode, resultCode, data);
        }
    }

    private static void dispatch(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // A null entry or a fragment that is not added is skipped together with all its children,
        // because its child manager is never reached.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            dispatch(child, requestCode, resultCode, data);
        }
    }
}
