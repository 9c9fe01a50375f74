/*
 * Shows the houses from the SDK's shared-house query in a grid and deletes one after a long press
 * and confirmation. onActivityCreated creates the list and adapter, registers an SDK event
 * listener, and loads at once if Reinit ran before the views existed. initHouseList refills the
 * shared list under a class-wide write lock and posts messages to mHandler, which hands the list
 * to the adapter. SDK events for a finished house close or a house sync call initHouseList again,
 * and onDestroy unregisters the listener if it is still registered.
 */
package cn.valririo.fragment;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MJHouseGridAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.dialog.JiaBaseDialog;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.GSONUtil;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJShareHouseListFragment extends MJBaseListFragment
{
    private final int EVENT_UPDATE_ADAPTER_LIST = 0;
    private final int EVENT_RETRY_GET_HOUSE_LIST = 1;

    private GridView house_list_handled;
    private ListView house_list_pending;
    /**
     * Static, so this is one write lock shared by every instance of the fragment; each
     * initHouseList call holds it while clearing and refilling its list.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();
    private List<MJHouseBean> mHouseList;
    private MJHouseGridAdapter mHouseAdapter;

    /**
     * Set by Reinit when it runs before onActivityCreated has created mHouseList, so the first
     * load happens once the grid exists.
     */
    private boolean bNeedInited = false;
    private int retry = 20;
    private SyncResultListener mSyncListener;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.myhouse_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        house_list_handled = view.findViewById(R.id.house_list_handled);

        // mHouseList stays null until this point, which is what Reinit checks to decide whether to
        // load now or defer.
        mHouseList = new ArrayList<>();
        mHouseAdapter = new MJHouseGridAdapter(activity, mHouseList);
        house_list_handled.setAdapter(mHouseAdapter);

        mSyncListener = new SyncResultListener();
        // Registration lets SDK events trigger reloads; the reference is kept so onDestroy and the
        // item click can unregister the same object.
        MJSdk.getInstance().regMessageListener(mSyncListener);

        if (bNeedInited)
        {
            initHouseList(true);
        }

        // init list handler
        house_list_handled.setOnItemClickListener(
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Clicking any item stops SDK-triggered reloads for the rest of this
                        // fragment's life; nulling the field keeps onDestroy from unregistering it
                        // a second time.
                        if (mSyncListener != null) {
                            MJSdk.getInstance().unregMessageListener(mSyncListener);
                            mSyncListener = null;
                        }
                        MJHouseBean bean = mHouseList.get(position);
                    }
                }
        );

        house_list_handled.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                final MJHouseBean house = mHouseList.get(position);
                JiaBaseDialog dialog = new JiaBaseDialog(
                        new CallBack()
                        {
                            @Override
                            public void execute()
                            {
                                super.execute();
                                // The house was taken when the long click happened, so a reload
                                // before the confirm cannot change which house is deleted.
                                JSONObject req = new JSONObject();
                                try {
                                    req.put("ns", "house");
                                    req.put("cmd", "delete_house");
                                    // A house with a non-empty _id is addressed by it; otherwise
                                    // the request carries localId, giving for example
                                    // {"ns":"house","cmd":"delete_house","localId":...}.
                                    if (house._id != null && !house._id.isEmpty()) {
                                        req.put("id", house._id);
                                    } else {
                                        req.put("localId", house.localId);
                                    }
                                    String cmd = req.toString();
                                    Log.d("demo", "req:" + cmd);
                                    String ret = MJSdk.getInstance().Execute(cmd);
                                    Log.d("demo", "ret:" + ret);
                                    // The local entry is removed only when the SDK deleted the house.
                                    JSONObject answer = new JSONObject(ret);
                                    // optInt returns 0 for a missing errorCode, so a reply without
                                    // that field counts as success; the failure toast adds
                                    // errorMessage only when it is non-empty.
                                    if (answer.optInt("errorCode") != 0) {
                                        String message = answer.optString("errorMessage");
                                        ToastUtil.showMessage("删除失败" + (TextUtils.isEmpty(message) ? "" : "，" + message));
                                        return;
                                    }
                                    mHouseList.remove(house);
                                    mHouseAdapter.notifyDataSetChanged();
                                    ToastUtil.showMessage("删除成功");
                                } catch (JSONException e) {
                                    // A reply that is not a JSON object ends here with only a
                                    // stack trace: the list is left unchanged and no toast is
                                    // shown.
                                    e.printStackTrace();
                                }
                            }
                        },
                        String.format("确定删除%s %s", mHouseList.get(position).village,
                                mHouseList.get(position).buildingNo),
                        true);
                dialog.createAndShowDialog(activity);
                return true;
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mSyncListener != null)
        {
            MJSdk.getInstance().unregMessageListener(mSyncListener);
        }
    }

    /**
     * Called through reloadList. Before onActivityCreated the list is null, so only the flag is
     * set and the load waits for onActivityCreated; afterwards the list is cleared and reloaded at
     * once, and the flag reset.
     */
    public void Reinit()
    {
        if (mHouseList == null)
        {
            bNeedInited = true;
        }
        else
        {
            mHouseList.clear();
            initHouseList(false);
            bNeedInited = false;
        }
    }
  
    /**
     * Replaces mHouseList with the shared-house query result; returns true when the reply's
     * errorCode is 0, even with no result array, and false for a nonzero code or a non-JSON reply.
     */
    private boolean initHouseList(boolean bForce)
    {
        // The lock is released by hand on each of the three return paths below; a new return must
        // unlock first or later loads on other threads will block.
        writeLock.lock();
        mHouseList.clear();
        // The grid is told of the clear on every path, also when no houses come back.
        mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
        if (!MJSdk.getInstance().IsInited())
        {
            MyApplication.getInstance().initEnv(activity);
        }
        String strReq = new MJSdkReqBean.SdkQuerySharedHouse().getString();
        String strResp = MJSdk.getInstance().Execute(strReq);
        try {
            JSONObject jsonObject = new JSONObject(strResp);
            int errorCode = jsonObject.optInt("errorCode");
            if (errorCode == 0)
            {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                if (jsonArray == null)
                {
                    writeLock.unlock();
                    return true;
                }

                try {
                    List<MJHouseBean> arrayList =
                            GSONUtil.gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<MJHouseBean>>() {}.getType());
                    // A Gson parse failure skips this add and the second update, so the grid stays
                    // empty, yet the method still returns true.
                    mHouseList.addAll(arrayList);
                    mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
                } catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                writeLock.unlock();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeLock.unlock();
        return false;
    }

    @Override
    public void reloadList()
    {
        Reinit();
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment, and adapter updates happen there.
     */
    private Handler mHandler = new Handler()
    {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // Passes the whole mHouseList each time; a load whose result parses sends this
                    // twice, once after the clear and once after the houses are added.
                    case EVENT_UPDATE_ADAPTER_LIST:
                    mHouseAdapter.setList(mHouseList);
                    break;

                    case EVENT_RETRY_GET_HOUSE_LIST:
                    initHouseList(true);
                    break;

                    default: break;
                }
            }
    };

    /**
     * Reacts to SDK events given as JSON: a close_house event with status finished, or any
     * async_cmd_house_sync event, reloads the list; other commands and non-JSON events are only
     * logged.
     */
    private class SyncResultListener implements MJSdk.MessageListener
    {
        @Override
        public void onSdkEvent(String eventInfo)
        {
            Log.d("mjdemo", "sdk event:" + eventInfo);
            try {
                JSONObject jsonObject = new JSONObject(eventInfo);
                String cmd = jsonObject.optString("cmd");
                if (cmd.equals("close_house"))
                {
                    String status = jsonObject.optString("status");
                    if (status.equals("finished"))
                    {
                        initHouseList( true);
                    }
                } else if (cmd.equals("async_cmd_house_sync"))
                {
                    initHouseList( true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
