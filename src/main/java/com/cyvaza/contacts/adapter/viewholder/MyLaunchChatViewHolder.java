/*
 * Binds one row of the list of chats the user started. It shows the avatar, name, time and a
 * preview of the last message, plus either a read label or a tappable remind button, and routes
 * taps by view id. findViews must run before loadData, because loadData writes into the views it
 * caches. Tapping the remind button sends a RelationRequest with this holder as the
 * RelationCallback. On success, intoChat edits the bound bean, asks the adapter given through
 * setAdapter to redraw this row, and opens the chat detail route.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.handler.ActionHandler;
import com.cyvaza.interceptor.handler.CallbackInterceptor;
import com.cyvaza.contacts.R;
import com.cyvaza.contacts.callback.RelationCallback;
import com.cyvaza.contacts.adapter.MyLaunchChatAdapter;
import com.cyvaza.contacts.bean.MyLaunchChatBean;
import com.cyvaza.contacts.presenter.RelationRequest;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.view.JY_BadgeView;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.TimeFormatter;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 我发起的之聊未回复listview item
 */

public class MyLaunchChatViewHolder extends MageViewHolderForFragment<Fragment, MyLaunchChatBean> implements View.OnClickListener, RelationCallback {
    private JY_RoundedImageView ivAvatar;
    private TextView tvName, tvTime, tvRemindRead, tvContent, tvAlreadyRead;
    private JY_BadgeView badgeView;
    private View itemView;

    /**
     * Adapter that owns this row. It must be set through setAdapter before a relation request
     * succeeds, because intoChat calls notifyItemChanged on it.
     */
    private MyLaunchChatAdapter adapter;

    public static int LAYOUT_ID = R.layout.jy_contacts_item_my_launch_chat;
    /**
     * Values for the type argument of openRelation; in this class the remind button passes
     * IS_NOT_PAY.
     */
    public static int IS_PAY = 1;
    public static int IS_NOT_PAY = 0;

    public MyLaunchChatViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * findViews
     */
    @Override
    public void findViews() {

        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvAlreadyRead = (TextView) findViewById(R.id.tv_already_read);
        tvRemindRead = (TextView) findViewById(R.id.tv_remind_read);
        tvTime.setVisibility(View.VISIBLE);
        // The whole row is a click target; onClick tells it apart from the avatar and remind
        // button by view id.
        itemView = findViewById(R.id.item_view);
        itemView.setOnClickListener(this);
    }

