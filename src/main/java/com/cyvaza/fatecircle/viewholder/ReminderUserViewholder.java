/*
 * Binds a ReminderInfo to a selectable user row in the reminder picker. findViews caches the
 * avatar, name and select icon and attaches this holder as the select icon's click listener once,
 * while loadData refreshes the row on every bind. The row never changes its own selection: a tap
 * on the icon posts the row's layout position on EventBus under the tag
 * "SelectReminderActivity_refresh_item". The subscriber for that tag owns the selection, which
 * comes back through hasNew on the next bind.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.i;
import com.bumptech.glide.request.b.k;
import com.bumptech.glide.request.c;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.bean.ReminderInfo;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.util.ToastUtil;

import org.simple.eventbus.EventBus;

public class ReminderUserViewholder extends MageViewHolderForActivity<JY_Activity, ReminderInfo> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_select_reminder;


    private JY_RoundedImageView iv_avatar;
    private TextView tv_name;
    private ImageView bt_select;

    public ReminderUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        //头像
        i.a(getActivity())
                .a(getData().avatarUrl)
                .l()
                .a(new c<String, Bitmap>() {
                    @Override
                    public boolean a(Exception e, String model, k<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, String model, k<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Puts the delivered bitmap on iv_avatar directly, then returns true.
                        iv_avatar.setImageBitmap(resource);
                        return true;
                    }
                })
                .a(R.drawable.jy_default_unlogin_image)
                .b(R.drawable.jy_default_unlogin_image)
                .a()
                .a(55, 55)
                .a(iv_avatar);
        // A highlightType of 1 colors the name deep red; every other value uses the report rule
        // text color.
        if (getData().highlightType == 1) {
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.deep_red));
        } else {
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.report_rule_text_color));
        }
        //昵称
        tv_name.setText(getData().nickname);
        //头像点击事件
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(getActivity(), R.string.select_remider_item_avatar_click);
                ProfileJumpUtil.openProfile(getActivity(), getData().uid, getData().platform);
            }
        });
        //是否已选，初始化
        if (getData().hasNew) {
            bt_select.setImageResource(R.drawable.jy_fatecircle_report_chx_selected);
            bt_select.setSelected(true);
        } else {
            bt_select.setImageResource(R.drawable.jy_fatecircle_report_chx_normal);
            bt_select.setSelected(false);
        }
    }

    @Override
    public void findViews() {
        iv_avatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        bt_select = (ImageView) findViewById(R.id.image_select);

        bt_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_select) {

            // 点击圆圈选人的事件
            ToastUtil.show(getActivity(), R.string.select_remider_choose_check_click);

            //选择状态的处理交给activity
            EventBus.getDefault().post(getLayoutPosition(), "SelectReminderActivity_refresh_item");
        }
    }
}
