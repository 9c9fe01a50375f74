/*
 * Tests of the distribution box settings screen, two list adapters, and the room VR save and get
 * requests. The box test passes a configuration JSON as the string extra and drives the loop list,
 * the text-picker popup, the add-loop dialog and the confirm button. The adapter test calls static
 * and adapter methods directly. The round trip signs in and sends requests through
 * JiaBaseAsyncHttpTask, collecting their results in callbacks.
 */
package air.com.zjwl.homedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.activity.JiaDistributionBoxSettingActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.AreaListAdapter;
import cn.valririo.adapter.DistributionBoxSettingAdapter;
import cn.valririo.adapter.JiaSelecteNeedItemAdapter;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.model.RoomVRModel;
import cn.valririo.request.JiaGetTaskRoomVRRequest;
import cn.valririo.request.JiaLoginRequest;
import cn.valririo.request.JiaSaveTaskRoomVRRequest;
import cn.valririo.response.JiaBaseResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistributionBoxTest {
    /**
     * The configuration lists the allowed voltage, pipe and wire specs, three available routes
     * with their tags, and two current routes, which become loops L1 and L2.
     */
    private static final String BOX = "{eletric_config:{voltage_spec:['220V','380V'],pipe_spec:['PVC16','PVC20'],wire_spec:['BV2.5','BV4']},"
            + "eletric_avaliable_routes:[{name:'照明',tags:['light']},{name:'插座',tags:['socket']},{name:'空调',tags:['air']}],"
            + "eletric_current_routes:[{name:'照明',voltage_spec:'220V',pipe_spec:'PVC16',wire_spec:'BV2.5'},"
            + "{name:'插座',voltage_spec:'220V',pipe_spec:'PVC20',wire_spec:'BV4'}]}";

    @Test
    public void boxRefusesDuplicateRouteAddsLoopAndSendsRoutes() {
        TestSupport.initSdk();
        JiaDistributionBoxSettingActivity box = Robolectric.buildActivity(JiaDistributionBoxSettingActivity.class,
                new Intent().putExtra("string_extra", BOX)).setup().get();
        ListView list = box.findViewById(R.id.lv_loop);
        DistributionBoxSettingAdapter adapter = (DistributionBoxSettingAdapter) list.getAdapter();
        // Row 0 holds the first current route; clicking its position cell opens the shared
        // text-picker popup, found through the application's latest popup window.
        TextView cell = adapter.getView(0, null, list).findViewById(R.id.txt_loop_position);
        cell.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_text)).setValue(1); // 插座, the route of L2
        picker.findViewById(R.id.tv_confirm).performClick();
        // idle runs the main-thread work queued by the confirm before the toast is read; choosing
        // the route already used by another loop must be refused and leave row 0 unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已有相同配电线路！", ShadowToast.getTextOfLatestToast());
        assertEquals("照明", cell.getText().toString());

        // The add-loop dialog's spinners pick the third available route and the second voltage;
        // confirming is expected to append L3 with 380V and that route's tags.
        box.findViewById(R.id.layout_add_loop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_route)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.sp_voltage)).setSelection(1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(3, adapter.getCount());
        assertEquals("L3", ((TextView) adapter.getView(2, null, list).findViewById(R.id.txt_loop_name)).getText().toString());
        assertEquals("380V", adapter.getData().get(2).voltage_spec);
        assertEquals(Arrays.asList("air"), adapter.getData().get(2).tags);

        // The right nav text confirms; with a configuration present the screen is expected to send
        // the routes and finish.
        box.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isFinishing());

        // Opened without a configuration, the screen opens and 确定 sends nothing.
        JiaDistributionBoxSettingActivity empty = Robolectric.buildActivity(JiaDistributionBoxSettingActivity.class).setup().get();
        // Nothing is asserted here; the click must simply not throw on a screen with no
        // configuration.
        empty.findViewById(R.id.mjsdk_nav_right_txt).performClick();
    }

    @Test
    public void floatStringAndSingleSelection() {
        // getFloatString cuts to at most two decimals rather than rounding, since 12.3456 rounded
        // would give 12.35, and it adds no padding, so 12.3 stays 12.3.
        assertEquals("12.34", AreaListAdapter.getFloatString("12.3456"));
        assertEquals("12.3", AreaListAdapter.getFloatString("12.3"));
        Context context = RuntimeEnvironment.getApplication();
        // With true passed, the test expects a single selection across all groups: choosing c
        // after b leaves only c, and clicking c again keeps it selected.
        JiaSelecteNeedItemAdapter adapter = new JiaSelecteNeedItemAdapter(context, true);
        adapter.setData(new Gson().<List<JiaBaoJiaTemplateBean>>fromJson("[{type:'地面',typeNum:1,quotations:[{id:'a'},{id:'b'}]},"
                + "{type:'墙面',typeNum:2,quotations:[{id:'c'}]}]", new TypeToken<List<JiaBaoJiaTemplateBean>>() {}.getType()));
        ExpandableListView parent = new ExpandableListView(context);
        // Child (0,1) is quotation b of the first group; child (1,0) is quotation c of the second.
        adapter.getChildView(0, 1, false, null, parent).findViewById(R.id.layout_item).performClick();
        adapter.getChildView(1, 0, false, null, parent).findViewById(R.id.layout_item).performClick();
        assertEquals(Collections.singleton("c"), adapter.getSelectedData().keySet());
        adapter.getChildView(1, 0, false, null, parent).findViewById(R.id.layout_item).performClick();
        assertEquals(Collections.singleton("c"), adapter.getSelectedData().keySet());
    }

    @Test
    public void roomVrSaveAndListRoundTrip() {
        TestSupport.initSdk();
        // Signs in by sending the login request straight to the SDK, with the password string sent
        // as written, so the later requests run for that user.
        JiaLoginRequest login = new JiaLoginRequest();
        login.setPhone("13800000000");
        login.setPassword("e14fcd72fc01736928c70c08a0328de5");
        MJSdk.getInstance().Execute(new Gson().toJson(login));
        RoomVRModel room = new RoomVRModel();
        room.roomId = "r1";
        room.roomName = "客厅";
        room.state = 2;
        JiaSaveTaskRoomVRRequest save = new JiaSaveTaskRoomVRRequest();
        save.setHouseId("h1");
        save.setVrDatas(Collections.singletonList(room));
        final String[] results = new String[2];
        // No call follows the constructor, so the task is expected to start on construction. The
        // callback stores into a final array because an anonymous class cannot assign a local
        // variable.
        new JiaBaseAsyncHttpTask(null, save) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String result) {
                results[0] = result;
            }
        };
        TestSupport.waitUntil(() -> results[0] != null);
        // A get for the same house must return the saved room, as a JSON array in result.
        JiaGetTaskRoomVRRequest get = new JiaGetTaskRoomVRRequest();
        get.setCmd("get");
        get.setHouseId("h1");
        new JiaBaseAsyncHttpTask(null, get) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String result) {
                results[1] = result;
            }
        };
        TestSupport.waitUntil(() -> results[1] != null);
        // Exactly one room must come back, carrying the name and state that were saved.
        RoomVRModel[] rooms = new Gson().fromJson(results[1], RoomVRModel[].class);
        assertEquals(1, rooms.length);
        assertEquals("客厅", rooms[0].roomName);
        assertEquals(2, rooms[0].state);
    }
}
