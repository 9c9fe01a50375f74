package cn.valririo.toolkit;

import cn.valririo.common.Utils;

/**
 * A top screen: the back key asks for a second press, then closes the app; the title bar's back
 * arrow closes the screen.
 */
public abstract class BaseBack2ExitActivity extends BaseTitleActivity {

    @Override
    public void onBackPressed() {
        Utils.back2Exit();
    }
}
