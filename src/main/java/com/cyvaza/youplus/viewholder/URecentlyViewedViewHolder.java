/*
 * Binds one user record into a list row that shows the avatar, nickname, level, an age/height/area
 * line and the match percentage, and turns taps into navigation. findViews runs first to cache the
 * views and attach listeners, and loadData then fills them from getData(). An avatar tap opens the
 * profile page. A tap anywhere else on the row asks GreetPresenter whether a greeting is allowed,
 * and the presenter answers through this holder's GreetCallback methods. When onCanGreet arrives,
 * a conversation is registered in the chat category and the chat screen opens. Both navigation
 * paths cast the host activity to URecentlyViewedActivity to read its src.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.PageLauncher;

import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.callback.GreetCallback;
import com.cyvaza.youplus.contact.URecentlyViewedActivity;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.presenter.GreetPresenter;

public class URecentlyViewedViewHolder extends MageViewHolderForActivity<Activity, UPUserInfo> implements View.OnClickListener, GreetCallback {

    /**
     * This layout resource is shared with UWhoLookMeViewHolder, and this holder hides the time
     * view in it.
     */
    public static int LAYOUT_ID = R.layout.up_item_follow_me;

    private ImageView ivAvatar;

    private TextView tvNickname;

    private TextView tvGrade;

    private TextView tvInfo;

    private TextView tvMatePercent;

    private TextView tvPrompt;

    public URecentlyViewedViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);

        tvNickname = (TextView) findViewById(R.id.tv_nickname);

        tvGrade = (TextView) findViewById(R.id.tv_grade);

        tvInfo = (TextView) findViewById(R.id.tv_info);

        tvMatePercent = (TextView) findViewById(R.id.tv_mate_percent);

        // The shared layout's time view is hidden once here and never kept in a field, so loadData
        // never touches it.
        findViewById(R.id.tv_time).setVisibility(View.GONE);

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);

        // The prompt text is set once here, and loadData only toggles its visibility.
        tvPrompt.setText(R.string.u_recently_viewed_prompt);

        ivAvatar.setOnClickListener(this);

        // A tap on the whole row starts the greeting check, but the avatar has its own listener,
        // so avatar taps go to onClick instead.
        itemView.setOnClickListener(v -> tryToGreet());
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, (getData()).avatarUrl);

        tvNickname.setText((getData()).nickname);

        // The percent sign is appended before formatting, so matePercent 85 puts "85%" into the
        // placeholder of the format string.
        tvMatePercent.setText(String.format(getString(R.string.u_mate_percent_prompt), (getData()).matePercent + "%"));

        // This looks up the display name for areaCode in PlistManager's table 104, and the name is
        // joined into the info line as returned.
        String area = PlistManager.getInstance().getName(104, (getData()).areaCode);

        // For example, age 28 and height 170 give "28" plus the age suffix, " I ", "170" plus the
        // height unit, " I ", and then the area name.
        tvInfo.setText((getData()).age + getString(R.string.jy_age) + " I " + (getData()).height + getString(R.string.jy_height_unit) + " I " + area);

        // The level label comes from momentCount, so 3 shows as "Lv3".
        tvGrade.setText("Lv" + (getData()).momentCount);

        // Visibility is set in both branches, so a reused row never keeps the previous user's
        // prompt state.
        if ((getData()).followed) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 尝试去打招呼
     */
    final void tryToGreet() {
        // Each tap creates a new presenter, and its result comes back through onCanGreet and the
        // progress callbacks on this holder.
        new GreetPresenter(this).checkGreet(getActivity(), (getData()).uid);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_avatar) {
            // The activity is needed both for the cast to read src and for the launch, so without
            // one the tap does nothing.
            if (getActivity() == null) {
                return;
            }
            // Opens the profile page by name with the user's uid and the host's src, which assumes
            // the host is a URecentlyViewedActivity.
            PageLauncher.create("UPlusUserInfoActivity")
                    .put("uid", (getData()).uid)
                    .put("src", ((URecentlyViewedActivity) getActivity()).src)
                    .launch(getActivity());
        }
    }

    /**
     * 可以打招呼
     */
    @Override
    public void onCanGreet() {

        // Returns early because the launch below and the cast for src both need the activity.
        if (getActivity() == null) {
            return;
        }

        // The conversation's id comes from the category's buildConversationId applied to the uid
        // as a string, and it is added to the category before the chat screen opens.
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setChatCategory("com.cyvaza.im.uplus");
        conversation.setOtherSidePushId(String.valueOf((getData()).uid));
        conversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus")
                .buildConversationId(String.valueOf((getData()).uid)));
        ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").addConversation(conversation);

        // The conversationId extra is rebuilt with the same call and the same uid string that set
        // the id on the conversation above.
        ActivityLauncher.create(330001)
                .put("uid", (getData()).uid)
                .put("src", ((URecentlyViewedActivity) getActivity()).src)
                .put("chat_category", "com.cyvaza.im.uplus")
                .put("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").buildConversationId(String.valueOf((getData()).uid)))
                .launch(getActivity());

    }

    @Override
    public void needShowProgress() {
        // Shows the shared progress dialog on the host activity while the greeting check runs;
        // dismissing it needs no activity.
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

}
