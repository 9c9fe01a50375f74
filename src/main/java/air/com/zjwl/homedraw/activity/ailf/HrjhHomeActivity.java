/*
 * Builds a home screen that fills a banner carousel and four horizontal sections (projects,
 * essays, design sketches, videos) from network requests and an SDK query, and keeps two identical
 * tab bars in step with the scroll position. initViewDisplayHead creates the tabs, lists and
 * adapters and then starts the five loads. initListener uses those adapters, so it needs that
 * method to have run first. Tapping a tab scrolls to its section and mirrors the choice to the
 * other bar, while finger scrolling reselects the tab for the section in view through
 * setScrollPos, with isScroll and lastPos as shared state.
 */
package air.com.zjwl.homedraw.activity.ailf;

import air.com.zjwl.homedraw.R;
import air.com.zjwl.homedraw.activity.JiaDesignSketchListActivity;
import air.com.zjwl.homedraw.activity.JiaEssayListActivity;
import air.com.zjwl.homedraw.activity.JiaVideoActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.CommonDecoration;
import cn.valririo.adapter.DesignSketchListAdapter;
import cn.valririo.adapter.HomeProjectAdapter;
import cn.valririo.adapter.MainBannerAdapter;
import cn.valririo.adapter.VideoListAdapter;
import cn.valririo.bean.JiaBannerBean;
import cn.valririo.bean.JiaEssayBean;
import cn.valririo.bean.JiaVideoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetBannerRequest;
import cn.valririo.request.JiaGetEssayListRequest;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.widget.CustomScrollView;
import cn.valririo.widget.DrawerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页
 */
public class HrjhHomeActivity extends BaseBack2ExitActivity implements View.OnClickListener {


    //添加户型图请求码
    private final int REQUEST_ADD_HOUSE_CODE = 1;
    //修改户型图请求码
    private final int REQUEST_EDIT_HOUSE_CODE = 2;

    /**
     * Message code sent by initHouseList's callback and matched in MyHandler, which then hands
     * houseList to the project adapter.
     */
    private final int EVENT_UPDATE_ADAPTER_LIST = 10;

    /**
     * Parsed banner items; the banner click listener indexes this list by page position, so it has
     * to stay the same list that was passed to setPages.
     */
    private List<JiaBannerBean> bannerList;
    /**
     * Pixel form of 290dp. It is added to each section's getTop() to turn the section's place
     * inside its parent into a scroll offset, and it is also the scroll threshold at which the
     * floating tab bar appears.
     */
    private int headViewHeight;
    /**
     * Tab index last applied by setScrollPos or by a floating-tab tap; setScrollPos does nothing
     * when the newly detected section equals it.
     */
    private int lastPos;

    /**
     * Set true by a finger ACTION_MOVE and false by any tab tap. Scroll callbacks move the tab
     * selection only while it is true, so the smooth scroll started by a tab tap does not reselect
     * tabs for each section it passes.
     */
    private boolean isScroll;
    /**
     * Index order 0 to 3 must match the section order used by the scroll callback and by both tab
     * listeners' switch statements.
     */
    private String[] tabTxt = {"我的项目", "资讯", "效果图展示", "视频教程"};


    private VideoListAdapter videoListAdapter;
    private DesignSketchListAdapter designSketchListAdapter;
    private HomeProjectAdapter homeProjectAdapter;
    /**
     * Filled by the SDK callback and handed to the adapter by MyHandler; it is cleared on each
     * reload and holds at most five houses.
     */
    private List<MJHouseBean> houseList;

    /**
     * Created with the no-argument Handler constructor in initViewDisplayHead, so it is bound to
     * that thread's looper and the adapter update runs there, whatever thread the SDK callback
     * uses.
     */
    private HrjhHomeActivity.MyHandler mHandler;

    /**
     * Each bar gets its own instance because setScrollPos detaches and reattaches exactly one
     * listener per bar while it selects tabs in code.
     */
    private HrjhHomeActivity.MyOnTabSelectedListener myOnTabSelectedListener;
    private HrjhHomeActivity.MyFloatOnTabSelectedListener myFloatOnTabSelectedListener;


