/*
 * Binds one RelationUser into a row of the list of users the current user follows. It reuses the
 * follow row layout with the login time hidden. The nickname can take a custom color from
 * nameColor. An action button's text, style and tap action depend on relationType: 0 sends a rose
 * through RoseRequestHandler, and 1 sends an SMS event. Avatar and info taps report a click, then
 * open the profile or a chat. The button listener is set once in findViews, while the other
 * listeners are set on each bind.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.profile.request.RoseRequestHandler;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class AttentReHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> {
    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_attent;

    private RoundedImageView attentAvatar;
    private LinearLayout attentInfo;
    private TextView attentNickname;
    /**
     * Nickname colors from the layout, captured before any bind changes them. Rows without
     * nameColor go back to this default instead of keeping a previous row's color.
     */
    private ColorStateList attentNicknameDefaultColors;
    private TextView attentDesc;
    private ImageView attentSuper;
    private ImageView attentIcon;
    private TextView tvClick;

    public AttentReHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        attentAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        attentInfo = (LinearLayout) findViewById(R.id.holder_relation_info);
        attentNickname = (TextView) findViewById(R.id.holder_like_nickname);
        attentNicknameDefaultColors = attentNickname.getTextColors();
        attentDesc = (TextView) findViewById(R.id.holder_like_desc);
        attentSuper = (ImageView) findViewById(R.id.holder_like_super);
        attentIcon = (ImageView) findViewById(R.id.holder_like_icon);
        tvClick = (TextView) findViewById(R.id.tv_click);
        //隐藏时间
        findViewById(R.id.holder_like_time).setVisibility(View.GONE);

        // This listener is set once per holder and reads getData() on each tap, so it acts on
        // whichever row is bound at that moment. A relationType other than 0 or 1 makes the tap do
        // nothing.
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getData().relationType == 0) {
                    //人工牵线
                    SpmReporter.reportClick(getFragment().getContext(), "39.250.909", "我.我关注的.人工牵线");
                    // The same code string is passed both to the click report and to the rose
                    // request.
                    new RoseRequestHandler().sendRose(getFragment(), String.valueOf(getData().uid), getData().platform, "39.250.909");
                } else if (getData().relationType == 1) {
                    //发短信
                    SpmReporter.reportClick(getFragment().getContext(), "39.250.910", "我.我关注的.发短信");
                    // The SMS id is prefixed by platform: "cyvaza" gives "jy" + uid and "baihe"
                    // gives "bh" + uid. Any other platform keeps the bare uid, so uid 12345 on
                    // baihe becomes "bh12345".
                    String id = getData().uid + "";
                    if ("cyvaza".equals(getData().platform)) {
                        id = "jy" + getData().uid;
                    } else if ("baihe".equals(getData().platform)) {
                        id = "bh" + getData().uid;
                    }
                    // Both callbacks are empty, so neither a sent nor a failed SMS changes the
                    // row.
                    SmsSender sender = new SmsSender(new SmsSender.SmsCallback() {
                        @Override
                        public void onSuccess(String msg) {

                        }

                        @Override
                        public void onFailure(String errorMsg) {

                        }
                    });
                    sender.sendSmsEvent(getFragment().getActivity(), id, "39.250.910");
                }
            }
        });
    }

    @Override
    public void loadData() {
        final RelationUser user = getData();
        loadImage(attentAvatar, user.avatar);
        attentNickname.setText(user.nickname);
        // A color without a leading "#" gets one added, so "FF7050" and "#FF7050" produce the same
        // color.
        if (!StringUtils.isEmpty(getData().nameColor)) {
            if (getData().nameColor.startsWith("#")) {
                attentNickname.setTextColor(Color.parseColor(getData().nameColor));
            } else {
                attentNickname.setTextColor(Color.parseColor("#" + getData().nameColor));
            }
        } else {
            attentNickname.setTextColor(attentNicknameDefaultColors);
        }

        // Same summary rule as the follower rows: only for gender "m" does a non-empty heightText
        // replace height plus "cm".
        if ("m".equals(user.gender)) {// 男性 x岁 | 170cm | 居住地 学历
            attentDesc.setText(user.age + "岁 | " + (StringUtils.isEmpty(user.heightText) ? user.height + "cm" : user.heightText)
                    + " | " + user.area + user.education);
        } else { // 女性 x岁 | 170cm | 居住地 学历
            attentDesc.setText(user.age + "岁 | " + user.height + "cm" + " | "
                    + user.area + user.education);
        }

        // For relationType 0 or 1 the button gets its own text, color and background. For any
        // other value it is shown with whatever text and style it last had.
        tvClick.setVisibility(View.VISIBLE);
        //我关注的 0是人工牵线  1是发短信
        if (user.relationType == 0) {
            tvClick.setTextColor(getColor(R.color.cr_gradient_pink_end));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_line_bg);
            tvClick.setText("人工牵线");
        } else if (user.relationType == 1) {
            tvClick.setTextColor(Color.parseColor("#FF7050"));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_msg_bg);
            tvClick.setText("发短信");
        }
        // This listener captures the user of this bind, while the info listener reads getData() at
        // tap time.
        attentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(),"我关注的tab-点击用户头像|89.386");
                OtherInfoNavigator.openOtherInfo(getFragment(), user.uid, user.platform);
            }
        });

        attentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(),"我关注的tab-点击消息条目|89.379");
                ChatJumpParams params = new ChatJumpParams();
                params.setUserId(String.valueOf(getData().uid));
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().avatar);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);

                // 跳转至聊天详情页
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });
    }

}
