/*
 * Drives the project list flows: adding a project from home, downloading a drawing, renaming, a
 * demand form round trip, syncing, and sharing then deleting from the shared grid. setUp signs in
 * with a fixed phone number through MJSdk and stores the token, and most tests create their own
 * houses with the create_survey command. The server TestSupport starts lives for the whole JVM, so
 * houses pile up across tests; nanoTime suffixes keep village names unique. Helpers find a house's
 * row by village, take the next started intent, and confirm the latest dialog, while asynchronous
 * results are awaited with TestSupport.waitUntil.
 */
package air.com.zjwl.homedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.activity.JiaDemandFormEditActivity;
import air.com.zjwl.homedraw.activity.JiaDemandFormInfoActivity;
import air.com.zjwl.homedraw.activity.JiaMyHouseListActivity;
import air.com.zjwl.homedraw.activity.ailf.AddHouseActivity;
import air.com.zjwl.homedraw.activity.ailf.HrjhHomeActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.request.JiaLoginRequest;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.initSdk();
        // The password goes through AccountManager.getMD5Password before sending, as the request
        // expects, and the token read from result.token is stored so later SDK commands act for
        // this account.
        JiaLoginRequest login = new JiaLoginRequest();
        login.setPhone("13800000000");
        login.setPassword(AccountManager.getInstance().getMD5Password("123456"));
        JSONObject answer = new JSONObject(MJSdk.getInstance().Execute(new Gson().toJson(login)));
        AccountManager.getInstance().setToken(answer.getJSONObject("result").getString("token"));
    }

    private static MJHouseBean newHouse() throws Exception {
        // The nanoTime suffix keeps this village apart from houses made by other tests on the same
        // server.
        String village = "小区" + System.nanoTime();
        JSONObject ret = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_survey\",\"baseInfo\":{\"village\":\"" + village + "\",\"buildingNo\":\"1\",\"beddingRooms\":\"3\"}}"));
        // fastjson maps the result object of the create_survey reply onto MJHouseBean, which gives
        // the caller the new house's _id and village.
        return JSON.parseObject(ret.getJSONObject("result").toString(), MJHouseBean.class);
    }

    private static JiaMyHouseListActivity list() {
        return Robolectric.buildActivity(JiaMyHouseListActivity.class).setup().get();
    }

    /** The project list's row for the house with this village, or fails. */
    private static View row(JiaMyHouseListActivity list, String village) {
        // Scans the adapter's items, not the visible children, and builds the row with getView(i,
        // null, lv), so a row is found even if it would lie off screen; fail() throws, so the null
        // return is never reached.
        ListView lv = list.findViewById(R.id.lv_house);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (village.equals(((MJHouseBean) lv.getAdapter().getItem(i)).village)) {
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        fail("no row " + village);
        return null;
    }

    private static boolean listed(String village) {
        // A plain substring test on the raw query_my_houses reply: any reply text containing the
        // name counts as listed.
        return MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_my_houses\"}").contains(village);
    }

    private static Intent next(Activity activity) {
        // Waits with peek so the intent stays queued, then takes it with get; a later call
        // therefore sees the following start, not this one.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm(String text) {
        // Acts on the most recent dialog; null leaves the text field alone for dialogs that have
        // none, while an empty string enters an empty value.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void addProjectFromHomeChecksFieldsAndHomeAndListShowTheNewHouse() {
        MyApplication.getInstance().getLocationBean().clearPoi();
        MyApplication.getInstance().getLocationBean().latitude = 39.9; // an earlier fix
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS and network providers both off, no location fix can succeed while
        // AddHouseActivity runs, so the latitude preset above is what the later assertion expects
        // to find.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HrjhHomeActivity home = Robolectric.buildActivity(HrjhHomeActivity.class).setup().get();
        home.findViewById(R.id.createProject).performClick();
        // The request intent is kept so the add screen's result can be fed back to home with
        // receiveResult.
        Intent request = next(home);
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class, request).setup().get();
        assertEquals(39.9, MyApplication.getInstance().getLocationBean().latitude, 0); // a failed fix keeps it
        // Submitting with empty fields must stop at the village check and show its toast.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        String village = "新建" + System.nanoTime();
        ((EditText) add.findViewById(R.id.edit_village)).setText(village);
        ((EditText) add.findViewById(R.id.edit_building_no)).setText("2");
        add.findViewById(R.id.edt_house_more_struct).performClick();
        // The room-structure picker opens in a PopupWindow, reached through the application
        // shadow's latest popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_text)).setValue(11);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Setting the picker to 11 must put "12" in the room-size field, so the field shows one
        // more than the picker value.
        assertEquals("12", ((EditText) add.findViewById(R.id.txt_room_size)).getText().toString());

        add.findViewById(R.id.btn_submit).performClick();
        // A valid submit starts the SDK's SurveyActivity, built here from that intent; the house
        // is created on the server while it runs, so the test waits for it to be listed.
        ActivityController<SurveyActivity> survey = Robolectric.buildActivity(SurveyActivity.class, next(add)).setup();
        TestSupport.waitUntil(() -> listed(village));
        // Tearing down the survey screen is expected to let AddHouseActivity finish; its result
        // code and intent are then passed to home with receiveResult so home's result handling
        // runs.
        survey.get().finish();
        survey.pause().stop().destroy();
        TestSupport.waitUntil(add::isFinishing);
        shadowOf(home).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView projects = home.findViewById(R.id.recycler_view_project);
        // After the result, home's project section is expected to reload and hold exactly one
        // item.
        TestSupport.waitUntil(() -> projects.getAdapter().getItemCount() == 1);
        // A newly built list screen must also carry the house; row fails otherwise.
        row(list(), village);
    }

    @Test
    public void downloadHandsEachHouseItsOwnDrawing() throws Exception {
        // Two houses make sure each download link leads to that house's own drawing and not to one
        // shared file.
        MJHouseBean[] houses = {newHouse(), newHouse()};
        JiaMyHouseListActivity list = list();
        for (MJHouseBean house : houses) {
            row(list, house.village).findViewById(R.id.layout_download_drawing).performClick();
            Intent view = next(list);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            String dxf;
            // The VIEW intent's data string is opened as a URL and the whole body read as UTF-8
            // text.
            try (InputStream in = new URL(view.getDataString()).openStream()) {
                dxf = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The body must contain a TEXT entry and the house's _id, one space and its village
            // together; the message argument prints the whole file if the check fails.
            assertTrue(dxf, dxf.contains("TEXT") && dxf.contains(house._id + " " + house.village));
        }
    }

    @Test
    public void editModeSavesTheNewName() throws Exception {
        MJHouseBean house = newHouse();
        JiaMyHouseListActivity list = list();
        // Tapping the name opens AddHouseActivity in edit mode, prefilled with the house's
        // village.
        row(list, house.village).findViewById(R.id.tv_name).performClick();
        AddHouseActivity edit = Robolectric.buildActivity(AddHouseActivity.class, next(list)).setup().get();
        EditText village = edit.findViewById(R.id.edit_village);
        assertEquals(house.village, village.getText().toString());

        village.setText(house.village + "改");
        // In edit mode a submit finishes the screen with RESULT_OK instead of starting a survey,
        // and a new list screen then shows the renamed house.
        edit.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        row(list(), house.village + "改");
    }

    @Test
    public void demandFormRoundTrip() throws Exception {
        MJHouseBean house = newHouse();
        JiaMyHouseListActivity list = list();
        // For a house without a form, this entry opens the editor; the create button adds one room
        // block asynchronously.
        row(list, house.village).findViewById(R.id.layout_demand_form).performClick();
        JiaDemandFormEditActivity edit = Robolectric.buildActivity(JiaDemandFormEditActivity.class, next(list)).setup().get();
        edit.findViewById(R.id.btn_create_demand_form).performClick();
        LinearLayout rooms = edit.findViewById(R.id.layout_item);
        TestSupport.waitUntil(() -> rooms.getChildCount() == 1);

        LabelsView floor = rooms.getChildAt(0).findViewById(R.id.layout_floor_item);
        String first = ((TextView) floor.getChildAt(0)).getText().toString();
        // First label on, second on then off again, so the saved floor choices are the first label
        // plus the two typed entries.
        floor.getChildAt(0).performClick();
        floor.getChildAt(1).performClick();
        floor.getChildAt(1).performClick(); // turned off again
        // The last label opens a text dialog for a custom entry; once that entry is added, the
        // label before last is the colour input.
        floor.getChildAt(floor.getChildCount() - 1).performClick(); // 添加其他
        confirm("拼花");
        floor.getChildAt(floor.getChildCount() - 2).performClick(); // 输入颜色
        // An empty entry is refused with a toast, and the next confirm acts on the latest dialog
        // again to enter the colour.
        confirm("");
        assertEquals("内容不能为空。", ShadowToast.getTextOfLatestToast());
        confirm("米白");
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(edit::isFinishing);

        // Once a form exists, the same entry opens JiaDemandFormInfoActivity instead of the
        // editor.
        row(list, house.village).findViewById(R.id.layout_demand_form).performClick();
        Intent again = next(list);
        assertEquals(JiaDemandFormInfoActivity.class.getName(), again.getComponent().getClassName());
        JiaDemandFormInfoActivity info = Robolectric.buildActivity(JiaDemandFormInfoActivity.class, again).setup().get();
        LinearLayout shown = info.findViewById(R.id.layout_item);
        assertEquals(1, shown.getChildCount());
        LabelsView shownFloor = shown.getChildAt(0).findViewById(R.id.layout_floor_item);
        // Three floor labels in order: the chosen preset, then the custom entry, then the colour;
        // the wall block has nothing chosen and must be hidden.
        assertEquals(3, shownFloor.getChildCount());
        assertEquals(first, ((TextView) shownFloor.getChildAt(0)).getText().toString());
        assertEquals("拼花", ((TextView) shownFloor.getChildAt(1)).getText().toString());
        assertEquals("米白", ((TextView) shownFloor.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, shown.getChildAt(0).findViewById(R.id.layout_wall_item).getVisibility());
    }

    @Test
    public void syncReportsSuccess() throws Exception {
        MJHouseBean house = newHouse();
        JiaMyHouseListActivity list = list();
        // The sync entry asks for confirmation in a dialog without a text field, hence
        // confirm(null).
        row(list, house.village).findViewById(R.id.layout_tongbu).performClick();
        confirm(null);
        // Success shows up as a photoSyncedAt field in the house's base info; the progress dialog
        // must then close, and String.valueOf turns a missing toast into "null" so startsWith
        // cannot throw.
        TestSupport.waitUntil(() -> MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"load_base_info\",\"identifer\":{\"_id\":\""
                + house._id + "\"}}").contains("photoSyncedAt"));
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("同步失败"));
    }

    @Test
    public void sharedHouseIsDeletedFromTheGrid() throws Exception {
        MJHouseBean gone = newHouse();
        MJHouseBean house = newHouse();
        JiaMyHouseListActivity list = list();
        // Both houses are shared with the second account's phone number; ShadowToast.reset clears
        // the success toast so the next pass cannot match the old one.
        for (MJHouseBean shared : new MJHouseBean[] {gone, house}) {
            row(list, shared.village).findViewById(R.id.layout_xietong).performClick();
            confirm("13900000000");
            TestSupport.waitUntil(() -> "协同成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }

        // The shared-houses grid is read from a new list screen, and its count is taken before any
        // delete to compare against.
        GridView grid = list().findViewById(R.id.house_list_handled);
        int count = grid.getAdapter().getCount();
        longClick(grid, gone);
        // Before the delete is confirmed, the house is deleted elsewhere and the grid reloads.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"delete_house\",\"id\":\"" + gone._id + "\"}");
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"close_house\",\"identifer\":{\"_id\":\"" + house._id + "\"}}");
        // The grid must drop the first house, count − 1, before the dialog is confirmed;
        // confirming then reports that house missing and must leave the other house listed.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == count - 1);
        confirm(null);
        assertEquals("删除失败，房屋不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(listed(house.village));

        // A real delete of the second house: starting from a count of 5, for example, the grid
        // ends at 3 and the house is gone from the server.
        longClick(grid, house);
        confirm(null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(count - 2, grid.getAdapter().getCount());
        assertFalse(listed(house.village));
    }

    /**
     * Calls the grid's long-click listener directly with a null view, passing the matching
     * position as both position and id, which opens the delete confirmation.
     */
    private static void longClick(GridView grid, MJHouseBean house) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (house._id.equals(((MJHouseBean) grid.getAdapter().getItem(i))._id)) {
                grid.getOnItemLongClickListener().onItemLongClick(grid, null, i, i);
            }
        }
    }
}
