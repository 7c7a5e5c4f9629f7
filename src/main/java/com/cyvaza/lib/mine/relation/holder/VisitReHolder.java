/*
 * Shows one RelationUser in a list row of visit records, with the same layout and fill logic as
 * VisitMeHolder but no action button. loadData sets the avatar, the description and a time
 * labelled "访问：". The avatar opens the user's profile, and the info block opens a chat built from
 * the currently bound data.
 */
package com.cyvaza.lib.mine.relation.holder;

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
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class VisitReHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, RelationUser> {

    /**
     * This is the layout VisitMeHolder also uses. This holder never looks up or changes its
     * tv_click view, so that view appears however the layout itself declares it.
     */
    public static int LAYOUT_ID = R.layout.lib_mine_holder_relation_visit;

    private RoundedImageView attentAvatar;
    private TextView attentNickname;
    private TextView attentDesc;
    private TextView attentTime;
    private ImageView attentSuper;
    private ImageView attentIcon;
    private LinearLayout relationInfo;

    public VisitReHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        attentAvatar = (RoundedImageView) findViewById(R.id.holder_like_avatar);
        relationInfo = (LinearLayout) findViewById(R.id.holder_relation_info);
        attentNickname = (TextView) findViewById(R.id.holder_like_nickname);
        attentDesc = (TextView) findViewById(R.id.holder_like_desc);
        // Unlike VisitMeHolder, the time view is not forced visible here, so it depends on the
        // layout's default visibility.
        attentTime = (TextView) findViewById(R.id.holder_like_time);
        attentSuper = (ImageView) findViewById(R.id.holder_like_super);
        attentIcon = (ImageView) findViewById(R.id.holder_like_icon);
    }

    @Override
    public void loadData() {
        // Captured for the avatar listener. The chat listener below re-reads getData() when
        // clicked.
        final RelationUser user = getData();

        // 加载头像
        loadImage(attentAvatar, user.avatar);

        attentNickname.setText(user.nickname);
        // Only "m" may replace the height with a non-empty maleDesc. Every other value, null
        // included, shows "<age>岁 | <height>cm | " followed by province and city joined directly.
        if ("m".equals(user.sex)) {
            attentDesc.setText(user.age + "岁 | " + (StringUtil2.isEmpty(user.maleDesc) ? user.height + "cm" : user.maleDesc) + " | " + user.province + user.city);
        } else {
            attentDesc.setText(user.age + "岁 | " + user.height + "cm | " + user.province + user.city);
        }
        // visit time is in seconds
        attentTime.setText("访问：" + DateUtil.format(user.visitTime * 1000L, "yyyy.MM.dd HH:mm:ss"));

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
                // The uid is turned into a string, e.g. 123 becomes "123". Unlike the SMS path in
                // VisitMeHolder, no platform prefix is added.
                chatJumpParams.setUid(String.valueOf(getData().uid));
                chatJumpParams.setNickname(getData().nickname);
                chatJumpParams.setAvatar(getData().avatar);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setEnabled(false);
                ChatRoomLauncher.launch(getFragment(), chatJumpParams, "");
            }
        });
    }
}
