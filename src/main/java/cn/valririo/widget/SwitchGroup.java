/*
 * initSwitchPage installs a PagerAdapter that builds each page on demand from the two resource-id
 * arrays at the same index, and removes the page when the pager drops it. The page view itself is
 * the key object, which is why isViewFromObject compares by identity.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The welcome pages: each one an image with its text image at the bottom.
 */
public class SwitchGroup extends SwitchLayout {

    public SwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * texts must be at least as long as images, because the page count comes from images and texts
     * is indexed by the same position.
     */
    public void initSwitchPage(final int[] images, final int[] texts) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(getContext());
                page.setBackgroundResource(images[position]);
                ImageView text = new ImageView(getContext());
                text.setImageResource(texts[position]);
                // The text image keeps its own size and is pinned to the bottom centre over the
                // page background.
                page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
