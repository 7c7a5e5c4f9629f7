/*
 * Binds one RelationUser into a row of the liked list inside a JYFFragmentListTemplate fragment.
 * findViews caches the row's views once and hides the time label. loadData fills in the avatar,
 * the nickname, a description line and the super-like badge, styles the action button from
 * actionType, and attaches three click handlers: the avatar opens the profile, the info block
 * opens a chat room, and the button sends either a rose request or an SMS event. The
 * AddRelationListener callbacks clear the fragment's loading indicator, and a successful add also
 * hides likeIcon.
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
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.AddRelationListener;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.lib.profile.request.RoseRequestHandler;

/**
 * 我喜欢的holder
 */
public class LikeReHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> implements AddRelationListener {

    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_like;

    private RoundedImageView likeAvatar;
    private LinearLayout likeInfoLayout;
    private TextView likeNickname;
    private TextView likeDesc;
    private ImageView likeSuper;
    private ImageView likeIcon;
    private TextView tvClick;

    public LikeReHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        likeAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        likeInfoLayout = (LinearLayout) findViewById(R.id.holder_like_info);
        likeNickname = (TextView) findViewById(R.id.holder_like_nickname);
        likeDesc = (TextView) findViewById(R.id.holder_like_desc);
        likeSuper = (ImageView) findViewById(R.id.holder_like_super);
        likeIcon = (ImageView) findViewById(R.id.holder_like_icon);
        tvClick = (TextView) findViewById(R.id.tv_click);

        // The time view is not cached, so it is hidden here once per view and loadData never has
        // to touch it.
        findViewById(R.id.holder_like_time).setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // The avatar handler uses this user, captured when the row is bound. The other two
        // handlers call getData() at click time, so they read whichever item is bound when the tap
        // happens.
        final RelationUser user = getData();

        loadImage(likeAvatar, user.avatarUrl);
        likeNickname.setText(user.nickname);

        // Only for gender "m" can heightText replace the number, and an empty heightText falls
        // back to height plus "cm". City and district are joined with no separator. Example: age
        // 30, height 170 and an empty heightText give "30岁 | 170cm | " followed by the city and
        // the district.
        if ("m".equals(user.gender)) {
            likeDesc.setText(user.age + "岁 | " + (StringUtil2.isEmpty(user.heightText) ? user.height + "cm" : user.heightText)
                    + " | " + user.city + user.district);
        } else {
            likeDesc.setText(user.age + "岁 | " + user.height + "cm | " + user.city + user.district);
        }

        // Every value other than 1 hides the badge, so a recycled row never keeps a badge from an
        // earlier item.
        if (user.superFlag == 1) { //超级喜欢
            likeSuper.setVisibility(View.VISIBLE);
        } else {
            likeSuper.setVisibility(View.GONE);
        }

        // The button is always made visible, but only actionType 0 and 1 restyle it. For any other
        // value the text, color and background stay as the layout or the previously bound item
        // left them.
        tvClick.setVisibility(View.VISIBLE);
        if (user.actionType == 0) {
            tvClick.setTextColor(getColor(R.color.cr_gradient_pink_end));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_line_bg);
            tvClick.setText("人工牵线");
        } else if (user.actionType == 1) {
            tvClick.setTextColor(Color.parseColor("#FF7050"));
            tvClick.setBackgroundResource(R.drawable.jy_mine_shape_send_msg_bg);
            tvClick.setText("发短信");
        }


        // The listeners are replaced on every bind, so each tap acts on the current item and not
        // on the item bound when the view was created.
        likeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherInfoNavigator.openOtherInfo(getFragment(), user.uid, user.platform);
            }
        });

        likeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid+"");
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(), chatJumpParams, "");

            }
        });
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // actionType is read again at click time, so the branch taken matches the styling
                // from the latest bind.
                if (getData().actionType == 0) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "我喜欢的tab-点击人工牵线|43.317");
                    // A new handler is created on each click, and the click report and sendRose
                    // carry the same "43.317" code.
                    RoseRequestHandler roseRequestHandler = new RoseRequestHandler();
                    roseRequestHandler.sendRose(getFragment(), String.valueOf(getData().uid), getData().platform, "43.317");
                } else if (getData().actionType == 1) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "我喜欢的tab-点击发短信|43.316");

                    // The SMS uid gets a prefix by platform: uid 123 on "cyvaza" becomes "jy123",
                    // on "baihe" "bh123". Any other platform sends the bare number.
                    String uid;
                    if ("cyvaza".equals(getData().platform)) {
                        uid = "jy" + getData().uid;
                    } else if ("baihe".equals(getData().platform)) {
                        uid = "bh" + getData().uid;
                    } else {
                        uid = String.valueOf(getData().uid);
                    }

                    // Both callbacks are empty, so this row does not react to the result of the
                    // SMS request.
                    SmsSender smsSender = new SmsSender(new SmsSender.SmsCallback() {
                        @Override
                        public void onSuccess(String url) {
                        }

                        @Override
                        public void onFailure(String reason) {
                        }
                    });
                    smsSender.sendSmsEvent(getFragment().getActivity(), uid, "43.316");
                }
            }
        });
    }


    @Override
    public void onAddSuccess(String uid) {
        getFragment().dismissLoading();
        // INVISIBLE keeps the icon's space, so the rest of the row does not shift after a
        // successful add.
        likeIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAddFail(String uid) {
        // A failed add only clears the loading indicator and leaves likeIcon as it was.
        getFragment().dismissLoading();
    }
}
