/*
 * Shows two switchable image grids: effect pictures filtered by server-supplied tags, and VR
 * panoramas. The base-class hooks run the setup: grids and adapters are built first, then the
 * outer tabs are added and the tag list is requested. The tag reply builds the child tag tabs and
 * loads the first tag's pictures. Tab listeners switch which grid is visible and reload page 1.
 * Pull-to-refresh and load-more on either grid reset or advance one page counter shared by both
 * lists, and each reply replaces or appends adapter data depending on that page and on whether a
 * tab change started it.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valririo.adapter.CommonDecoration;
import cn.valririo.adapter.DesignSketchListAdapter;
import cn.valririo.bean.JiaBannerBean;
import cn.valririo.bean.JiaBannerTagBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetBannerRequest;
import cn.valririo.request.JiaGetBannerTagRequest;
import cn.valririo.request.JiaGetVRRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 设计效果图列表
 */
public class JiaDesignSketchListActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    DesignSketchListAdapter adapter;
    DesignSketchListAdapter vrAdapter;

    //监听
    MyOnTabSelectedListener myOnTabSelectedListener;
    MyOnTabSelectedChildListener myOnTabSelectedChildListener;

    /**
     * Stays empty until the tag reply arrives; after that it holds the id of the selected child
     * tag and is sent with every refresh or load-more of the picture grid.
     */
    String currentTagId = "";

    List<JiaBannerTagBean> tagList;

    /**
     * One counter serves both grids, so every tab switch resets it to 1 before loading; otherwise
     * a page reached in one grid would carry over to the other.
     */
    int page = 1;

    /**
     * Index into tagList of the selected child tab. The outer listener uses it to reload that same
     * tag when the picture tab is chosen again.
     */
    int pos = 0;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("效果图展示");

        initGridXRecyclerView(viewHolder.recycler_item_view, 2);
        viewHolder.recycler_item_view.addItemDecoration(new CommonDecoration(activity, 12, 12, 0, 0, 0, 12, true));

        // Splits the screen width into two columns after the fixed gaps. For example, with a 1080
        // px display, dip2px(36) giving 108 and dip2px(14) giving 42: (1080 - 108) / 2 = 486, and
        // 486 - 42 = 444 px is passed to both adapters.
        int imgWidth = (AppUtil.getInstance(activity).getDisplayWidth() - AppUtil.getInstance(activity).dip2px(24 + 12)) / 2;

        int width = imgWidth - AppUtil.getInstance(activity).dip2px(14);
        adapter = new DesignSketchListAdapter(activity, width);
        viewHolder.recycler_item_view.setAdapter(adapter);

        // The VR grid reuses the same two-column decoration and item width, so both lists lay out
        // alike.
        initGridXRecyclerView(viewHolder.recycler_vr_view, 2);
        viewHolder.recycler_vr_view.addItemDecoration(new CommonDecoration(activity, 12, 12, 0, 0, 0, 12, true));
        vrAdapter = new DesignSketchListAdapter(activity, width);
        viewHolder.recycler_vr_view.setAdapter(vrAdapter);

        //监听
        myOnTabSelectedChildListener = new MyOnTabSelectedChildListener();
        myOnTabSelectedListener = new MyOnTabSelectedListener();
    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();

        View sketchTabView = createTab("效果图");
        // The first added tab becomes selected, but the listener is attached only after both tabs
        // exist, so no selection callback fires for it. Its selected style is applied here by
        // hand, and getTagData loads its content.
        selectedTab(sketchTabView);
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(sketchTabView));

        View vrTabView = createTab("VR全景图");
        unSelectedTab(vrTabView);
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(vrTabView));

        viewHolder.layout_tab.addOnTabSelectedListener(myOnTabSelectedListener);

        getTagData();
    }

    @Override
    protected void initListener() {
        viewHolder.recycler_item_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the reply then replaces the adapter data and ends
                // the refresh animation.
                page = 1;
                getData(false, currentTagId);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is built, so the request asks for the next
                // page and the reply is appended.
                page++;
                getData(false, currentTagId);
            }
        });

        viewHolder.recycler_vr_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getVRData(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                getVRData(false);
            }
        });

        adapter.setOnRecyclerViewItemClickListener((view, bean) -> {
                    // A picture tap passes the item's image source and description on; no check
                    // for empty values is made here, unlike the VR case below.
                    IntentUtil.getInstance().toJiaVideoPlayHelpActivity(activity, bean.imgSrc, bean.desc);
                }

        );

        vrAdapter.setOnRecyclerViewItemClickListener((view, bean) -> {
            // VR items without a url do nothing when tapped.
            if (!TextUtils.isEmpty(bean.url))
                IntentUtil.getInstance().toJiaNormalWebActivity(activity, 1, bean.url);
        });
    }

    /**
     * 获取banner标签
     */
    private void getTagData() {
        JiaGetBannerTagRequest request = new JiaGetBannerTagRequest();
        request.setCmd("get");
        request.setParameters("xgt");

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);

                // The tag reply drives the first load: child tabs are built from it, and the first
                // tag becomes current and is fetched with the dialog flag set.
                tagList = JSONArray.parseArray(data, JiaBannerTagBean.class);

                initChildTab(tagList);

                if (tagList != null && tagList.size() > 0) {
                    currentTagId = tagList.get(0).id;
                    getData(true, currentTagId);
                }
            }


        };
    }

    /**
     * 初始化子tab
     */
    private void initChildTab(List<JiaBannerTagBean> tabList) {
        // A null list adds no tabs, but the child listener below is still attached.
        for (int i = 0; tabList != null && i < tabList.size(); i++) {
            View customView = createChildTab(tabList.get(i).name);
            // As with the outer tabs, the listener is attached after the loop, so the first tab's
            // selected style must be set here and not in the callback.
            if (i == 0)
                selectedChildTab(customView);
            viewHolder.layout_item_tab.addTab(viewHolder.layout_item_tab.newTab().setCustomView(customView));
        }
        viewHolder.layout_item_tab.addOnTabSelectedListener(myOnTabSelectedChildListener);
    }

    /**
     * 创建tab  外层
     */
    private View createTab(String name) {
        // Inflated without a parent because TabLayout places the custom view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_table, null);

        ((TextView) view.findViewById(R.id.txt_tab_name)).setText(name);
        ((TextView) view.findViewById(R.id.txt_tab_name)).setTextSize(16);

        return view;
    }

    /**
     * 创建tab  内层
     */
    private View createChildTab(String name) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_child_table, null);

        ((TextView) view.findViewById(R.id.txt_tab_name)).setText(name);
        ((TextView) view.findViewById(R.id.txt_tab_name)).setTextSize(12);

        return view;
    }

    /**
     * 外层 tab被选中
     */
    private void selectedTab(View view) {
        if (view != null) {
            TextView textView = view.findViewById(R.id.txt_tab_name);
            // The selected style is bold black text with the indicator shown; unSelectedTab
            // reverses all three, so the two must be kept in step.
            textView.setTextColor(getResources().getColor(R.color.mj_common_font_black));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 外层 tab取消掉选中
     */
    private void unSelectedTab(View view) {
        if (view != null) {
            TextView textView = view.findViewById(R.id.txt_tab_name);
            textView.setTextColor(getResources().getColor(R.color.mj_common_font_grey));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.findViewById(R.id.view_indicator).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 内层 tab被选中
     */
    private void selectedChildTab(View view) {
        // Child tabs have no indicator view, so only the text colour and weight change.
        if (view != null) {
            TextView textView = view.findViewById(R.id.txt_tab_name);
            textView.setTextColor(getResources().getColor(R.color.mj_common_font_black));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 内层 tab取消掉选中
     */
    private void unSelectedChildTab(View view) {
        if (view != null) {
            TextView textView = view.findViewById(R.id.txt_tab_name);
            textView.setTextColor(getResources().getColor(R.color.mj_common_font_grey));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 根据tag获取banner
     */
    private void getData(boolean isDialog, String tagId) {
        JiaGetBannerRequest request = new JiaGetBannerRequest();
        request.setCmd("get");
        // Asks for 21 pictures per page of the tag, starting from the shared page counter.
        request.setParameters("xgt", page, 21, tagId);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onStart() {
                // The base start behaviour runs only for tab-driven loads; refresh and load-more
                // rely on the grid's own loading indicator.
                if (isDialog)
                    super.onStart();
            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);

                List<JiaBannerBean> list = JSONArray.parseArray(data, JiaBannerBean.class);

                // When isDialog is false, the call came from pull-to-refresh or load-more. Page 1
                // replaces the data and ends the refresh, and later pages append and end the
                // load-more. Tab-driven loads always replace the data and end neither.
                if (!isDialog) {
                    if (page == 1) {
                        adapter.setData(list);
                        viewHolder.recycler_item_view.refreshComplete();
                    } else {
                        adapter.addData(list);
                        viewHolder.recycler_item_view.loadMoreComplete();
                    }
                } else
                    adapter.setData(list);
            }


        };
    }

    /**
     * 获取vr全景
     */
    private void getVRData(boolean isDialog) {
        JiaGetVRRequest request = new JiaGetVRRequest();
        // The VR request is only given the page number; it carries no tag.
        request.setPage(page);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onStart() {
                if (isDialog)
                    super.onStart();
            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);

                List<JiaBannerBean> list = JSONArray.parseArray(data, JiaBannerBean.class);

                // Same replace-or-append rule as getData, applied to the VR grid and adapter.
                if (!isDialog) {
                    if (page == 1) {
                        vrAdapter.setData(list);
                        viewHolder.recycler_vr_view.refreshComplete();
                    } else {
                        vrAdapter.addData(list);
                        viewHolder.recycler_vr_view.loadMoreComplete();
                    }
                } else
                    vrAdapter.setData(list);
            }


        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the outer tab listener is detached here.
        viewHolder.layout_tab.removeOnTabSelectedListener(myOnTabSelectedListener);
    }

    class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                selectedTab(tab.getCustomView());
                // Reset before either branch so that the load for the newly shown grid starts from
                // its first page.
                page = 1;
                // Position 0 is the effect picture tab and position 1 the VR tab, matching the
                // order in initDataAfterView.
                if (tab.getPosition() == 0) {
                    viewHolder.layout_item_tab.setVisibility(View.VISIBLE);
                    viewHolder.recycler_item_view.setVisibility(View.VISIBLE);
                    viewHolder.recycler_vr_view.setVisibility(View.GONE);

                    // Reloads the child tag that was selected before, not always the first one.
                    // Without tags yet there is none; getTagData loads the first when they come.
                    if (tagList != null && tagList.size() > 0)
                        getData(true, tagList.get(pos).id);
                } else {
                    viewHolder.layout_item_tab.setVisibility(View.GONE);
                    viewHolder.recycler_item_view.setVisibility(View.GONE);
                    viewHolder.recycler_vr_view.setVisibility(View.VISIBLE);

                    // The VR grid is reloaded from page 1 each time its tab is chosen, replacing
                    // what was shown before.
                    getVRData(true);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                unSelectedTab(tab.getCustomView());
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class MyOnTabSelectedChildListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                selectedChildTab(tab.getCustomView());

                // tagList is non-null here, because child tabs only exist once initChildTab has
                // built them from it, so the index lookup below matches a loaded tag.
                pos = tab.getPosition();
                page = 1;
                currentTagId = tagList.get(pos).id;
                getData(true, currentTagId);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                unSelectedChildTab(tab.getCustomView());
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Field names match the view ids used by the base class to bind them, so renaming a field
     * means changing the layout id too.
     */
    class ActivityViewHolder extends TitleViewHolder {
        XRecyclerView recycler_item_view;
        TabLayout layout_tab;
        TabLayout layout_item_tab;
        XRecyclerView recycler_vr_view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_design_sketch_list;
    }
}
