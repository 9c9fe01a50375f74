/*
 * Shows video tutorials in a three-column pull-to-refresh grid, 21 per request, and opens a tapped
 * item's url and title through IntentUtil. The first load, from initDataAfterView, replaces the
 * list. Refresh resets page to 1 and replaces it, while load-more advances page and appends. Each
 * of these two then ends the list's matching indicator.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import cn.valririo.adapter.CommonDecoration;
import cn.valririo.adapter.VideoListAdapter;
import cn.valririo.bean.JiaVideoBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 视频列表页面
 * 
 */
public class JiaVideoActivity extends BaseTitleActivity {
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private VideoListAdapter adapter;
	/**
	 * A 1-based page sent with every request; refresh resets it, and load-more increments it
	 * before requesting.
	 */
	private int page = 1;
	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_head_title.setText("视频教程");

	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// initListener registers a click listener on adapter, so it relies on this having run
		// first.
		adapter = new VideoListAdapter(this);
		initGridXRecyclerView(viewHolder.recycler_view, 3);
		viewHolder.recycler_view.addItemDecoration(new CommonDecoration(activity, 0, 15, 5, 0, 5, 0, true));
		viewHolder.recycler_view.setAdapter(adapter);
	}
	@Override
	protected void initListener() {
		viewHolder.recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getData(false);
			}

			@Override
			public void onLoadMore() {
				page = page+1;
				getData(false);
			}
		});
		adapter.setOnRecyclerViewItemClickListener((view, bean) -> IntentUtil.getInstance().toJiaVideoPlayHelpActivity(activity, bean.getUrl(), bean.getTitle()));
	}
	@Override
	protected void initDataAfterView() {
		super.initDataAfterView();
		getData(true);
	}
	private void getData(boolean isDialog) {
		JiaGetVideoListRequest  request = new JiaGetVideoListRequest();
		request.setPage(page);
		// 21 fills seven rows of the three-column grid.
		request.setLimit(21);
		new JiaBaseAsyncHttpTask(activity,request){
			@Override
			public void onStart() {
				// Only the first load (isDialog true) runs the base onStart; refresh and load-more
				// skip it.
				if (isDialog) {
					super.onStart();
				}
			}
			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				super.onNormal(res, info, data);
				List<JiaVideoBean> list = JSONArray.parseArray(data, JiaVideoBean.class);
				// isDialog false marks a pull: page 1 replaces the data and later pages append.
				// The first load only replaces.
				if (!isDialog) {
					if (page ==1) {
						adapter.setData(list);
						viewHolder.recycler_view.refreshComplete();
					}else {
						adapter.addData(list);
						viewHolder.recycler_view.loadMoreComplete();
					}
				}else {
					adapter.setData(list);
				}
			}
		};
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_video_activity;
	}

	class ActivityViewHolder extends TitleViewHolder {
		XRecyclerView recycler_view;
	}
}