    @Override
    protected TitleViewHolder initViewHolder() {
        // Returns the one holder instance that every method in this class reads views from.
        return viewHolder;
    }

    HrjhHomeActivity.ActivityViewHolder viewHolder = new HrjhHomeActivity.ActivityViewHolder();

    /**
     * layout_tab and layout_float_tab are twin bars built with the same four tabs; the four
     * layout_* section containers are the targets that tab taps scroll to.
     */
    class ActivityViewHolder extends TitleViewHolder {
        //banner
        MZBannerView view_pager_banner;

        CustomScrollView scrollView;

        TabLayout layout_tab;
        TabLayout layout_float_tab;

        LinearLayout layout_project;
        TextView txt_show_all_project;
        RecyclerView recycler_view_project;
        LinearLayout createProject;

        LinearLayout layout_essay;
        TextView txt_show_all_essay;
        LinearLayout layout_essay_item;

        LinearLayout layout_design_sketch;
        TextView txt_show_all_design_sketch;
        RecyclerView recycler_view_design_sketch;

        LinearLayout layout_video;
        TextView txt_show_all_video;
        RecyclerView recycler_view_video;

        DrawerView view_drawer;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hrjh_home_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        // Both are created before initHouseList runs below, because its callback clears houseList
        // and posts to mHandler.
        houseList = new ArrayList<>();
        mHandler = new HrjhHomeActivity.MyHandler();
        viewHolder.mjsdk_nav_left.setImageResource(R.drawable.ic_drawer);
        viewHolder.mjsdk_nav_right.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right.setImageResource(R.drawable.ic_call_service);
        viewHolder.mjsdk_head_title.setText(R.string.app_name);
        viewHolder.view_pager_banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // The banner auto-advances every 5000 ms once start() is called.
        viewHolder.view_pager_banner.setDelayedTime(5000);

        // Asynchronous: the banner gets pages only when the response arrives and showBannerData
        // runs.
        getBannerData();


        // Both listeners must exist before initTab, which registers them.
        myOnTabSelectedListener = new HrjhHomeActivity.MyOnTabSelectedListener();//必须要2个
        myFloatOnTabSelectedListener = new HrjhHomeActivity.MyFloatOnTabSelectedListener();
        initTab();
        headViewHeight = Utils.dip2px(activity, 290);

        //项目列表
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recycler_view_project.addItemDecoration(new CommonDecoration(activity, 0, 15, 0, 0, 0, 0, true));
        viewHolder.recycler_view_project.setLayoutManager(manager);

        homeProjectAdapter = new HomeProjectAdapter(activity);
        viewHolder.recycler_view_project.setAdapter(homeProjectAdapter);

        //效果图列表
        LinearLayoutManager manager2 = new LinearLayoutManager(activity);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recycler_view_design_sketch.addItemDecoration(new CommonDecoration(activity, 0, 15, 0, 0, 0, 0, true));
        viewHolder.recycler_view_design_sketch.setLayoutManager(manager2);

        designSketchListAdapter = new DesignSketchListAdapter(activity, Utils.dip2px(activity, 110));
        viewHolder.recycler_view_design_sketch.setAdapter(designSketchListAdapter);

        //视频列表
        LinearLayoutManager manager3 = new LinearLayoutManager(activity);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recycler_view_video.addItemDecoration(new CommonDecoration(activity, 0, 15, 0, 0, 0, 0, true));
        viewHolder.recycler_view_video.setLayoutManager(manager3);

        videoListAdapter = new VideoListAdapter(activity);
        viewHolder.recycler_view_video.setAdapter(videoListAdapter);

        // The loads start only after all three adapters are attached, so their callbacks never
        // find an adapter field still null.
        initHouseList();
        initEssayList();
        initDesignSketchList();
        initVideoList();

    }

