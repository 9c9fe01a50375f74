/*
 * Base activity that the app's screens extend to share setup and helpers. onCreate registers the
 * activity with AppManager, sets a white status bar, caches the fragment manager and sets
 * analytics session timing; onDestroy closes the loading dialog and then sets isDestroyed. A
 * lazily built LoadingDialog is shown and hidden through the progress methods, and each dismissal
 * calls the onProgressDlgDismiss hook. Keyboard show and hide requests wait 200 ms on a Timer
 * thread, then go through a weakly referencing Handler that makes the IME calls.
 */
package cn.valririo.toolkit;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.valririo.common.FragmentUtil;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AppManager;
import cn.valririo.dialog.LoadingDialog;
import cn.valririo.util.StatusBarUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity {
    /**
     * Simple name of the runtime class, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Fragment 管理器
     */
    public FragmentManager fragmentManager;
    /**
     * progress dialog
     */
    protected LoadingDialog progressDialog;
    /**
     * current activity
     */
    protected BaseActivity activity;
    /**
     * Created during field initialisation with Handler's no-argument constructor, so it is bound
     * to the Looper of the thread that constructs the activity.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * False from onCreate until the end of onDestroy; hideProgressDialog stops dismissing once it
     * is true.
     */
    public boolean isDestroyed;
    private View main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can set up its entry transition first; it does
        // nothing here.
        intentAnim();
        super.onCreate(savedInstanceState);
        LogUtil.trace(TAG, "# onCreate() invoked!!");
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.white);
        isDestroyed = false;
        // The dialog and footer helpers inflate and build with this reference, so they need
        // onCreate to have run first.
        activity = this;
        AppManager.addActivity(this);
        fragmentManager = getSupportFragmentManager();
        // Umeng analytics: returning within 30 * 1000 = 30000 ms (30 s) of leaving continues the
        // same session instead of starting a new one.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        MobclickAgent.reportError(this, "");
    }

    /**
     * Hook for subclasses, called at the very start of onCreate.
     */
    protected void intentAnim() {
    }

    /**
     * Hook called right after super.finish in finish, where a subclass can set its exit
     * transition.
     */
    protected void finishAnim() {
    }

    /**
     * Gives the list a vertical single-column layout, the pull arrow and a hidden load-more
     * footer; it uses activity, so call it after onCreate.
     */
    protected void initXRecyclerView(XRecyclerView gridView) {
        // 设置下拉刷新箭头
        gridView.setArrowImageView(R.drawable.ic_pull_arrow);
        // 底部加载更多视图
        View footView = LayoutInflater.from(activity).inflate(R.layout.footer_more_loading, null);
        // hide
        footView.setVisibility(View.GONE);
        // The footer is inflated without a parent, so it has no layout width of its own; setting
        // the screen width as its minimum makes it span the row.
        footView.setMinimumWidth(Utils.initScreenSize(activity).widthPixels);
        gridView.setFootView(footView, null);
        // 单列
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        gridView.setLayoutManager(manager);
    }

    /**
     * Same footer setup as initXRecyclerView, but with a grid of span columns; span must be at
     * least 1, as GridLayoutManager requires.
     */
    protected void initGridXRecyclerView(XRecyclerView gridView, int span) {
        // 设置下拉刷新箭头
        gridView.setArrowImageView(R.drawable.ic_pull_arrow);
        // 底部加载更多视图
        View footView = LayoutInflater.from(activity).inflate(R.layout.footer_more_loading, null);
        // hide
        footView.setVisibility(View.GONE);
        footView.setMinimumWidth(Utils.initScreenSize(activity).widthPixels);
        gridView.setFootView(footView, null);
        // 多列网格
        gridView.setLayoutManager(new GridLayoutManager(this, span));
    }

    /**
     * Creates the dialog once; both the back-key path and hideProgressDialog dismiss it, and every
     * dismissal reaches onProgressDlgDismiss through the listener.
     */
    private void initProgressDialog() {
        progressDialog = new LoadingDialog(activity);
        // Not cancelable, so touching outside does not close it; the back key is handled by the
        // key listener below instead.
        progressDialog.setCancelable(false);
        //消失时通知子类
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onProgressDlgDismiss();
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 按下返回键 关闭dialog
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                }
                // Returns false so the event is left unconsumed; the dialog has already been
                // dismissed on key-down.
                return false;
            }
        });
    }

    /**
     * Builds the dialog on first use, resets its text to the default message and shows it only if
     * it is hidden, so repeated calls reuse the one dialog.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.setMessage("加载中...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Same as the no-argument version but with a caller-supplied message; calling it while the
     * dialog is showing only changes the text.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing and the activity is not marked destroyed; any
     * exception from dismiss is printed and swallowed.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                if (activity != null && !isDestroyed) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进度条消失时进行通知刷新 由子类实现
     */
    public void onProgressDlgDismiss() {

    }

    /**
     * 刷新View 用户界面更新时的操作
     */
    public void onRefreshView() {

    }

    /**
     * 显示输入法
     *
     * @param editText 输入框
     */
    protected void showInputMethod(EditText editText) {
        // Moves the cursor to the end of any existing text before the keyboard opens.
        String text = editText.getText().toString();
        if (text.length() > 0) {
            editText.setSelection(text.length());
        }
        //简单的定时任务
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the view work is handed to
                // mHandler as message 1 instead of being done here.
                Message m = mHandler.obtainMessage();
                m.what = 1;
                m.obj = editText;
                mHandler.sendMessage(m);
            }
        }, 200);
    }

    /**
     * 隐藏输入法
     *
     * @param editText 输入框
     */
    protected void hideInputMethod(EditText editText) {
        //简单的定时任务
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Message 2 tells MyHandler to hide the keyboard for this EditText's window.
                Message m = mHandler.obtainMessage();
                m.what = 2;
                m.obj = editText;
                mHandler.sendMessage(m);
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed before isDestroyed is set, so its window does not
        // leak. hideProgressDialog checks the flag to skip dismissing afterwards.
        hideProgressDialog();
        isDestroyed = true;
        LogUtil.trace(TAG, "# onDestroy() invoked!!");
    }

    @Override
    public void finish() {
        // Hides the soft keyboard while the window still exists, before finishing.
        Utils.hideInputMethod(this);
        super.finish();
        LogUtil.trace(TAG, "# finish() invoked!!");
        finishAnim();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        LogUtil.trace(TAG, "# onPrepareOptionsMenu() invoked!!");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.trace(TAG, "# onStop() invoked!!");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.trace(TAG, "# onStart() invoked!!");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is consumed by returning true; only the Up/home button has an action.
        switch (item.getItemId()) {
            // respond to menu item selection
            case android.R.id.home:
                // 处理单击事件，按下返回按钮
                if (!fragmentManager.popBackStackImmediate()) {
                    // There is nothing left on the fragment back stack, so Up closes the activity.
                    finish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Static so it holds no implicit reference to the activity; the WeakReference keeps a pending
     * delayed message from keeping a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message m) {
            // The cast holds because the only constructor call passes a BaseActivity; a null
            // result means the activity was collected, and the message is dropped.
            BaseActivity activity = (BaseActivity) reference.get();
            if (activity != null) {
                switch (m.what) {
                    case 1: {
                        //显示
                        if (m.obj == null || !(m.obj instanceof EditText)) {
                            return;
                        }
                        //获取焦点
                        EditText mEditText = (EditText) m.obj;
                        // Focus is made possible and requested before showSoftInput, which needs
                        // the view to be the focused one.
                        mEditText.setFocusable(true);
                        mEditText.setFocusableInTouchMode(true);
                        mEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText, 0);
                        break;
                    }
                    case 2: {
                        //隐藏
                        if (m.obj == null || !(m.obj instanceof EditText)) {
                            return;
                        }
                        EditText mEditText = (EditText) m.obj;
                        InputMethodManager imm = (InputMethodManager)
                                mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS leaves the keyboard open if it was explicitly forced
                        // open.
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /** 通过FragmentUtil将结果分发给Fragment */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the framework's own dispatch happens, then FragmentUtil receives the
        // same request code, result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentUtil.onActivityResultInFragment(this, requestCode, resultCode, data);
    }


}
