/*
 * Lets the user pick a place in up to three taps from the JSON stored under CityList in SPUtil,
 * refilling the same list view with each level's entries. chosen and level record the picks made
 * so far. ids and names are parallel lists, so a tapped position maps to both an id and a name.
 * When the next level is missing or empty, the picks are returned and the screen closes.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valririo.adapter.ActionSheetListAdapter;
import cn.valririo.bean.JiaCityBean;
import cn.valririo.common.SPUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Province, then city, then county from the stored CityList; answers with them as bean_extra,
 * bean_extra2 and bean_extra3.
 */
public class JiaSelectCityActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private JSONObject cityList;
	private JiaCityBean[] chosen = new JiaCityBean[3];
	private int level;
	private List<String> ids;
	private List<String> names;

	class ActivityViewHolder extends TitleViewHolder {
		ListView lv_city;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_select_city_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("选择服务城市");
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViewDisplayBody() {
		try {
			cityList = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
		} catch (JSONException e) {
			// A stored value that does not parse falls back to an empty object, which shows an
			// empty list.
			cityList = new JSONObject();
		}
		showLevel(cityList.optJSONObject("province"));
	}

	@Override
	protected void initListener() {
		viewHolder.lv_city.setOnItemClickListener(this);
	}

	private void showLevel(JSONObject places) {
		ids = new ArrayList<>();
		names = new ArrayList<>();
		// A missing level is treated as a level with no entries.
		if (places == null) places = new JSONObject();
		for (Iterator<String> it = places.keys(); it.hasNext(); ) {
			String id = it.next();
			ids.add(id);
			names.add(places.optString(id));
		}
		viewHolder.lv_city.setAdapter(new ActionSheetListAdapter(activity, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JiaCityBean bean = new JiaCityBean();
		bean.id = ids.get(position);
		bean.name = names.get(position);
		// level counts the picks made so far and indexes the next free slot, so after the first
		// tap it is 1.
		chosen[level++] = bean;

		// county is keyed by "provinceId-cityId"
		JSONObject group = level < 3 ? cityList.optJSONObject(level == 1 ? "city" : "county") : null;
		// Example: tapping province 11 looks up city["11"], and then tapping city 01 looks up
		// county["11-01"]; after the third tap level is 3, group is null and the screen answers.
		JSONObject next = group == null ? null : group.optJSONObject(level == 1 ? bean.id : chosen[0].id + "-" + bean.id);
		if (next != null && next.length() > 0) {
			showLevel(next);
			return;
		}
		// This point is also reached when a level has no entries, so a province without cities
		// answers with bean_extra2 and bean_extra3 null.
		Intent data = new Intent();
		data.putExtra("bean_extra", chosen[0]);
		data.putExtra("bean_extra2", chosen[1]);
		data.putExtra("bean_extra3", chosen[2]);
		setResult(RESULT_OK, data);
		finish();
	}
}
