/*
 * Lists essays in an XRecyclerView, fetched 20 per page through JiaGetEssayListRequest. The first
 * load after the views are built runs with isDialog true and replaces the list. Pull-to-refresh
 * resets page to 1 and replaces the list; load-more increments page and appends, and each of these
 * two paths ends its own list indicator. Tapping an item opens the essay detail screen with that
 * bean.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import cn.valririo.adapter.EssayListAdapter;
import cn.valririo.bean.JiaEssayBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetEssayListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class JiaEssayListActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    EssayListAdapter adapter;

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("资讯");

        initXRecyclerView(viewHolder.recycler_view);
        adapter = new EssayListAdapter(activity);
        viewHolder.recycler_view.setAdapter(adapter);
    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        getData(true);
    }

    @Override
    protected void initListener() {
        viewHolder.recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page is shared by all requests, so it must be set before getData copies it into
                // the request.
                page = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                getData(false);
            }
        });
        adapter.setOnRecyclerViewItemClickListener((view, data) -> IntentUtil.getInstance().toJiaEssayInfoActivity(activity, data));
    }

    int page = 1;

    private void getData(final boolean isDialog) {
        JiaGetEssayListRequest request = new JiaGetEssayListRequest();
        request.setPage(page);
        request.setLimit(20);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onStart() {
                // Only the initial load runs the base onStart; refresh and load-more skip it,
                // leaving the list's own header and footer as the progress cue.
                if (isDialog) {
                    super.onStart();
                }
            }

            @Override
            public void onNormal(JiaBaseResponse baseResponse, String errorMessage, String result) {
                super.onNormal(baseResponse, errorMessage, result);
                // The essay list is parsed from the result argument.
                List<JiaEssayBean> dataList = JSONArray.parseArray(result, JiaEssayBean.class);
                // With isDialog false, page tells a refresh (page 1) from a load-more (page above
                // 1); after two load-mores, page is 3, so the results are appended and
                // loadMoreComplete is called.
                if (!isDialog) {
                    if (page == 1) {
                        adapter.setData(dataList);
                        viewHolder.recycler_view.refreshComplete();
                    } else {
                        adapter.addData(dataList);
                        viewHolder.recycler_view.loadMoreComplete();
                    }
                } else {
                    // The initial load replaces the data without ending either indicator, since
                    // neither one was started.
                    adapter.setData(dataList);
                }
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_essay_list;
    }


    class ActivityViewHolder extends TitleViewHolder {
        XRecyclerView recycler_view;
    }

}
