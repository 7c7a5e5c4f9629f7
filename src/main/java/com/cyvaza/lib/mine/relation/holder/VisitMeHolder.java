/*
 * Binds one RelationUser to a row in a fragment-hosted list of visitors and gives the row three
 * click actions. findViews caches the row's views and wires the action button. That button's
 * listener reads getData() when it is tapped, so it always acts on whichever user is bound at that
 * moment. loadData fills the avatar, the description line and the visit time. It also sets two
 * listeners: the avatar opens the user's profile page and the info block opens a chat. It then
 * styles the button from buttonType, where 0 means a rose request and 1 means sending an SMS.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.profile.request.RoseRequestHandler;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class VisitMeHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> {

    /**
     * VisitReHolder uses this same layout id, so both holders expect the same view ids to exist in
     * it.
     */
    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_visit;

    private RoundedImageView attentAvatar;
    private TextView attentNickname;
    private TextView attentDesc;
    private TextView attentTime;
    private ImageView attentSuper;
    private ImageView attentIcon;
    private LinearLayout relationInfo;
    private TextView tvClick;

    public VisitMeHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        attentAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        relationInfo = (LinearLayout) findViewById(R.id.holder_relation_info);
        attentNickname = (TextView) findViewById(R.id.holder_like_nickname);
        attentDesc = (TextView) findViewById(R.id.holder_like_desc);
        attentTime = (TextView) findViewById(R.id.holder_like_time);
        // The time line is forced visible here. VisitReHolder does not do this and keeps whatever
        // visibility the layout declares.
        attentTime.setVisibility(View.VISIBLE);
        attentSuper = (ImageView) findViewById(R.id.holder_like_super);
        attentIcon = (ImageView) findViewById(R.id.holder_like_icon);

        tvClick = (TextView) findViewById(R.id.tv_click);
        // The listener is attached once, but it reads getData() on each tap rather than a captured
        // user, so a recycled row acts on its current data.
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData().buttonType == 0) {
                    SpmReporter.report(VisitMeHolder.this.getFragment().getContext(), "39.59.909", "我.谁看过我.人工牵线");
                    // The rose request gets the uid as a string, e.g. 123 becomes "123", along
                    // with the platform and the same code that was just reported.
                    new RoseRequestHandler().request(VisitMeHolder.this.getFragment(), getData().uid + "", getData().platform, "39.59.909");
                } else if (getData().buttonType == 1) {
                    SpmReporter.report(VisitMeHolder.this.getFragment().getContext(), "39.59.910", "我.谁看过我.发短信");
                    // uid is prefixed by its platform
                    String uidStr = "cyvaza".equals(getData().platform) ? "jy" + getData().uid : ("baihe".equals(getData().platform) ? "bh" + getData().uid : getData().uid + "");
                    // Neither callback touches the row, so the row looks the same whether the send
                    // succeeds or fails.
                    new SmsSender(new SmsSender.SmsCallback() {
                        @Override
                        public void onFailure(String error) {

                        }

                        @Override
                        public void onSuccess(String sessionId) {

                        }
                    }).sendSmsEvent(VisitMeHolder.this.getFragment().getActivity(), uidStr, "39.59.910");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The avatar listener captures this user. The info-block listener reads getData() again
        // when it is clicked.
        final RelationUser user = getData();

        // 加载头像
        loadImage(attentAvatar, user.avatar);

        attentNickname.setText(user.nickname);
        if ("m".equals(user.sex)) {
            // For "m" the middle part is maleDesc when it is non-empty, and the height otherwise.
            // For example, age 28 and height 175 with an empty maleDesc give "28岁 | 175cm | "
            // followed by province and city with no separator between them. Any other sex,
            // including null, always uses the height.
            attentDesc.setText(user.age + "岁 | " + (StringUtil2.isEmpty(user.maleDesc) ? user.height + "cm" : user.maleDesc) + " | " + user.province + user.city);
        } else {
            attentDesc.setText(user.age + "岁 | " + user.height + "cm | " + user.province + user.city);
        }
        // visit time is in seconds
        attentTime.setText("来访：" + DateUtil.format(user.visitTime * 1000L, "yyyy.MM.dd HH:mm:ss"));

        // 左边头像点击事件
        attentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherInfoNavigator.navigate(getFragment(), user.uid, user.platform);
            }
        });

        // 整个聊天信息区域点击事件
        relationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUid(String.valueOf(getData().uid));
                chatJumpParams.setNickname(getData().nickname);
                chatJumpParams.setAvatar(getData().avatar);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setEnabled(false);
                ChatRoomLauncher.launch(getFragment(), chatJumpParams, "");
            }
        });

        // The button is made visible on every bind. For a buttonType other than 0 or 1, it keeps
        // whatever text, colour and background it last had.
        tvClick.setVisibility(View.VISIBLE);
        if (getData().buttonType == 0) {
            tvClick.setTextColor(getColor(R.color.cr_gradient_pink_end));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_line_bg);
            tvClick.setText("人工牵线");
        } else if (getData().buttonType == 1) {
            tvClick.setTextColor(Color.parseColor("#FF7050"));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_msg_bg);
            tvClick.setText("发短信");
        }
    }
}
