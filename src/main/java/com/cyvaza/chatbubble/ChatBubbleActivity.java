/*
 * Shows chat bubble styles in a two-column grid for the bubble type given in the launch intent's
 * "type" extra. onCreate reads that type, builds the title bar, loads the billboard ad and
 * prepares the grid. onResume makes a new ChatBubblePresenter and reloads the bubbles each time
 * the screen returns, so the list and its selection mark catch up with changes made elsewhere. The
 * presenter reports back through the ChatBubbleView callbacks, and jump actions arrive through
 * handleJumpAction.
 */
package com.cyvaza.chatbubble;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.chatbubble.behavior.ChatBubbleJumpListener;
import com.cyvaza.chatbubble.behavior.ChatBubblePresenter;
import com.cyvaza.chatbubble.behavior.ChatBubbleView;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.jump.IntentHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 聊天气泡界面
 */
public class ChatBubbleActivity extends JY_Activity implements BannerCallback, ChatBubbleView, ChatBubbleJumpListener {
    private RecyclerView bubbleRecycler;
    private BillBoardLayout billBoardLayout;

    /**
     * Read once in onCreate and passed to every new adapter, so selection lookups always use the
     * same type.
     */
    String bubbleType;
    ChatBubbleAdapter adapter;

    /**
     * 去显示气泡列表
     */
    @Override
    public void showBubbles(List<ChatBubbleBean> bubbles) {
        // A null or empty result leaves the current adapter in place. A non-empty result builds a
        // new adapter, which happens on every resume.
        if (null != bubbles && bubbles.size() > 0) {
            adapter = new ChatBubbleAdapter(this, bubbleType, bubbles);
            bubbleRecycler.setAdapter(adapter);
            // BubbleSelectHandler gets the same list the adapter shows, so positions reported by
            // the adapter index into this list.
            adapter.setListener(new BubbleSelectHandler(this, bubbles));
        }
    }

    /**
     * 页面跳转
     */
    @Override
    public void handleJumpAction(JSONObject object) {
        // Only the nested object under key "28" is dispatched. optJSONObject returns null when
        // that key is missing or is not an object.
        ActionDispatcher.dispatch(this, object.optJSONObject("28"));
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void needShowProgress() {
        showLoadingDialog();
    }

    /**
     * 消失加载对话框
     */
    @Override
    public void needDismissProgress() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showErrorToast(String text) {
        ToastUtils.show(text, false);
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showInfoToast(String text) {
        ToastUtils.show(text, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before any adapter is built, because the adapter uses it to find the stored
        // selection.
        bubbleType = IntentHelper.getString("type", getIntent());

        View layout = View.inflate(this, R.layout.jy_chat_bubble_activity_chat_bubble, null);

        setContentView(layout);

        // 创建标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, layout);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_chat_bubble);

        // 创建广告栏
        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard_layout);
        // The ad is loaded with this activity as its context and a fixed slot string.
        billBoardLayout.loadActivityAd(this, "269000_1");

        bubbleRecycler = (RecyclerView) findViewById(R.id.chat_bubble_recycler);
        // Bubbles load in onResume, which runs after onCreate, so this layout manager is set
        // before the first adapter arrives.
        bubbleRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatBubblePresenter presenter = new ChatBubblePresenter();
        presenter.loadBubbles(this);
    }

    @Override
    public void onBannerShown() {

    }

    @Override
    public void onBannerClick(View bannerItem, int tag) {
        if (bannerItem.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
}
