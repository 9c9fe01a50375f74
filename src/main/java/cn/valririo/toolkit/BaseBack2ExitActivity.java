package cn.valririo.toolkit;

import android.view.View;

import cn.valririo.common.Utils;

/**
 * A top screen: back asks for a second press, then closes the app.
 */
public abstract class BaseBack2ExitActivity extends BaseTitleActivity {

    @Override
    public void onBackPressed() {
        Utils.back2Exit();
    }

    @Override
    public void onBackClick(View v) {
        Utils.back2Exit();
    }
}
