/*
 * Settings screen for one chat group, read from the "bean" intent extra. The group type string
 * decides which rows appear: type "2" reveals the vote row and loads the topic title and options,
 * and type "3" hides the background row. Row clicks log a statistics event, then open the group
 * detail screen, a vote popup, or the background or bubble pickers. onResume refreshes the
 * background and bubble previews each time the screen returns, so a choice made in a picker shows
 * up here. Selecting a vote option ends in confirmSelection, which flags the chosen option and
 * closes the screen.
 */
package com.cyvaza.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyvaza.chatbackground.ChatBackgroundStore;
import com.cyvaza.chatbubble.store.ChatBubbleSelectionStore;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.ChatGroupSession;
import com.cyvaza.chatgroup.bean.OptionData;
import com.cyvaza.chatgroup.contract.GroupSettingView;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.ActivityLauncher;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
  * 群聊会话设置
  */
public class ChatGroupSettingActivity extends JY_Activity implements BannerCallback, GroupSettingView, View.OnClickListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_TOPIC = 1;

    private ImageView backgroundImage;
    private ImageView bubbleImage;
    private RelativeLayout voteLayout;

    ChatGroupListItem groupItem;

    private String topicTitle;
    /**
     * Points at the same list object as ChatGroupSession.topicOptions, so the flags written in
     * confirmSelection are visible through that field too.
     */
    List<OptionData> optionList;
    /**
     * Compared against option labels in confirmSelection.
     */
    String selectedOption;

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message, false);
    }

    /**
     * Sets optionId to 1 on the option whose label equals selectedOption and to 0 on all others.
     * For example, with labels A, B, C and "B" selected, the flags become 0, 1, 0. The screen then
     * closes.
     */
    @Override
    public void confirmSelection() {
        for (int j = 0; j < optionList.size(); j++) {
            OptionData data = optionList.get(j);
            if (selectedOption.equals(data.label)) {
                data.optionId = 1;
            } else {
                data.optionId = 0;
            }
        }
        finish();
    }

    /**
     * Closes this screen when an event with the group-leave tag is delivered; the String payload
     * is ignored.
     */
    @Subscriber(tag = "com.cyvaza.action.chat.group.leave")
    public void groupLeave(String optionNo) {
        finish();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needShowProgress() {

    }

    @Override
    public void needDismissProgress() {

    }

    @Override
    public void onClick(View v) {
        // Opens the group detail screen with the same group object under the "bean" key that this
        // screen was started with.
        if (v.getId() == R.id.conversation_setting_detail_rl) {
            StatUtils.onEvent(this, R.string.jy_statistics_chat_group_setting_1_btn);
            ActivityLauncher.create(ChatGroupDetailActivity.class).putExtra("bean", groupItem).start(this);
        } else if (v.getId() == R.id.conversation_setting_vote_rl) {
            StatUtils.onEvent(this, R.string.jy_statistics_chat_group_setting_2_btn);
            // The popup shows each option's value, in list order, while confirmSelection matches
            // on label.
            List<String> optionNames = new ArrayList<>();
            optionNames.clear();
            for (int i = 0; i < optionList.size(); i++) {
                optionNames.add(optionList.get(i).value);
            }
            String[] options = optionNames.toArray(new String[optionNames.size()]);
            VoteOptionClickListener listener = new VoteOptionClickListener(this);
            PopupBuilder.with(ChatGroupSettingActivity.this).setTitle(topicTitle).setItems(options, listener).show(300);
        } else if (v.getId() == R.id.conversation_setting_bg_rl) {
            StatUtils.onEvent(this, R.string.jy_statistics_chat_group_setting_3_btn);
            // The "group" source matches the "group" key that onResume uses to read the stored
            // background path.
            RouteBuilder.route("JY_ChatBackground").putString("src", "group").start(this);
        } else if (v.getId() == R.id.conversation_setting_bubble_rl) {
            StatUtils.onEvent(this, R.string.jy_statistics_chat_group_setting_4_btn);
            RouteBuilder.route("JY_ChatBubble").start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupItem = (ChatGroupListItem) getIntent().getSerializableExtra("bean");
        // Comparing against String.valueOf(2) means a null groupType simply fails the check
        // instead of throwing.
        if (String.valueOf(2).equals(groupItem.groupType)) {
            topicTitle = IntentHelper.getString("topicAlertTitle", getIntent());
            // topicTitle and optionList are filled only for type "2", the same type for which the
            // vote row is made visible below.
            optionList = ChatGroupSession.topicOptions;
        }
        View mainLayout = View.inflate(ChatGroupSettingActivity.this, R.layout.jy_chat_group_activity_chat_group_setting, null);
        setContentView(mainLayout);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, mainLayout);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // The banner title is the group's own name rather than a string resource.
        bannerPresenter.setTitleText(groupItem.groupName);

        RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.conversation_setting_detail_rl);
        voteLayout = (RelativeLayout) findViewById(R.id.conversation_setting_vote_rl);
        RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.conversation_setting_bg_rl);
        RelativeLayout bubbleLayout = (RelativeLayout) findViewById(R.id.conversation_setting_bubble_rl);

        backgroundImage = (ImageView) bgLayout.findViewById(R.id.conversation_setting_bg);
        bubbleImage = (ImageView) bubbleLayout.findViewById(R.id.conversation_setting_bubble);

        detailLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        bubbleLayout.setOnClickListener(this);

        // 话题群聊
        if (String.valueOf(2).equals(groupItem.groupType)) {
            // Setting VISIBLE here implies the layout keeps the vote row hidden by default; only
            // topic groups reveal it.
            voteLayout.setVisibility(View.VISIBLE);
        }
        // Type "3" groups lose the background row, so its preview set in onResume is never seen
        // for them.
        if (String.valueOf(3).equals(groupItem.groupType)) {
            bgLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Previews are refreshed here rather than in onCreate so they reflect changes made in the
     * background or bubble pickers after returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取背景图地址
        String bgPath = ChatBackgroundStore.getBackgroundPath(ChatGroupSettingActivity.this, "group");
        // No stored background path for "group" means the bundled default image is shown.
        if (StringUtils.isEmpty(bgPath)) {
            // 展示默认图
            backgroundImage.setImageResource(R.drawable.jy_chat_group_bg_default);
        } else {
            Glide.with(ChatGroupSettingActivity.this).load(bgPath).into(backgroundImage);
        }

        // 获取气泡框选中数据
        String bubbleCateId = ChatBubbleSelectionStore.getSelection(ChatGroupSettingActivity.this, "").categoryId;
        // The bubble selection is read twice with the same "" key, once for its category and once
        // for its image URL.
        String bubblePath = ChatBubbleSelectionStore.getSelection(ChatGroupSettingActivity.this, "").imageUrl;
        // A missing category means no bubble was chosen, so the default receiver bubble is shown
        // regardless of the URL.
        if (bubbleCateId == null || "".equals(bubbleCateId)) {
            // 展示默认图
            bubbleImage.setImageResource(R.drawable.jy_chat_group_receiver_defaut);
        } else {
            // Even with a category, an empty URL or the literal text "null" falls back to the
            // default image instead of being passed to Glide.
            if (bubblePath == null || "".equals(bubblePath) || "null".equals(bubblePath)) {
                // 展示默认图
                bubbleImage.setImageResource(R.drawable.jy_chat_group_receiver_defaut);
            } else {
                Glide.with(ChatGroupSettingActivity.this).load(bubblePath).into(bubbleImage);
            }
        }

    }

    @Override
    public void onBannerClick(View target, int clickedID) {
        if (target.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
}
