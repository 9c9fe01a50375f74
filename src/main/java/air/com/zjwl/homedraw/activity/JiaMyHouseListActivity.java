/*
 * Shows the user's houses in a list and, beneath it, a fragment with the houses shared with
 * others, and both refresh each time the screen resumes. The house list comes from
 * MJSdk.queryMyHouseList, whose callback runs before that call returns, and the fragment is told
 * to reload itself.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.widget.ListView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MJHouseListAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.MJShareHouseListFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的项目：全部房屋列表，下方为共享给他人的房屋。
 */
public class JiaMyHouseListActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MJHouseListAdapter adapter;
    private MJShareHouseListFragment shareFragment = new MJShareHouseListFragment();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("我的项目");
        adapter = new MJHouseListAdapter(this);
        viewHolder.lv_house.setAdapter(adapter);
        // The fragment is added once here, not in onResume, so resuming does not stack a second
        // copy.
        fragmentManager.beginTransaction().add(R.id.layout_share_house, shareFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MJSdk.queryMyHouseList(json -> {
            try {
                // The answer is read as {"result":{"houses":[...]}}, and a missing result or
                // houses leaves the adapter's current list as it is.
                org.json.JSONObject result = new org.json.JSONObject(json).optJSONObject("result");
                JSONArray houses = result == null ? null : result.optJSONArray("houses");
                if (houses != null) {
                    // org.json only walks down to the array, and fastjson turns the array's text
                    // into MJHouseBean objects.
                    adapter.setList(JSONObject.parseArray(houses.toString(), MJHouseBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        shareFragment.reloadList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_activity_myhouse_list;
    }

    class ActivityViewHolder extends TitleViewHolder {
        ListView lv_house;
    }
}
