/*
 * Stand-in for the drawing SDK's screens (survey, design view, photo list; native CAD views in the
 * product). "task" 0 creates the house from "createData" through the engine, 1 shows the house's
 * design view, 2 the photo list of a user. Each shows which house or user it was opened for.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.jalreza.listener.NewHouseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends Activity {

    private MJSdk.CallBackToAppListener mCallback;
    private TextView mText;
    private String mHouseId;
    private String mIdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallback = MJSdk.sScreenCallback;
        MJSdk.sScreenCallback = null;
        mText = new TextView(this);
        mText.setPadding(40, 40, 40, 40);
        setContentView(mText);
        mHouseId = getIntent().getStringExtra("houseId");
        mIdType = getIntent().getStringExtra("idType");
        int task = getIntent().getIntExtra("task", 0);
        if (task == 2) {
            mText.setText("照片列表：" + getIntent().getStringExtra("phone"));
        } else if (task == 1) {
            show("设计");
        } else if (savedInstanceState == null) {
            mText.setText("量房：正在创建房屋…");
            new NewHouseListener(null, mHouseId, mIdType, getIntent().getBooleanExtra("toFind", false),
                    getIntent().getStringExtra("view"), getIntent().getStringExtra("createData"),
                    getIntent().getStringExtra("handler"), new MJSdk.CallBackToAppListener() {
                @Override
                public void onEvent(String json) {
                    JSONObject id = null;
                    try {
                        id = new JSONObject(json).optJSONObject("identifer");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (id != null && id.has("_id")) {
                        mHouseId = id.optString("_id");
                        mIdType = "_id";
                        show("量房");
                    } else {
                        mText.setText("量房：" + json);
                    }
                    if (mCallback != null) {
                        mCallback.onEvent(json);
                    }
                }
            }).start();
        }
    }

    private void show(String title) {
        JSONObject req = new JSONObject();
        try {
            req.put("ns", "house").put("cmd", "load_base_info")
                    .put("identifer", new JSONObject().put("_id".equals(mIdType) ? "_id" : "contractNo", mHouseId));
            JSONObject ret = new JSONObject(MJSdk.getInstance().Execute(req.toString()));
            JSONObject house = ret.optJSONObject("result");
            mText.setText(house == null ? title + "：" + ret.optString("errorMessage")
                    : title + "：" + house.optString("village") + " " + house.optString("buildingNo") + "\n" + house.optString("_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            return;
        }
        if (mHouseId != null && !mHouseId.isEmpty()) {
            try {
                MJSdk.getInstance().Execute(new JSONObject().put("ns", "house").put("cmd", "close_house")
                        .put("identifer", new JSONObject().put("_id".equals(mIdType) ? "_id" : "contractNo", mHouseId)).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mCallback != null) {
            mCallback.onEvent("{\"errorCode\":-1000,\"errorMessage\":\"关闭界面\"}");
        }
    }
}
