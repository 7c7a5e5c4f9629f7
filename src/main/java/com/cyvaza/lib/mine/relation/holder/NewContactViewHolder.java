/*
 * Binds one row of the new-contacts list held by a NewContactFragment and routes its taps.
 * loadData fills the views from the bound MyStartConversationBean. When isRead is true it also
 * shows a lock icon, a rounded avatar and the city2 line. Tapping such a row or its avatar parks
 * the bean in the fragment and asks UnlockedMessagePresenter to unlock it. The presenter answers
 * through OnUnlockedMessageInterceptor, which may offer a dialog that retries, or through
 * OnUnlockedMessageSuccess, which clears the lock, saves the conversation and opens the chat.
 * Tapping a row without the lock opens the chat directly, and its avatar opens the user's profile.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.lib.mine.relation.fragment.NewContactFragment;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LevelPresenter;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.libs.im.conversation.listener.UnlockedMessageListener;
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class NewContactViewHolder extends MageViewHolderForFragment<NewContactFragment, MyStartConversationBean> implements UnlockedMessageListener
{
    /**
     * JSON that loadData builds from the shown last-message time; the row-click reports send it as
     * extra data, so it follows the latest bind.
     */
    private String extendTime;
    private CircleImageView ivAvatar;
    private ImageView ivLock;
    private TextView tvNickname;
    private TextView tvRecommendReason;
    private AEExpressionSpanTextView tvContent;
    private TextView tvLastmsgTime;
    /**
     * Count badge drawn over the avatar; findViews creates it once and each loadData sets its
     * number.
     */
    private QBadgeView unReadBadge;


    public static final int LAYOUT_ID = R.layout.jy_mine_item_new_contact;

    /**
     * @param fragment 所持有的Fragment
     * @param view     Holder根View
     */
    public NewContactViewHolder(@NonNull Fragment fragment, @NonNull View view)
    {
        super(fragment, view);
    }

    @Override
    public void findViews()
    {
        ivAvatar = findViewById(R.id.iv_avatar);
        ivLock = findViewById(R.id.iv_lock);
        tvNickname = findViewById(R.id.tv_nickname);
        tvRecommendReason = findViewById(R.id.tv_recommend_reason);
        tvContent = findViewById(R.id.tv_content);
        tvLastmsgTime = findViewById(R.id.tv_lastmsg_time);

        // Starts hidden, without animation; loadData supplies the number for each bound bean.
        unReadBadge = new QBadgeView(getFragment().getContext());
        unReadBadge
                .bindTarget(ivAvatar)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8.0F, true)
                .setGravityOffset(-2.7F, -1.0F, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getColor(R.color.redColor))
                .setBadgeTextColor(getColor(R.color.whiteColor))
                .hide(false);

        // Both listeners read getData() when tapped, so after the holder is rebound they act on
        // the new bean, not the one present when findViews ran.
        getItemView().setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // With isRead true the tap does not open the chat. The bean and its adapter
                // position are parked in the fragment, an unlock is requested with forceBills 0,
                // and the presenter's reply decides what happens next.
                if (getData().isRead) {
                    getFragment().setPendingUnlock(getData(), getAdapterPosition());
                    //"新联系人tab-点击带锁"
                    SpmReporter.reportClickWithExtra(getFragment().getActivity(), "88.418", "新联系人tab-点击带锁", extendTime);
                    unlockedMessage(0, "");
                } else {
                    // Drops any pending unlock left by an earlier locked tap before opening this
                    // conversation.
                    getFragment().clearPendingUnlock();
                    //"新联系人tab-点击不带锁"
                    SpmReporter.reportClickWithExtra(getFragment().getActivity(), "88.419", "新联系人tab-点击不带锁", extendTime);
                    // Zeroed before notifyItemChanged so the rebind passes 0 to the badge.
                    getData().unreadCount = 0;
                    if (getFragment()!=null && getFragment().getAdapter()!=null){
                        getFragment().getAdapter().notifyItemChanged(getAdapterPosition());
                    }
                    ChatJumpParams chatJumpParams = new ChatJumpParams();
                    chatJumpParams.setUserId(getData().uid);
                    chatJumpParams.setUserName(getData().nickname);
                    chatJumpParams.setUserAvatar(getData().avatarUrl);
                    chatJumpParams.setPlatform(getData().platform);
                    chatJumpParams.setFromOtherInfo(false);
                    // Opens the chat with the bean's own uid, nickname, avatar and platform;
                    // OnUnlockedMessageSuccess opens it from the unlocked entity instead.
                    ChatRoomLauncher.openChatRoom(getFragment(), chatJumpParams, "88.419");
                }
            }
        });

        ivAvatar.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // Same unlock path as the row click, but the report goes out without the
                // extendTime extra.
                if (getData().isRead) {
                    getFragment().setPendingUnlock(getData(), getAdapterPosition());
                    //"新联系人tab-点击带锁"
                    SpmReporter.reportClick(getFragment().getActivity(), "新联系人tab-点击带锁|88.418");
                    unlockedMessage(0, "");
                } else {
                    SpmReporter.reportClick(getFragment().getActivity(), "新联系人tab-点击用户头像|88.385");
                    // Rows without the lock send an avatar tap to the profile page rather than to
                    // the chat.
                    OtherInfoNavigator.openOtherInfoFromFragment(getFragment(),
                            getData().uid,
                            getData().platform);
                }
            }
        });
    }

    @Override
    public void loadData()
    {

        // isRead decides the lock icon, the avatar style and whether the city2 line is shown.
        ivLock.setVisibility(getData().isRead ? View.VISIBLE : View.GONE);
        if (getData().isRead) {
            // Locked rows load the avatar through Glide with a rounded-corner transformation;
            // other rows use the holder's loadImage.
            Glide.with(getFragment()).load(getData().avatarUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 3))).into(ivAvatar);
        } else {
            loadImage(ivAvatar, getData().avatarUrl);
        }
        if (getData().isRead) {
            tvRecommendReason.setVisibility(View.VISIBLE);
            tvRecommendReason.setText(getData().city2);
        } else {
            tvRecommendReason.setVisibility(View.GONE);
        }
        // extendTime below is read from this formatted text, so this line must run first.
        tvLastmsgTime.setText(TimeFormatUtil.formatTime(getData().time));//时间格式化

        // Built fresh on each bind, so a reused holder does not report the previous row's time.
        JSONObject jsonObject = new JSONObject();
        try {
            //"最后消息时间"
            jsonObject.put("last_msgtime", tvLastmsgTime.getText().toString());
        } catch (JSONException e) {
            // If put fails, the object stays empty and extendTime becomes "{}".
            e.printStackTrace();
        }
        extendTime = jsonObject.toString();

        // unreadCount is set to 0 by the unlocked row click and by OnUnlockedMessageSuccess before
        // they ask for a rebind.
        unReadBadge.setBadgeNumber(getData().unreadCount);
        tvNickname.setText(getData().nickname);
        // The avatar field carries a color with or without the leading '#', so "FF0000" and
        // "#FF0000" give the same color. An empty value sets the primary text color. A value
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!StringUtil2.isEmpty(getData().avatar)) {
            if (getData().avatar.startsWith("#")) {
                tvNickname.setTextColor(Color.parseColor(getData().avatar));
            } else {
                tvNickname.setTextColor(Color.parseColor("#" + getData().avatar));
            }
        } else {
            tvNickname.setTextColor(getColor(R.color.cr_primary_text));
        }

        // 设置文本内容
        SpannableString span = ExpressionParser.parse(getFragment().getActivity(),
                getData().message,
                ExpressionManager.getInstance()
                        .getConfig()
                        .getExpressions(),
                28);

        tvContent.setText(span);
    }


    @Override
    public void OnUnlockedMessageInterceptor(JSONObject jsonObject) {
        DialogConfig config = new DialogConfig();
        config.setTitle(JsonUtil.getString("title", jsonObject));
        if (JsonUtil.hasKey(jsonObject, "button")) {
            List<DialogButton> buttonList = new ArrayList<>();
            JSONArray array = JsonUtil.getJSONArray(jsonObject, "button");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.optJSONObject(i);
                DialogButton button = new DialogButton();
                button.setType(JsonUtil.getString("button_content", jsonObject1));
                button.setTag(JsonUtil.getString("level_type", jsonObject1));
                button.setText("");
                buttonList.add(button);
            }

            config.setButtons(buttonList);

            config.setContent("单点付费弹层-展示|8");

            new CommonDialog(getFragment().getActivity(), config, new CommonDialog.ActionListener() {
                @Override
                public void onLeftClick(DialogButton button) {
                    // An empty tag skips the level check. A non-empty tag must be a decimal
                    // integer, or Integer.parseInt throws NumberFormatException.
                    if (!StringUtil2.isEmpty(button.getTag())) {
                        new LevelPresenter().checkLevelForEvent(getFragment(), Integer.parseInt(button.getTag()), 0, "64.286");
                    }
                }

                @Override
                public void onRightClick(DialogButton button) {
                    // Retries the unlock with forceBills 1, so the presenter answers again through
                    // these same two callbacks.
                    unlockedMessage(1, "");
                }
            }).show();
        }
    }

    @Override
    public void OnUnlockedMessageSuccess(ConversationEntity mConversationEntity) {
        // Clears the pending unlock set on the locked tap. It then updates the bean in place
        // (entity nickname, isRead false, unreadCount 0), so the notify below redraws the row
        // without lock, city line or count.
        getFragment().clearPendingUnlock();
        getData().nickname = mConversationEntity.nickname;
        getData().isRead = false;
        getData().unreadCount = 0;

        if (getFragment()!=null && getFragment().getAdapter()!=null){
            getFragment().getAdapter().notifyItemChanged(getAdapterPosition());
        }

        // Saves the conversation, keyed by owner, target, session id and session type, with false,
        // 0 and the entity's nickname, matching the values just set on the bean.
        ImDatabaseOperator dbOperator = new ImDatabaseOperator(getFragment().getActivity());
        dbOperator.updateConversation(mConversationEntity.ownerUid,
                mConversationEntity.targetUid,
                mConversationEntity.sessionId,
                mConversationEntity.sessionType,
                false, 0, mConversationEntity.nickname);

        // The chat target comes from the returned entity, not from the bean.
        ChatJumpParams chatJumpParams = new ChatJumpParams();
        chatJumpParams.setUserId(mConversationEntity.uid);
        chatJumpParams.setUserName(mConversationEntity.nickname);
        chatJumpParams.setUserAvatar(mConversationEntity.avatarUrl);
        chatJumpParams.setPlatform(mConversationEntity.platform);
        chatJumpParams.setFromOtherInfo(false);
        ChatRoomLauncher.openChatRoom(getFragment(), chatJumpParams, "88.419");
    }

    /**
     * Creates a new presenter on each call, with this holder as listener, so the reply reaches the
     * two callbacks above. forceBills is 0 on a first tap and 1 on the dialog retry; source_page
     * is always empty here.
     */
    private void unlockedMessage(int forceBills, String source_page) {
        UnlockedMessagePresenter presenter = new UnlockedMessagePresenter(this);
        presenter.unlockFromFragmentSimple(getFragment(), getData().uid, forceBills, source_page, 0);
    }
}
