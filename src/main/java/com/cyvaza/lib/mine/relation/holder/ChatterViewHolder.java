/*
 * Renders one chat contact (a RelationInfo) as a row in ChatterFragment's list and wires its three
 * tap targets. The fields are read as follows: title is the avatar image, avatar is the nickname,
 * icon is the nickname colour, visible is the star state, city picks income or height, score is
 * the income, gender is the height, name is the user id and subtitle is the platform. loadData and
 * the click handlers read these same fields, so a change to the mapping must be made in both
 * places. Starring and unstarring are handed to the fragment together with the adapter position.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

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

public class ChatterViewHolder extends MageViewHolderForFragment<ChatterFragment, RelationInfo> {
    /**
     * Layout for this row; findViews looks up tv_title, iv_avatar, tv_nickname, tv_info and
     * iv_star, and loadData looks up a view with id line.
     */
    public static final int LAYOUT_ID = R.layout.jy_mine_item_chatter;
    /**
     * 名称
     */
    private TextView tvTitle;
    /**
     * 头像
     */
    private CircleImageView ivAvatar;
    /**
     * 昵称
     */
    private TextView tvNickname;
    /**
     * 信息
     */
    private TextView tvInfo;
    /**
     * 星标按钮
     */
    public ImageView ivStar;

    public ChatterViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // A row flagged selected also carries the "全部聊友" section title and hides its divider line.
        // Every other row does the reverse, so a recycled row is always reset.
        if (getData().selected) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("全部聊友");
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        loadImage(ivAvatar, getData().title);
        tvNickname.setText(getData().avatar);
        //对Nickname染色
        if (!StringUtil2.isEmpty(getData().icon)) {
            //是否存在#号
            if (getData().icon.startsWith("#")) {
                // Color.parseColor needs the leading #, so a value such as "FF5A5A" is prefixed to
                // "#FF5A5A". A value it cannot parse throws IllegalArgumentException.
                tvNickname.setTextColor(Color.parseColor(getData().icon));
            } else {
                tvNickname.setTextColor(Color.parseColor("#" + getData().icon));
            }
        } else {
            // An empty colour resets the nickname to the primary text colour, so a recycled row
            // does not keep the previous user's colour.
            tvNickname.setTextColor(getColor(R.color.cr_primary_text));
        }
        // The star's selected state mirrors visible, the same flag the star click reads to choose
        // between starring and unstarring.
        ivStar.setSelected(getData().visible);
        // An age of 0 is left out, and the next part then starts without " | ". For example, gender
        // 165 alone gives "165cm".
        StringBuilder builder = new StringBuilder();
        //  年龄
        if (getData().age != 0) {
            builder.append(getData().age + "岁");
        }
        //性别显示身高还是收入
        if ("m".equals(getData().city)) {
            // Only city "m" shows income from score; any other value shows gender followed by
            // "cm".
            builder.append((builder.length() > 0 ? " | " : "") + UserJsonUtils.getIncomeTextInProfile(getData().score));
        } else {
            builder.append((builder.length() > 0 ? " | " : "") + getData().gender + "cm");
        }

        // Education text is looked up from signature in list 100 and appended only when it is not
        // empty. For example, age 28, gender 165 and education "本科" give "28岁 | 165cm | 本科".
        String education = PListManager.getInstance().getValue2(100, getData().signature);
        PListManager.getInstance().getValue2(101, getData().phone);

        if (!StringUtil2.isEmpty(education)) {
            builder.append(" | ");
            builder.append(education);
        }

        tvInfo.setText(builder.toString());
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        ivStar = (ImageView) findViewById(R.id.iv_star);

        // 星标按钮
        ivStar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Passes the bound item and its current adapter position to the fragment. Which
                // call is made depends on the flag at tap time.
                if (getData().visible) {
                    getFragment().unstarChatter(getData(), getAdapterPosition());
                } else {
                    getFragment().starChatter(getData(), getAdapterPosition());
                }
            }
        });


        //条目
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                //埋点
                SpmReporter.reportClick(getFragment().getActivity(), "86.376", "聊友tab-点击消息条目");
                //进入会话
                ChatJumpParams params = new ChatJumpParams();
                // The chat target is built from the same fields loadData shows: name as id, avatar
                // as display name, title as avatar URL and subtitle as platform.
                params.setUserId(getData().name);
                params.setUserName(getData().avatar);
                params.setUserAvatar(getData().title);
                params.setPlatform(getData().subtitle);
                params.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(), params, "");
            }
        });


        //用户头像
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 埋点
                SpmReporter.reportClick(getFragment().getActivity(), "聊友tab-点击用户头像|86.383");
                // 进入他人资料页
                OtherInfoNavigator.openOtherInfo(getFragment(), getData().name, getData().subtitle);
            }
        });
    }
}
