/*
 * Shows the placeholder row for an empty fate circle list. loadData uses the bound FateDynamicBean
 * to pick a no-network or no-data image and to decide which of the two buttons appear. onClick
 * either posts a notice event or opens the screen for publishing a new post.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJump;

import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.ReleaseNewStateActivity;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.fragment.JY_Fragment;

import org.simple.eventbus.EventBus;

/**
 *
 * 命运圈主动列表数据为空的ViewHolder
 *
 */

public class FateCircleEmptyViewHolder extends MageViewHolderForFragment<JY_Fragment, FateDynamicBean> implements
        View.OnClickListener {

    // 布局文件
    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_empty_layout;

    // 图片
    private ImageView mEmptyImg;

    // 提示文本
    private TextView mEmptyText;

    // 通知按钮
    private TextView mNoticeButton;

    // 发布动态按钮
    private TextView mEmptyButtonText;


    public FateCircleEmptyViewHolder(@NonNull Fragment data, @NonNull View itemView) {
        super(data, itemView);
    }

    @Override
    public void findViews() {
        // 图片
        mEmptyImg = (ImageView) findViewById(R.id.img_1);
        // 提示文本
        mEmptyText = (TextView) findViewById(R.id.txt_1);
        // 通知按钮
        mNoticeButton = (TextView) findViewById(R.id.txt_6);
        // 发布动态按钮
        mEmptyButtonText = (TextView) findViewById(R.id.txt_7);

        mNoticeButton.setOnClickListener(this);
        mEmptyButtonText.setOnClickListener(this);

        // The publish button starts hidden, and only the data branch of loadData shows it.
        mEmptyButtonText.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        mEmptyText.setText(getData().emptyText);

        // In the no-network branch only the publish button is hidden; the notice button's
        // visibility is left as it was.
        if (getData().noNetwork) {
            mEmptyImg.setImageResource(R.drawable.jy_framework_no_wifi);
            mEmptyButtonText.setVisibility(View.GONE);
        } else {
            mEmptyImg.setImageResource(R.drawable.jy_framework_icon_no_data);
            mEmptyButtonText.setVisibility(View.VISIBLE);

            if (getData().showNotice) {
                mNoticeButton.setVisibility(View.VISIBLE);
            } else {
                mNoticeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_6) {
            // The payload is an empty string, so only the tag identifies this event.
            EventBus.getDefault().post("", "com.cyvaza.fatecircle.notice.other");
        }

        if (v.getId() == R.id.txt_7) {
            ToastUtil.showTextRes(getFragment(), R.string.fate_circle_nodata_click);
            // After the toast, the fragment opens ReleaseNewStateActivity with no parameters.
            ActivityJump.to(ReleaseNewStateActivity.class).start(getFragment());
        }
    }
}