    /**
     * Each label is inflated twice because one View can have only one parent. TabLayout selects
     * the first tab added to an empty bar by default. The listeners are attached only after the
     * loop, so that default selection triggers no scroll, and tab 0 is styled as selected by hand.
     */
    private void initTab() {
        for (int i = 0; i < tabTxt.length; i++) {
            String txt = tabTxt[i];
            View view = createTab(txt);
            View view2 = createTab(txt);
            if (i == 0) {
                selectedTab(view);
                selectedTab(view2);
            }
            viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(view));
            viewHolder.layout_float_tab.addTab(viewHolder.layout_float_tab.newTab().setCustomView(view2));
        }

        viewHolder.layout_tab.addOnTabSelectedListener(myOnTabSelectedListener);
        viewHolder.layout_float_tab.addOnTabSelectedListener(myFloatOnTabSelectedListener);
    }

    /**
     * Inflates with a null root, so the view has no parent until TabLayout adopts it as a tab's
     * custom view.
     */
    private View createTab(String txt) {
        View tabView = LayoutInflater.from(activity).inflate(R.layout.item_home_table, null);
        TextView txt_tab_name = tabView.findViewById(R.id.txt_tab_name);
        txt_tab_name.setText(txt);
        return tabView;
    }

    /**
     * Shows a tab as selected: black bold text and a visible indicator. A null view is ignored.
     */
    private void selectedTab(View view) {
        if (view != null) {
            TextView txt_tab_name = view.findViewById(R.id.txt_tab_name);
            txt_tab_name.setTextColor(getResources().getColor(R.color.mj_common_font_black));
            txt_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            View view_indicator = view.findViewById(R.id.view_indicator);
            view_indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its space and the tab does not
     * change size between states.
     */
    private void unSelectedTab(View view) {
        if (view != null) {
            TextView txt_tab_name = view.findViewById(R.id.txt_tab_name);
            txt_tab_name.setTextColor(getResources().getColor(R.color.mj_common_font_grey));
            txt_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            View view_indicator = view.findViewById(R.id.view_indicator);
            view_indicator.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.mjsdk_nav_left.setOnClickListener(this);
        viewHolder.mjsdk_nav_right.setOnClickListener(this);
        viewHolder.createProject.setOnClickListener(this);

        viewHolder.txt_show_all_project.setOnClickListener(this);
        viewHolder.txt_show_all_essay.setOnClickListener(this);
        viewHolder.txt_show_all_design_sketch.setOnClickListener(this);
        viewHolder.txt_show_all_video.setOnClickListener(this);

        // Returns false so the scroll view still handles the touch itself; the listener only
        // records that the user is dragging.
        viewHolder.scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isScroll = true;
            }
            return false;
        });

        // Runs on every scroll change, with t as the new vertical scroll offset.
        viewHolder.scrollView.setCallbacks((l, t, oldl, oldt) -> {
                    // The floating bar appears once the header has scrolled out, for example from
                    // t = 870 when headViewHeight is 870.
                    if (t >= headViewHeight) {
                        viewHolder.layout_float_tab.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.layout_float_tab.setVisibility(View.GONE);
                    }

                    // The checks go from the last section upward, so the deepest section already
                    // passed wins. With headViewHeight 870, an essay top of 600 and a sketch top
                    // of 1200, t = 1500 passes the essay threshold (1470) but not the sketch
                    // threshold (2070), so tab 1 is chosen.
                    if (isScroll) {

                        //滚动到视频了
                        if (t > headViewHeight + viewHolder.layout_video.getTop()) {
                            setScrollPos(3);
                        }
                        //滚动到效果图了
                        else if (t > headViewHeight + viewHolder.layout_design_sketch.getTop()) {
                            setScrollPos(2);
                        }
                        //滚动到资讯了
                        else if (t > headViewHeight + viewHolder.layout_essay.getTop()) {
                            setScrollPos(1);
                        }

                        //滚动到项目了
                        else if (t > headViewHeight + viewHolder.layout_project.getTop()) {
                            setScrollPos(0);
                        }//我的项目
                    }
                }

        );

        // Design-sketch items open the same play-help screen as videos, passing the image source
        // and description where videos pass their URL and title.
        designSketchListAdapter.setOnRecyclerViewItemClickListener((view, item) ->


                IntentUtil.getInstance()
                        .toJiaVideoPlayHelpActivity(activity, item.imgSrc, item.desc));

        videoListAdapter.setOnRecyclerViewItemClickListener((view, item) ->

                IntentUtil.getInstance()
                        .toJiaVideoPlayHelpActivity(activity, item.getUrl(), item.getTitle()));

        // Opens the SDK editor for the tapped house by its _id; the result callback does nothing.
        homeProjectAdapter.setOnRecyclerViewItemClickListener((view, item) ->

                MJSdk.getInstance().editDesignViewWithHouseId(activity, item._id, "_id",
                        "HOUSE_DESIGN", false, (json) -> {

                        }));
    }

    /**
     * Listener for the main bar; it mirrors the choice onto the floating bar and scrolls to the
     * section.
     */
    class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                selectedTab(tab.getCustomView());
                // Cleared so the smooth scroll below is not treated as a user drag by the scroll
                // callback.
                isScroll = false;
                int position = tab.getPosition();

                // This fires the floating bar's listener, which selects the same tab back here.
                // The chain stops because selecting an already selected tab calls only
                // onTabReselected, which is empty.
                viewHolder.layout_float_tab.getTabAt(position).select();
                int scrollY = 0;
                // Any position other than 0 to 3 leaves scrollY at 0, which scrolls to the top.
                switch (position) {
                    case 0:
                        scrollY = viewHolder.layout_project.getTop() + headViewHeight;
                        break;
                    case 1:
                        scrollY = viewHolder.layout_essay.getTop() + headViewHeight;
                        break;
                    case 2:
                        scrollY = viewHolder.layout_design_sketch.getTop() + headViewHeight;
                        break;
                    case 3:
                        scrollY = viewHolder.layout_video.getTop() + headViewHeight;
                        break;
                }
                viewHolder.scrollView.smoothScrollTo(0, scrollY);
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


    /**
     * Mirror of MyOnTabSelectedListener for the floating bar; it also records lastPos, so a later
     * drag into the same section causes no reselection.
     */
    class MyFloatOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                selectedTab(tab.getCustomView());
                isScroll = false;
                int position = tab.getPosition();

                viewHolder.layout_tab.getTabAt(position).select();
                int scrollY = 0;
                switch (position) {
                    case 0:
                        scrollY = viewHolder.layout_project.getTop() + headViewHeight;
                        break;
                    case 1:
                        scrollY = viewHolder.layout_essay.getTop() + headViewHeight;
                        break;
                    case 2:
                        scrollY = viewHolder.layout_design_sketch.getTop() + headViewHeight;
                        break;
                    case 3:
                        scrollY = viewHolder.layout_video.getTop() + headViewHeight;
                        break;
                }

                lastPos = position;
                viewHolder.scrollView.smoothScrollTo(0, scrollY);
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

    /**
     * Reselects the tab at position in whichever bars are visible, but only when the section has
     * changed. Each bar's listener is removed around select(), so the selection does not trigger a
     * scroll-to-section or reset isScroll. Because onTabUnselected is skipped too, every other tab
     * is restyled by hand in the loop.
     */
    private void setScrollPos(int position) {
        if (lastPos != position) {
            if (viewHolder.layout_tab.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < viewHolder.layout_tab.getTabCount(); i++) {
                    if (i == position) {
                        viewHolder.layout_tab.removeOnTabSelectedListener(myOnTabSelectedListener);
                        viewHolder.layout_tab.getTabAt(position).select();
                        selectedTab(viewHolder.layout_tab.getTabAt(position).getCustomView());
                        viewHolder.layout_tab.addOnTabSelectedListener(myOnTabSelectedListener);
                    } else {
                        unSelectedTab(viewHolder.layout_tab.getTabAt(i).getCustomView());
                    }
                }
            }
            if (viewHolder.layout_float_tab.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < viewHolder.layout_float_tab.getTabCount(); i++) {
                    if (i == position) {
                        viewHolder.layout_float_tab.removeOnTabSelectedListener(myFloatOnTabSelectedListener);
                        viewHolder.layout_float_tab.getTabAt(position).select();
                        selectedTab(viewHolder.layout_float_tab.getTabAt(position).getCustomView());
                        viewHolder.layout_float_tab.addOnTabSelectedListener(myFloatOnTabSelectedListener);
                    } else {
                        unSelectedTab(viewHolder.layout_float_tab.getTabAt(i).getCustomView());
                    }
                }
            }
        }

        // Recorded even when the section is unchanged, so repeated callbacks for the same section
        // return at the lastPos check.
        lastPos = position;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id of every view registered in initListener.
        switch (v.getId()) {
            case R.id.mjsdk_nav_left:
                viewHolder.view_drawer.setVisibility(View.VISIBLE);
                viewHolder.view_drawer.animOpen();
                break;
            case R.id.mjsdk_nav_right:
                // Shows a confirmation dialog; callPhone runs only when the dialog's callback
                // executes.
                new JiaBaseDialog(new CallBack() {
                    @Override
                    public void execute() {
                        super.execute();
                        Utils.callPhone(activity, "10000000000");
                    }
                },
                        "是否要拨打客服电话：100-0000-0000", true).createAndShowDialog(activity);
                break;
            //添加项目
            case R.id.createProject:
                // onActivityResult checks REQUEST_ADD_HOUSE_CODE before reloading the project list.
                IntentUtil.getInstance().startActivityForResult(activity, AddHouseActivity.class, REQUEST_ADD_HOUSE_CODE);
                break;
            case R.id.txt_show_all_project:
                IntentUtil.getInstance().toJiaMyHouseListActivity(activity, null);

                break;
            case R.id.txt_show_all_essay:
                IntentUtil.getInstance().startActivity(activity, JiaEssayListActivity.class);
                break;
            case R.id.txt_show_all_design_sketch:
                IntentUtil.getInstance().startActivity(activity, JiaDesignSketchListActivity.class);
                break;
            case R.id.txt_show_all_video:
                IntentUtil.getInstance().startActivity(activity, JiaVideoActivity.class);
                break;
        }

    }


    /**
     * Uses the same request type as initDesignSketchList, differing in the first and third
     * arguments passed to setParameters.
     */
    private void getBannerData() {
        JiaGetBannerRequest request = new JiaGetBannerRequest();
        request.setCmd("get");
        request.setParameters("banner", 1, 10, "");


        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String responseJson) {
                super.onNormal(response, msg, responseJson);
                LogUtil.trace("responseJson=" + responseJson);
                // An empty response leaves bannerList and the banner untouched.
                if (!TextUtils.isEmpty(responseJson)) {
                    bannerList = JSONObject.parseArray(responseJson, JiaBannerBean.class);
                    showBannerData();
                }
            }
        };
    }


    /**
     * Sets the click listener before the pages; the listener reads bannerList when a page is
     * tapped, and a banner with an empty url ignores the tap.
     */
    private void showBannerData() {

        viewHolder.view_pager_banner.setBannerPageClickListener((view, position) -> {
            JiaBannerBean bannerBean = bannerList.get(position);
            if (!TextUtils.isEmpty(bannerBean.url)) {
                IntentUtil.getInstance().toJiaNormalWebActivity(activity, 1, bannerBean.url);
            }
        });

        viewHolder.view_pager_banner.setPages(bannerList, new MZHolderCreator<MainBannerAdapter>() {
            @Override
            public MainBannerAdapter createViewHolder() {
                return new MainBannerAdapter();
            }
        });
        viewHolder.view_pager_banner.start();
    }

    /**
     * Stops banner auto-play while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.trace("measure_onPause");
        viewHolder.view_pager_banner.pause();
    }

    /**
     * Restarts auto-play; this can run before any pages have been set by showBannerData.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.trace("measure_onResume");
        viewHolder.view_pager_banner.start();
    }

    /**
     * 获取所有户型图
     */
    private void initHouseList() {

        // houseList is cleared first on every callback. Only errorCode 0 together with a houses
        // array posts an update, so on any other reply the adapter keeps showing whatever it last
        // received.
        MJSdk.queryMyHouseList(
                (json) -> {
                    houseList.clear();
                    LogUtil.trace("queryMyHouseList = " + json);
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(json);
                        int errorCode = object.optInt("errorCode");
                        if (errorCode == 0) {
                            org.json.JSONObject result = object.optJSONObject("result");
                            JSONArray houses = result.optJSONArray("houses");
                            if (houses != null) {
                                List<MJHouseBean> list = JSONObject.parseArray(houses.toString(), MJHouseBean.class);
                                if (list != null) {
                                    // The loop keeps at most five houses: with eight, it breaks
                                    // after the fifth add; with three, it adds all three.
                                    int count = 0;//只取前五个
                                    for (MJHouseBean item : list) {
                                        houseList.add(item);
                                        count++;
                                        if (count >= 5) {
                                            break;
                                        }
                                    }

                                }
                                // The adapter is updated through the handler's thread rather than
                                // inside this callback.
                                mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Handles only EVENT_UPDATE_ADAPTER_LIST, passing the shared houseList to the project adapter.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EVENT_UPDATE_ADAPTER_LIST) {
                homeProjectAdapter.setData(houseList);
            }
        }
    }

    /**
     * Requests page 1 with a limit of 5 and inflates one row per essay into layout_essay_item.
     * Rows are appended and the container is never cleared, so each call adds more rows.
     */
    private void initEssayList() {
        JiaGetEssayListRequest request = new JiaGetEssayListRequest();

        request.setPage(1);
        request.setLimit(5);


        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String responseJson) {
                super.onNormal(response, msg, responseJson);
                List<JiaEssayBean> list = com.alibaba.fastjson.JSONArray.parseArray(responseJson, JiaEssayBean.class);
                // When parsing yields null, no rows are added.
                if (list == null) {
                    return;
                }

                for (JiaEssayBean item : list) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_hrjh_home_essay, null);

                    ImageView img_essay = view.findViewById(R.id.img_essay);
                    TextView txt_essay_time = view.findViewById(R.id.txt_essay_time);
                    TextView txt_essay_title = view.findViewById(R.id.txt_essay_title);
                    TextView txt_essay_content = view.findViewById(R.id.txt_essay_content);

                    GlideUtil.getInstance(context).displayImage(item.first_img_url, img_essay);

                    txt_essay_title.setText(item.title);
                    txt_essay_content.setText(item.desc);
                    txt_essay_time.setText(item.createdAt);

                    // The bean is stored on the row so the click handler reads it back from the
                    // clicked view.
                    view.setTag(item);

                    view.setOnClickListener(v ->

                            IntentUtil.getInstance()
                                    .toJiaEssayInfoActivity(activity, (JiaEssayBean) v.getTag()));

                    viewHolder.layout_essay_item.addView(view);
                }

            }
        };
    }

    /**
     * Passes the parsed list to the adapter as is, with no null or empty check.
     */
    private void initDesignSketchList() {
        JiaGetBannerRequest request = new JiaGetBannerRequest();
        request.setCmd("get");
        request.setParameters("xgt", 1, 5, "");

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String responseJson) {
                super.onNormal(response, msg, responseJson);
                List<JiaBannerBean> list = com.alibaba.fastjson.JSONArray.parseArray(responseJson, JiaBannerBean.class);

                designSketchListAdapter.setData(list);
            }
        };
    }

    /**
     * Requests page 1 with a limit of 5 and hands the parsed list straight to the video adapter.
     */
    private void initVideoList() {
        JiaGetVideoListRequest request = new JiaGetVideoListRequest();
        request.setPage(1);
        request.setLimit(5);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String responseJson) {
                super.onNormal(response, msg, responseJson);
                List<JiaVideoBean> list = com.alibaba.fastjson.JSONArray.parseArray(responseJson, JiaVideoBean.class);
                videoListAdapter.setData(list);
            }
        };
    }

    /**
     * Detaches both tab listeners that initTab attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewHolder.layout_tab.removeOnTabSelectedListener(myOnTabSelectedListener);
        viewHolder.layout_float_tab.removeOnTabSelectedListener(myFloatOnTabSelectedListener);
    }

    /**
     * Reloads the project list only when the add-house screen returns RESULT_OK; any other request
     * code or result does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_ADD_HOUSE_CODE == requestCode) {
                initHouseList();
            }
        }
    }
}
