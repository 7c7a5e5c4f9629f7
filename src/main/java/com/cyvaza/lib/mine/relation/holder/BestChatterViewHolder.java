/*
 * Binds one RelationInfo into a chatter row for ChatterFragment, which carries out starring and
 * unstarring. The bean fields feed the views as follows: title is the avatar image, avatar is the
 * nickname, and icon is the nickname color. In the same way, visible is the star state, name is
 * the user id and subtitle is the platform. Listeners are set once in findViews and read getData()
 * on each tap, so they follow whichever row is bound.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationInfo;
import com.cyvaza.lib.mine.relation.fragment.ChatterFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class BestChatterViewHolder extends MageViewHolderForFragment<ChatterFragment, RelationInfo> {

    public static final int LAYOUT_ID = R.layout.jy_mine_item_chatter;

    private CircleImageView ivAvatar; // 聊友头像
    private TextView tvNickname; // 聊友昵称
    private TextView tvInfo; // 聊友年龄、性别等信息
    private TextView tvTitle; // 最爱聊友/聊友标识
    private ImageView ivStar; // 星标
    private ConstraintLayout title_layout;

    public BestChatterViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Both branches set the title and divider visibility, so a recycled view never keeps the
        // other row's state.
        if (getData().selected) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("亲密聊友");
            findViewById(R.id.line).setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        loadImage(ivAvatar, getData().title);
        tvNickname.setText(getData().avatar);
        // icon is parsed as a color, with "#" added when missing. When icon is empty, the nickname
        // falls back to the primary text color so recycled rows are reset.
        if(!StringUtils.isEmpty(getData().icon)) {
            if(getData().icon.startsWith("#"))
                tvNickname.setTextColor(Color.parseColor(getData().icon));
            else
                tvNickname.setTextColor(Color.parseColor("#" + getData().icon));
        }else{
            tvNickname.setTextColor(getColor(R.color.cr_primary_text));
        }

        // The star's selected state follows visible, and the star tap uses the same flag to choose
        // between unstar and star.
        ivStar.setSelected(getData().visible);

        // 加载年龄/收入或身高/签名
        StringBuilder builder = new StringBuilder();
        // 年龄
        if (getData().age != 0) {
            // Example: age 30 with city "m" gives "30岁 | " followed by the income text for score.
            // With any other city and gender 165, the text is "30岁 | 165cm".
            builder.append(getData().age + "岁");
        }
        // 收入 or 身高
        if ("m".equals(getData().city)) {
            builder.append(" | " + UserJsonUtils.getIncomeTextInProfile(getData().score));
        } else {
            builder.append(" | " + getData().gender + "cm");
        }
        // 签名
        String useSignature = PListManager.getInstance().getValueText(100, getData().signature);
        PListManager.getInstance().getValueText(101, getData().phone);
        if (!StringUtils.isEmpty(useSignature)) {
            builder.append(" | ").append(useSignature);
        }
        // 设置简介文案
        tvInfo.setText(builder.toString());


    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        title_layout = (ConstraintLayout) findViewById(R.id.title_layout);

        ivStar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                if (getData().visible) {
                    // The bean and its adapter position at tap time are handed to the fragment,
                    // which carries out the change.
                    getFragment().unstarChatter(getData(), getAdapterPosition());
                } else {
                    getFragment().starChatter(getData(), getAdapterPosition());
                }
            }
        });

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                SpmReporter.reportClick(getFragment().getActivity(),"86.376","聊友tab-点击消息条目");
                ChatJumpParams params = new ChatJumpParams();
                // The chat is opened with name as the user id, avatar as the user name, title as
                // the avatar and subtitle as the platform.
                params.setUserId(getData().name);
                params.setUserName(getData().avatar);
                params.setUserAvatar(getData().title);
                params.setPlatform(getData().subtitle);
                params.setFromOtherInfo(false);

                // 跳转至聊天详情页
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });

        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(),"聊友tab-点击用户头像|86.383");
                // Opens the profile from the uid kept as text in name, together with subtitle as
                // the platform.
                OtherInfoNavigator.openOtherInfoByUidText(getFragment(), getData().name, getData().subtitle);
            }
        });
    }
}
