/*
 * Renders one conversation row from a ConversationItem: title, avatar, unread dot, subtitle and an
 * optional time, and on tap opens the item's go/link target. findViews caches the views and
 * installs the click handler, and loadData fills them; the handler reads the model field that
 * loadData stores, so a tap only works once loadData has run for the row.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.model.ConversationItem;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoicenessContactViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationEntity> {

    public static final int LAYOUT_ID = R.layout.lib_message_item_msg_remind_layout;

    private CircleImageView ivAvatar;
    private TextView tvTitle;

    private TextView tvPersonSign;

    private TextView tvSubTitle;
    private TextView tvTime;
    /**
     * Set by loadData and read by the click handler, so a tap always acts on the most recently
     * bound item.
     */
    private ConversationItem model;
    private ImageView conr_red_point_img;

    public ChoicenessContactViewholder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        conr_red_point_img = (ImageView) findViewById(R.id.conr_red_point_img);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // When offline the method returns before the dot is cleared, so the unread state
                // is kept until a tap that can actually navigate.
                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }
                // Clearing the view hides the dot at once, and zeroing redPointCount keeps it
                // hidden when this item is bound again, because loadData shows the dot only for a
                // count above 0.
                conr_red_point_img.setVisibility(View.GONE);
                model.redPointCount = 0;
                try {
                    // Navigation happens only when go is non-empty; link is passed along as is and
                    // may be empty or null.
                    if (!StringUtil2.isEmpty(model.go)) {
                        // Step 1. 创建封装跳转数据的JSONObject对象
                        JSONObject goObj = new JSONObject();

                        // Step 2. 将go时期的数据拼装进去
                        goObj.put("go", model.go);
                        goObj.put("link", model.link);

                        // Step 3. 调用GoLink.open方法，完成跳转
                        GoLink.open(getFragment(), goObj);
                    }

                } catch (JSONException e) {
                    // A JSON failure is only printed; the dot has already been cleared at that
                    // point.
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void loadData() {
        // getData is typed ConversationEntity, so the bound data must actually be a
        // ConversationItem or this cast throws ClassCastException.
        model = (ConversationItem) getData();
        tvTitle.setText(model.title);
        loadImage(ivAvatar, model.avatarUrl);
        // Both branches set visibility so that a row rebound from an item with a dot does not keep
        // showing it.
        if (model.redPointCount > 0) {
            conr_red_point_img.setVisibility(View.VISIBLE);
        } else {
            conr_red_point_img.setVisibility(View.GONE);
        }
        tvSubTitle.setText(model.subTitle);
        // A time of 0 or less, such as an unset value, hides the time view; a positive value is
        // formatted and the view is made visible again.
        if (getData().getTime() <= 0) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(TimeFormatUtil.formatTime(getData().getTime()));
            tvTime.setVisibility(View.VISIBLE);
        }
    }
}
