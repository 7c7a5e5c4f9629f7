/*
 * Shows the photos held by BaiheLifePhotoStore in a swipeable pager with a dot indicator, opening
 * at the index passed in the intent. A billboard loads content keyed by the viewed uid. A chat
 * button opens a conversation with that user. onCreate reads selectIndex, uid and brandID once,
 * and onClick uses those fields for the chat route.
 */
package com.cyvaza.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.route.EventTrackerSimple;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.data.BaiheLifePhotoStore;
import com.cyvaza.profile.adapter.BaiheLifePhotoPagerAdapter;
import com.cyvaza.utils.StatUtils;

import me.relex.circleindicator.CircleIndicator;

/**
 * Desc：生活照查看
 */
public class BaiheLifePhotoActivity extends JY_Activity implements View.OnClickListener {

    private BillBoardLayout billBoard;
    private JY_HackyViewPager photoPager;
    private CircleIndicator indicator;
    private TextView chatButton;

    /**
     * Intent value, default 0, used only to choose the first page shown.
     */
    private int selectIndex;
    /**
     * Defaults to 0. Converted with String.valueOf for the push id, the conversation id and the
     * route extras, so 1234 becomes "1234".
     */
    private long uid;
    private String brandId;
    private BaiheLifePhotoPagerAdapter photoAdapter;

    @Override
    public void onClick(View v) {
        // Starting a chat builds a conversation for uid and, unless one with the same id is already
        // cached, puts it at the head of the "com.cyvaza.im.baihe" cache. It then opens the chat
        // with the same conversation id and brandID.
        if (v.getId() == R.id.tv_start_chat) {
            // The stat event is recorded before the conversation is built.
            StatUtils.onEvent(this, R.string.jy_stat_baihe_life_photo_chat_layout_click);
            CIM_Conversation conversation = new CIM_Conversation();
            conversation.setOtherSidePushId(String.valueOf(uid));
            conversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").createConversationId(String.valueOf(uid)));
            // Inserts at index 0 so the conversation shows first, only when no entry with the same
            // id exists yet.
            boolean cached = false;
            for (CIM_Conversation item : ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationCache().getConversations()) {
                // Compares by calling equals on the new conversation's id, so createConversationId
                // must not return null here.
                if (conversation.getConversationId().equals(item.getConversationId())) {
                    cached = true;
                    break;
                }
            }
            if (!cached) {
                ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationCache().getConversations().add(0, conversation);
            }
            // Every route extra is a string. brandId is forwarded exactly as read from the intent.
            EventTrackerSimple.create("ChatUIBaiheActivity").put("uid", String.valueOf(uid)).put("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").createConversationId(String.valueOf(uid))).put("brandID", brandId).start(getActivity());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_activity_baihe_life_photo);
        selectIndex = getIntent().getIntExtra("selectIndex", 0);
        uid = getIntent().getLongExtra("uid", 0);
        brandId = IntentHelper.getString("brandID", getIntent());
        billBoard = (BillBoardLayout) findViewById(R.id.billboard_layout);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        chatButton = (TextView) findViewById(R.id.tv_start_chat);

        photoPager = (JY_HackyViewPager) findViewById(R.id.photo_pager);
        photoAdapter = new BaiheLifePhotoPagerAdapter(this, "");
        photoPager.setAdapter(photoAdapter);
        // The adapter is already on the pager when the indicator is attached. notifyDataSetChanged
        // follows setPhotos, so both the pager and the indicator see the stored list.
        indicator.setViewPager(photoPager);
        photoAdapter.setPhotos(BaiheLifePhotoStore.getInstance().getPhotos());
        photoAdapter.notifyDataSetChanged();
        // Runs after the photos are set, so the requested index refers to the loaded list.
        photoPager.setCurrentItem(selectIndex);
        chatButton.setOnClickListener(this);
        // 加载运营数据
        billBoard.loadActivityAdById(this, "320000_0", uid);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getIntent() changes here. selectIndex, uid and brandId keep the values read in
        // onCreate, and the pager is not rebuilt.
        setIntent(intent);

    }

}
