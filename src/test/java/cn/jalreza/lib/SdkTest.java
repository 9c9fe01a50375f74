/*
 * Robolectric tests that run the SDK end to end after TestSupport.initSdk() in setUp. One test
 * sends a paged request and two failing requests through JiaBaseAsyncHttpTask. The other creates,
 * lists, syncs and deletes houses through MJSdk. Answers come back through callbacks, so each
 * check stores them in a one-element array or list and waits with TestSupport.waitUntil until the
 * callback has filled it.
 */
package cn.jalreza.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.com.zjwl.homedraw.TestSupport;

import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetEssayListRequest;
import cn.valririo.request.JiaLoginRequest;
import cn.valririo.response.JiaBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Before
    public void setUp() {
        TestSupport.initSdk();
    }

    @Test
    public void httpTaskHandsPagesAndErrorsOn() throws Exception {
        JiaGetEssayListRequest page = new JiaGetEssayListRequest();
        page.setPage(2);
        page.setLimit(20);
        String[] result = new String[1];
        // Nothing else is called on the task after it is built, so the test relies on construction
        // alone to send the request. onNormal receives the raw json, which is expected to be a
        // bare array.
        new JiaBaseAsyncHttpTask(null, page) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String json) {
                result[0] = json;
            }
        };
        TestSupport.waitUntil(() -> result[0] != null);
        assertEquals(5, new JSONArray(result[0]).length());

        JiaLoginRequest wrong = new JiaLoginRequest();
        wrong.setPhone("13900000000");
        wrong.setPassword("not-the-password");
        // A wrong password is expected to give code 1001. The toast checked next comes from the
        // base onError, which sendForError still calls.
        assertEquals("1001", sendForError(wrong));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        assertEquals("400", sendForError(new JiaLoginRequest()));
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the error code handed to onError. super.onError runs first, so the task's own error
     * handling still happens, and the toast assertions in the caller depend on it.
     */
    private String sendForError(JiaLoginRequest request) {
        String[] code = new String[1];
        new JiaBaseAsyncHttpTask(null, request) {
            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                code[0] = errorCode;
            }
        };
        TestSupport.waitUntil(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void housesAreCreatedListedSyncedAndDeleted() throws Exception {
        String id = createHouse("阳光小区");
        assertTrue(myHouseIds().contains(id));

        List<Integer> codes = new ArrayList<>();
        // The callback fires once per sync event. The test waits until a code of 0 appears, then
        // requires that 0 to be the last code and every earlier one to be -100.
        MJSdk.manualSyncHouseFileData(id, "_id", json -> codes.add(parse(json).optInt("errorCode")));
        TestSupport.waitUntil(() -> codes.contains(0));
        assertEquals(0, (int) codes.get(codes.size() - 1));
        assertTrue(codes.subList(0, codes.size() - 1).stream().allMatch(c -> c == -100));

        // The house is gone by the time the sync's events arrive: the photo step reports 1003.
        String lost = createHouse("临江花园");
        List<Integer> lostCodes = new ArrayList<>();
        MJSdk.manualSyncHouseFileData(lost, "_id", json -> lostCodes.add(parse(json).optInt("errorCode")));
        deleteHouse(lost);
        TestSupport.waitUntil(() -> lostCodes.contains(1003));

        deleteHouse(id);
        assertFalse(myHouseIds().contains(id));
    }

    private String createHouse(String village) throws Exception {
        String[] id = new String[1];
        // On errorCode 0 the new id is read from identifer._id. Any other answer leaves id[0]
        // null, so waitUntil keeps waiting and createHouse never returns a failed house.
        MJSdk.createSurveyWithHouseId(null, "", "_id", false,
                new JSONObject().put("village", village).put("buildingNo", "1-101").toString(), json -> {
                    JSONObject answer = parse(json);
                    if (answer.optInt("errorCode") == 0) {
                        id[0] = answer.optJSONObject("identifer").optString("_id");
                    }
                });
        TestSupport.waitUntil(() -> id[0] != null);
        return id[0];
    }

    private void deleteHouse(String id) throws Exception {
        // Execute answers synchronously, so the delete is confirmed from its returned json without
        // waiting.
        String answer = MJSdk.getInstance().Execute(
                new JSONObject().put("ns", "house").put("cmd", "delete_house").put("id", id).toString());
        assertEquals(0, new JSONObject(answer).optInt("errorCode"));
    }

    /**
     * Turns the checked JSONException into an unchecked one, so the callback lambdas, which cannot
     * throw checked exceptions, can parse.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The list is returned without waiting, so the assertions on it hold only if queryMyHouseList
     * runs its callback before it returns.
     */
    private List<String> myHouseIds() {
        List<String> ids = new ArrayList<>();
        MJSdk.queryMyHouseList(json -> {
            JSONArray houses = parse(json).optJSONObject("result").optJSONArray("houses");
            for (int i = 0; i < houses.length(); i++) {
                ids.add(houses.optJSONObject(i).optString("_id"));
            }
        });
        return ids;
    }
}