    /**
     * 根据数据更新UI
     */
    @Override
    public void loadData() {
        // A new badge view is built on every bind, anchored to the avatar and styled with white,
        // centered 12sp text on the unread background.
        badgeView = new JY_BadgeView(getFragment().getContext(), ivAvatar);
        badgeView.setTextColor(getColor(R.color.whiteColor));
        badgeView.setBadgePosition(2);
        badgeView.setBackgroundResource(R.drawable.jy_unread_count_bg);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // remindFlag 1 shows the remind button in place of the read label. The bean is kept as the
        // button's tag and readStatus becomes its text.
        if (getData().remindFlag == 1) {
            tvAlreadyRead.setVisibility(View.GONE);
            tvRemindRead.setVisibility(View.VISIBLE);
            tvRemindRead.setOnClickListener(this);
            tvRemindRead.setTag(getData());
            tvRemindRead.setText(getData().readStatus);
        } else {
            tvAlreadyRead.setVisibility(View.VISIBLE);
            tvRemindRead.setVisibility(View.GONE);
            tvAlreadyRead.setText(getData().readStatus);

            // The color is chosen by comparing the shown text with the not-read string, so
            // readStatus must equal that resource exactly to get the unread color. Any other text
            // gets the green read color.
            if (tvAlreadyRead.getText().equals(getString(R.string.jy_contacts_not_read))) {
                tvAlreadyRead.setTextColor(getColor(R.color.jy_framework_recommend_tag_color)); //未读
            } else {
                tvAlreadyRead.setTextColor(getColor(R.color.express_green)); //已读
            }
        }
        tvName.setText(getData().nickName);
        loadImage(ivAvatar, getData().avatarUrl);
        tvTime.setText(TimeFormatter.formatTime(getData().chatTime));
        ChatInfo chatInfo = getData().chatInfo;
        // Preview text: source 3 takes priority over type. Type 10 shows the raw content, and the
        // other listed types show fixed labels. With an unlisted type or a null chatInfo, this
        // method does not set tvContent.
        if (chatInfo != null) {
            if (chatInfo.source == 3) { // 1、系统提示
                tvContent.setText(R.string.jy_contacts_system_msg);
            } else {
                if (chatInfo.type == 30) { // 自定义类型 2、多媒体图片
                    tvContent.setText(R.string.jy_contacts_image_msg);
                } else if (chatInfo.type == 20) { // 3、多媒体音频
                    tvContent.setText(R.string.jy_contacts_voice_msg);
                } else if (chatInfo.type == 40) { // 4、礼物
                    tvContent.setText(R.string.jy_contacts_gift_msg);
                } else if (chatInfo.type == 60) { // 5、动态表情
                    tvContent.setText(R.string.jy_contacts_dynamic_expression_msg);
                } else if (chatInfo.type == 50) {
                    tvContent.setText(R.string.jy_contacts_date_msg);
                } else if (chatInfo.type == 10) {
                    tvContent.setText(chatInfo.content);
                } else if (chatInfo.type == 100) { // 许愿
                    tvContent.setText(R.string.jy_contacts_wish_msg);
                }
            }
        }
        badgeView.a();

        // vipFlag 1 colors the name deep red; any other value uses the normal text color.
        if (getData().vipFlag == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
        }
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The avatar records a stat event and then opens the profile. The remind button starts the
        // relation request. The row opens the chat with src 49.
        if (viewId == R.id.iv_avatar) {
            StatUtils.recordEvent(getFragment(), R.string.jy_stat_contact_my_launch_item_avatar_click);
            ProfileNavigator.openProfile(getFragment(), getData().targetUid, getData().profileType);
        } else if (viewId == R.id.tv_remind_read) {
            openRelation(IS_NOT_PAY);
        } else if (viewId == R.id.item_view) {
            RouteBuilder.create("JY_ChatDetail")
                    .put("uid", getData().targetUid)
                    .put("src", Integer.valueOf(49))
                    .go(getFragment());
        }
    }

    public void setAdapter(MyLaunchChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs after the relation request succeeds. It sets remindFlag 0 and readStatus to not-read,
     * so the rebound row shows the grey-path read label instead of the remind button. It then
     * routes to chat with the same uid and src as a plain row tap.
     */
    private void intoChat() {
        getData().remindFlag = 0;
        getData().readStatus = getString(R.string.jy_contacts_not_read);
        adapter.notifyItemChanged(getAdapterPosition());

        RouteBuilder.create("JY_ChatDetail")
                .put("uid", getData().targetUid)
                .put("src", Integer.valueOf(49))
                .go(getFragment());
    }

    /**
     * Overload that passes action 0.
     */
    final void openRelation(int type) {
        openRelation(type, 0);
    }

    /**
     * Sends a RelationRequest for the bound targetUid with this holder as callback. Progress,
     * success, failure and interceptor results arrive in the methods below.
     */
    private void openRelation(int type, int action) {
        new RelationRequest(this).request(getFragment(), type, getData().targetUid);
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onOpenRelationSuccess() {
        intoChat();
    }

    @Override
    public void onOpenRelationFail(String message) {
        // Shows the failure message as a toast and leaves the row as it was.
        ToastUtils.show(message, false);
    }

    @Override
    public void onOpenRelationBackInterceptor(String callbackKey, JSONObject json) {
        // Key 999001 runs a CallbackInterceptor request built from json, with its result going to
        // an OpenRelationCallback on this holder. Key 999002 runs an ActionHandler request without
        // a callback. Any other key does nothing.
        if ("999001".equals(callbackKey)) {
            new RequestBuilder<CallbackInterceptor>(callbackKey)
                    .build(json)
                    .setCallback(new OpenRelationCallback(this))
                    .execute(getFragment());

        } else if ("999002".equals(callbackKey)) {
            new RequestBuilder<ActionHandler>(callbackKey)
                    .build(json)
                    .execute(getFragment());
        }
    }
}
