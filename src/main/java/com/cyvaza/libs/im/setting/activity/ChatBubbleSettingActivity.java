/*
 * Shows an advert banner and a two-column grid of chat bubbles for the conversation with the
 * "to_uid" user. onCreate finds the views, and then initData loads the advert and asks
 * ChatBubbleRequest for the list, which comes back through showBubbles. Tapping a bubble sends its
 * content and toUid to useBubble. Only when that call reports success is the bubble saved through
 * ChatBubbleHelper and the grid redrawn. The presenter field is set in initData and reused by
 * every click.
 */
package com.cyvaza.libs.im.setting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.JumpParams;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.adapter.ChatBubbleAdapter;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;
import com.cyvaza.libs.im.setting.request.ChatBubbleRequest;
import com.cyvaza.libs.im.setting.view.ChatBubbleDetailView;
import com.cyvaza.libs.im.setting.view.ChatBubbleView;

import java.util.List;

import org.json.JSONObject;

public class ChatBubbleSettingActivity extends JYFActivityTemplate implements ChatBubbleView, ChatBubbleDetailView {

    /**
     * TopBanner
     */
    private JYFBillBoardLayout billBoardLayout;


    /**
     * 气泡列表
     */
    private RecyclerView bubbleList;

    private ChatBubbleAdapter adapter;
    private ChatBubbleRequest presenter;

    private String toUid;
    private String scene;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);

        setContentView(R.layout.lib_message_chat_activity_set3);

        toUid = JumpParams.getString("to_uid", getIntent());

        initViews();
        initData();
    }

    private void initViews() {

        ((ImageView) findViewById(R.id.lib_message_chat_bt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        billBoardLayout = findViewById(R.id.billboard_layout);
        bubbleList = findViewById(R.id.chat_bubble_recycler);
    }

    private void initData() {
        scene = "chat";

        //加载广告
        billBoardLayout.loadActivityAdvert(this,"269000_1");

        // 展示聊天气泡列表
        bubbleList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        // 发送数据请求
        presenter = new ChatBubbleRequest();
        presenter.requestBubbleList(this);
    }

    @Override
    public void handleJson(JSONObject obj) {

    }

    @Override
    public void showBubbles(final List<ChatBubbleBean> bubbles) {
        // A null or empty list returns early, so no adapter is set and the grid stays blank.
        if (bubbles == null || bubbles.size() <= 0) return;
        adapter = new ChatBubbleAdapter(this, scene, bubbles);
        bubbleList.setAdapter(adapter);

        adapter.setOnBubbleClickListener(new ChatBubbleAdapter.OnBubbleClickListener() {
            @Override
            public void onBubbleSelected(int position) {

                // position indexes the same list that was passed to the adapter.
                final ChatBubbleBean bean = bubbles.get(position);

                // 更换页面聊天气泡
                presenter.useBubble(ChatBubbleSettingActivity.this, bean.getContent(), toUid, new ChatBubbleRequest.FreeUseCallback() {
                    @Override
                    public void onFreeUseResult(boolean success) {
                        // On failure nothing is saved and the grid keeps its previous state.
                        if (success) {
                            // 保存气泡到缓存
                            ChatBubbleHelper.saveBubbleData(bean.getContent());
                            // 刷新列表
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showToast(String toastMsg) {
        ToastUtil2.showResultToast(toastMsg, false);
    }

    @Override
    public void showLoading() {
        // Loading display is delegated to the template's showLoading2 and hideLoading2.
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showBubbleDetail(JSONObject jsonObject) {
        // optJSONObject gives null when key "28" is missing or not an object, and that value goes
        // straight to GoLink.open.
        JSONObject data = jsonObject.optJSONObject("28");
        GoLink.open(this,data);
    }

    @Override
    public void showErrorToast(String toastMsg) {
        ToastUtil2.showResultToast(toastMsg, false);
    }


}
