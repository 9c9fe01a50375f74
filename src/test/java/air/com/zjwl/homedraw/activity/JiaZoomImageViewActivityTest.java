/*
 * Robolectric test that opens the zoom-image activity with a title and an image address as extras,
 * checks that the title is shown and that the view holder holds the views findViewById returns,
 * then taps the left navigation view and expects the activity to finish.
 */
package air.com.zjwl.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import air.com.zjwl.homedraw.R;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JiaZoomImageViewActivityTest {

    @Test
    public void showsTitleInjectsViewsAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaZoomImageViewActivity.class)
                .putExtra("string_extra", "户型图")
                .putExtra("string_extra2", "http://127.0.0.1:9/plan.png");
        JiaZoomImageViewActivity activity = Robolectric.buildActivity(JiaZoomImageViewActivity.class, intent).setup().get();

        assertEquals("户型图", activity.viewHolder.mjsdk_head_title.getText().toString());
        // assertSame checks identity, so the holder must keep the layout's own view instances, not
        // copies or newly built views.
        assertSame(activity.findViewById(R.id.mjsdk_head_title), activity.viewHolder.mjsdk_head_title);
        assertSame(activity.findViewById(R.id.img_zoom), activity.viewHolder.img_zoom);

        activity.viewHolder.mjsdk_nav_left.performClick();
        assertTrue(activity.isFinishing());
    }
}
