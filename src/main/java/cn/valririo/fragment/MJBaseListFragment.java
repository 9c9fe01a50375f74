/*
 * Base for list fragments: onCreateView inflates the subclass's layout without attaching it, then
 * keeps the view and the host activity in fields for subclasses. reloadList does nothing until a
 * subclass overrides it.
 */
package cn.valririo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valririo.toolkit.BaseActivity;

/**
 * 列表页Fragment的基类：view为getLayoutResId()的布局，activity为所在的页面。
 */
public abstract class MJBaseListFragment extends Fragment {
    protected View view;
    protected BaseActivity activity;

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity, otherwise it throws ClassCastException.
        activity = (BaseActivity) getActivity();
        view = inflater.inflate(getLayoutResId(), container, false);
        return view;
    }

    public void reloadList() {
    }
}
