package cn.valririo.toolkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.valririo.common.ViewUtils;
import cn.valririo.holder.TitleViewHolder;

/**
 * Base for screens with the title bar. onCreate runs, in order: initDataBeforeView,
 * setContentView(getLayoutResId()), the view injection of initViewHolder(), initViewDisplayHead,
 * initViewDisplayBody, initDataAfterView and initListener. The left title button calls onBackClick.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected abstract TitleViewHolder initViewHolder();

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        setContentView(getLayoutResId());
        TitleViewHolder holder = initViewHolder();
        if (holder != null) {
            ViewUtils.getInstance().viewInject(this, holder);
            if (holder.mjsdk_nav_left != null) {
                holder.mjsdk_nav_left.setOnClickListener(this::onBackClick);
            }
        }
        initViewDisplayHead();
        initViewDisplayBody();
        initDataAfterView();
        initListener();
    }

    protected void initDataBeforeView() {
    }

    protected void initViewDisplayHead() {
    }

    protected void initViewDisplayBody() {
    }

    protected void initDataAfterView() {
    }

    protected void initListener() {
    }

    public void onBackClick(View v) {
        finish();
    }

    /** Hides the navigation bar until the user swipes it back. */
    protected void hideNavigation(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
