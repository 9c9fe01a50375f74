/*
 * Shows a shopping list: once the activity is created it finds the list view and attaches a new
 * MJShoppingListAdapter built with the host activity.
 */
package cn.valririo.fragment;

import air.com.zjwl.homedraw.R;

import android.os.Bundle;
import android.widget.ListView;

import cn.valririo.adapter.MJShoppingListAdapter;

public class MJShoppingListFragment extends MJBaseListFragment
{
    private MJShoppingListAdapter mAdapter;
    private ListView shopping_list;


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Looked up in the activity's views rather than in the fragment's own view.
        shopping_list = activity.findViewById(R.id.shopping_list);
        mAdapter = new MJShoppingListAdapter(activity);
        shopping_list.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.shopping_layout;
    }
}
