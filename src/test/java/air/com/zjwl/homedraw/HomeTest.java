/*
 * Exercises the home screen against the API server that TestSupport starts: the banner, project
 * and article sections filled from server data, a tab tap scrolling to its section, the drawer's
 * measurement switch keeping its state, and logout leading back to sign-in. setUp points the SDK
 * at that server before each test. A test that needs a signed-in account logs in through MJSdk and
 * stores the returned token before building the activity. Asynchronous loads are awaited with
 * TestSupport.waitUntil, which idles the main looper until the condition holds or ten seconds
 * pass.
 */
package air.com.zjwl.homedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.activity.JiaLoginActivity;
import air.com.zjwl.homedraw.activity.ailf.HrjhHomeActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.request.JiaLoginRequest;
import cn.valririo.widget.DrawerView;
import cn.valririo.widget.SwitchView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zhouwei.mzbanner.MZBannerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.initSdk();
    }

    /**
     * Robolectric's setup() runs create, start, postCreate, resume and visible, so views are laid
     * out and the loaders have started; each call builds a new instance.
     */
    private HrjhHomeActivity home() {
        return Robolectric.buildActivity(HrjhHomeActivity.class).setup().get();
    }

    @Test
    public void showsServerBannersFiveHousesAndFiveArticles() {
        // Six houses are created, one more than the five the test expects the project section to
        // show, so the wait below passes only if the section holds exactly five items.
        for (int i = 0; i < 6; i++) {
            MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_survey\",\"baseInfo\":{\"village\":\"小区" + i + "\",\"buildingNo\":\"1\"}}");
        }
        HrjhHomeActivity home = home();
        // MZBannerView holds its pager as child 0; that pager's adapter is the one counted below.
        ViewPager banner = (ViewPager) ((MZBannerView) home.findViewById(R.id.view_pager_banner)).getChildAt(0);
        RecyclerView projects = home.findViewById(R.id.recycler_view_project);
        LinearLayout essays = home.findViewById(R.id.layout_essay_item);
        // All three sections fill asynchronously, so one wait covers them: a banner adapter set,
        // five article views inflated and five project items.
        TestSupport.waitUntil(() -> banner.getAdapter() != null && essays.getChildCount() == 5
                && projects.getAdapter().getItemCount() == 5);
        assertEquals(3, banner.getAdapter().getCount()); // the seed's three banners
    }

    @Test
    public void tabTapSelectsItsSection() {
        HrjhHomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.layout_tab);
        // Clicking the tab's own view goes through the tab's click path, so whatever listener
        // reacts to the selection runs as it would for a user.
        tabs.getTabAt(2).view.performClick();
        // The floating tab strip is expected to follow the main strip's selection.
        assertEquals(2, ((TabLayout) home.findViewById(R.id.layout_float_tab)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.view_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.view_indicator).getVisibility());
        View section = home.findViewById(R.id.layout_design_sketch);
        // The scroll can finish after the click returns, so the test polls until scrollY equals
        // the section's top plus the value Utils.dip2px returns for 290.
        TestSupport.waitUntil(() -> home.findViewById(R.id.scrollView).getScrollY() == section.getTop() + Utils.dip2px(home, 290));
    }

    @Test
    public void measureSwitchSurvivesNewDrawer() {
        HrjhHomeActivity home = home();
        // Each DrawerView is a new instance, so the second one below can only show the switch off
        // if the toggled value is kept outside the view.
        SwitchView measure = new DrawerView(home).findViewById(R.id.measure_just_int);
        assertTrue(measure.isChecked());
        measure.performClick();
        assertFalse(((SwitchView) new DrawerView(home).findViewById(R.id.measure_just_int)).isChecked());
    }

    @Test
    public void logoutLeadsToSignInAndNextLaunchAsksAgain() throws Exception {
        // Logs in by sending the serialised request straight to the SDK, with the password passed
        // through getMD5Password, and stores result.token so the home screen starts signed in.
        JiaLoginRequest login = new JiaLoginRequest();
        login.setPhone("13900000000");
        login.setPassword(AccountManager.getInstance().getMD5Password("123456"));
        JSONObject answer = new JSONObject(MJSdk.getInstance().Execute(new Gson().toJson(login)));
        AccountManager.getInstance().setToken(answer.getJSONObject("result").getString("token"));

        HrjhHomeActivity home = home();
        // The drawer opens from the nav bar's left button; logout then raises a confirmation
        // dialog whose confirm button is pressed.
        home.findViewById(R.id.mjsdk_nav_left).performClick();
        home.findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming must start JiaLoginActivity and finish the home screen.
        assertEquals(JiaLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The account state may clear after the click returns, so the test waits for hasLoggedIn
        // to turn false before relaunching.
        TestSupport.waitUntil(() -> !AccountManager.getInstance().hasLoggedIn());

        // relaunch marks the welcome pages as shown, so the screen it routes to depends only on
        // the login state.
        assertEquals(JiaLoginActivity.class.getName(), TestSupport.relaunch().getComponent().getClassName());
    }
}
