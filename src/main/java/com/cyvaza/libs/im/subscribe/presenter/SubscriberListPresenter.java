/*
 * Runs the subscription list screen. bindViews attaches a LinearLayoutManager and a
 * SubscriberAdapter to the RecyclerView. loadSubscriptions then posts a single request, and its
 * callback turns the result's child array into SubscriberCell objects, hands them to the
 * SubscriberCellManager singleton and refreshes the adapter. The constructor resets that
 * singleton, and bindViews must have run before a response arrives because the callback uses the
 * adapter.
 */
package com.cyvaza.libs.im.subscribe.presenter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.adapter.SubscriberAdapter;
import com.cyvaza.libs.im.subscribe.beans.SubscriberCell;
import com.cyvaza.libs.im.subscribe.a.SubscriberView;
import com.cyvaza.libs.im.subscribe.b.SubscriberCellManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅列表的页面逻辑类
 */
public class SubscriberListPresenter extends BasePresenter {
    private static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    private RecyclerView recyclerView;
    private SubscriberView listener;
    private SubscriberAdapter adapter;
    private View view;

    public SubscriberListPresenter(Activity activity, SubscriberView listener, View view) {
        super(activity, view);
        this.listener = listener;
        this.view = view;

        // The cell manager is a shared singleton that later receives this screen's data, so it is
        // reset before any request.
        SubscriberCellManager.getInstance().reset();
    }

    /**
     * 加载订阅列表数据
     */
    public void loadSubscriptions() {
        // No page parameter is sent; the whole list comes back in one response.
        RequestFactory.postWithAgent()
                .createWithAgent(activity)
                .setUrl(apiUrl).addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("action", "talkdisplaynew")
                .addParam("fun", "listplaytype")
                .addDeviceParams()
                .setRequestDesc("示例订阅列表数据")
                .addParam("token", LoginCache.getTokenValue())
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int errCode, String errMsg, JSONObject result, JSONObject data) {
                        try {
                            // The child array is read from the outer result object, not from the
                            // data argument the callback also receives.
                            JSONArray array = JsonUtil.getJsonArray(result, "child");
                            ArrayList<SubscriberCell> subscribers = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject subscriberObject = array.getJSONObject(i);
                                // subscriberObject包含的数据：id, name, amount, picurl, title, utime
                                SubscriberCell cell = new SubscriberCell();
                                // Keys are copied exactly as paired here: id to title, name to
                                // cellId, picurl to summary, amount to type, title to imageUrl and
                                // utime to timestamp. The adapter sees the values under these
                                // setters.
                                cell.setTitle(JsonUtil.getString("id", subscriberObject));
                                cell.setCellId(JsonUtil.getString("name", subscriberObject));
                                cell.setSummary(JsonUtil.getString("picurl", subscriberObject));
                                cell.setType(JsonUtil.getInt("amount", subscriberObject));
                                cell.setImageUrl(JsonUtil.getString("title", subscriberObject));
                                cell.setTimestamp(JsonUtil.getLong("utime", subscriberObject));
                                // 将item放入列表中
                                subscribers.add(cell);
                            }
                            // 传递给数据管理器
                            SubscriberCellManager.getInstance().addData(subscribers);

                            listener.logData();

                            // 刷新列表
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int errCode, String errMsg, JSONObject result, int curPage) {
                        // Server-side errors are passed to the view as its own message text.
                        listener.showMessage(errMsg);
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String reason) {
                    }

                    @Override
                    public void showFailure(String reason) {
                    }
                });
    }

    @Override
    public void bindViews(View parentView) {
        recyclerView = parentView.findViewById(R.id.recycler_view);
        bindRecyclerView();
    }

    /**
     * Unlike the detail screen, no load-more wrapper is added, so the list only changes when
     * loadSubscriptions is called.
     */
    private void bindRecyclerView() {
        // 1.首先需要创建好LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // 2.RecyclerView绑定好它的LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        // 3.创建你的Adapter
        adapter = new SubscriberAdapter(activity);
        recyclerView.setAdapter(adapter);
    }
}
