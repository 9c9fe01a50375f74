/*
 * Checks the content screens: paging in the essay list, image widths in an original essay's HTML,
 * tab and tag loading in the design-sketch list, and two JavaScript bridges. Bridge calls go
 * through ask, which takes the object registered under a name on the page's WebView shadow and
 * reflects into its JsCallback_onJSMsg, as page script would. Tests that need server data call
 * TestSupport.initSdk first; the essay detail test builds its bean locally and needs no server.
 */
package air.com.zjwl.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.R;
import air.com.zjwl.homedraw.TestSupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.valririo.bean.JiaEssayBean;
import cn.valririo.common.SPUtil;
import cn.valririo.widget.X5WebView;

import java.io.File;
import java.lang.reflect.Method;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void essayListRefreshReplacesAndLoadMoreAppends() {
        TestSupport.initSdk();
        JiaEssayListActivity act = Robolectric.buildActivity(JiaEssayListActivity.class).setup().get();
        // The first page holds 20; loadMore appends the remaining 5, and refresh replaces the list
        // with the first page again: 20, then 25, then 20.
        TestSupport.waitUntil(() -> act.adapter.getItemCount() == 20);
        act.viewHolder.recycler_view.loadMore();
        TestSupport.waitUntil(() -> act.adapter.getItemCount() == 25); // the seed has 25 articles
        act.viewHolder.recycler_view.refresh();
        TestSupport.waitUntil(() -> act.adapter.getItemCount() == 20);
    }

    @Test
    public void originalEssayImagesGetFullWidth() {
        JiaEssayBean essay = new JiaEssayBean();
        essay.sType = "original";
        essay.title = "标题";
        // Two images, one with width 320 and one with none; jsoup parses the loaded HTML, and both
        // must carry width 100%.
        essay.body_str = "<p>正文</p><img src=\"a.png\" width=\"320\"><img src=\"b.png\">";
        JiaEssayInfoActivity act = Robolectric.buildActivity(JiaEssayInfoActivity.class,
                new Intent(app, JiaEssayInfoActivity.class).putExtra("bean_extra", essay)).setup().get();

        assertEquals("标题", act.viewHolder.txt_essay_title.getText().toString());
        // X5WebView wraps a platform WebView whose shadow records the last loadDataWithBaseURL
        // call.
        String html = shadowOf((WebView) act.viewHolder.jia_web.getView()).getLastLoadDataWithBaseURL().data;
        assertEquals(2, Jsoup.parse(html).select("img").size());
        for (Element img : Jsoup.parse(html).select("img")) {
            assertEquals("100%", img.attr("width"));
        }
    }

    @Test
    public void sketchesLoadFirstTagThenVr() {
        TestSupport.initSdk();
        // Only create runs at first so the tabs can be switched before any data arrives; the rest
        // of the lifecycle follows, and the first tag must still load.
        ActivityController<JiaDesignSketchListActivity> controller = Robolectric.buildActivity(JiaDesignSketchListActivity.class).create();
        JiaDesignSketchListActivity act = controller.get();
        act.viewHolder.layout_tab.getTabAt(1).select(); // to VR and back before the tags have come
        act.viewHolder.layout_tab.getTabAt(0).select();
        controller.start().postCreate(null).resume().visible();
        TestSupport.waitUntil(() -> act.adapter.getItemCount() == 6); // the seed's first tag, t1, has 6 sketches
        assertEquals("t1", act.currentTagId);
        // Three tag tabs are expected from the server's tag data.
        assertEquals(3, act.viewHolder.layout_item_tab.getTabCount());

        act.viewHolder.layout_tab.getTabAt(1).select();
        // Selecting the VR tab must load five VR items and show the VR recycler.
        TestSupport.waitUntil(() -> act.vrAdapter.getItemCount() == 5);
        assertTrue(act.viewHolder.recycler_vr_view.isShown());
    }

    @Test
    public void procedureBridgeStoresMaterialList() throws Exception {
        TestSupport.initSdk();
        // The stored material list is blanked so the wait below can pass only once the closePage
        // command has stored the list again.
        SPUtil.getInstance(app).setSP("MaterialRoadWork", "");
        Activity act = Robolectric.buildActivity(JiaCustomProcedureView.class).setup().get();
        ask(act, "mjProcedure", "{\"cmd\":\"closePage\"}");
        TestSupport.waitUntil(() -> SPUtil.getInstance(app).getSP("MaterialRoadWork").contains("彩钢板"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void cadBridgeAnswersBothUrls() throws Exception {
        TestSupport.initSdk();
        Intent intent = new Intent(app, SharedCADToShejijia.class)
                .putExtra("string_extra", "/sdcard/jmm/a.dxf").putExtra("string_extra2", "http://127.0.0.1/a.dxf");
        Activity act = Robolectric.buildActivity(SharedCADToShejijia.class, intent).setup().get();

        // Each command answers with one of the intent's extras: cad_local_url with string_extra,
        // cad_remote_url with string_extra2.
        assertEquals("/sdcard/jmm/a.dxf", ask(act, "mjSharedCAD", "{\"cmd\":\"cad_local_url\"}"));
        assertEquals("http://127.0.0.1/a.dxf", ask(act, "mjSharedCAD", "{\"cmd\":\"cad_remote_url\"}"));
        // The page is loaded from a file: URL; stripping that prefix must give an existing local
        // file.
        String page = shadowOf(web(act)).getLastLoadedUrl();
        assertTrue(new File(page.substring("file:".length())).isFile());
    }

    private static WebView web(Activity act) {
        return (WebView) ((X5WebView) act.findViewById(R.id.jia_web)).getView();
    }

    /** Calls the page's bridge the way its script does. */
    private static Object ask(Activity act, String bridge, String msg) throws Exception {
        Object js = shadowOf(web(act)).getJavascriptInterface(bridge);
        // getDeclaredMethod finds only methods declared on the bridge's own class, and
        // setAccessible allows the call even if the method is not public.
        Method method = js.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
        method.setAccessible(true);
        return method.invoke(js, msg);
    }
}
