/*
 * Shows a user's JYFMaiMaiBean job details under a title bar with a back arrow and a more menu,
 * and closes when a launched unbind screen reports success. The base JYFActivityTitleContent
 * receives the title bar through onCreateTitleBar and the content through onCreateContent, and
 * onCreateContent binds the four text views that onCreate later fills. The uid and the bean come
 * from intent extras, and a restored instance missing either one finishes.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import org.json.JSONObject;

public class ShowMaimaiInfoActivity extends JYFActivityTitleContent {

    private JYFMaiMaiBean maiMaiBean;
    private TextView industryView;
    private TextView companyNameView;
    private TextView jobView;
    private TextView jobAuthView;
    private String uid;

    public static final int REQUEST_CODE_UNBIND = 1;
    public static final int RESULT_CODE_UNBIND = 2;

    private ClickListener clickListener = new MaimaiInfoClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestored()) {
            if (StringUtils.isEmpty(uid) || maiMaiBean == null) {
                finish();
                return;
            }
        } else {
            uid = IntentHelper.getString("uid", getIntent());
            maiMaiBean = (JYFMaiMaiBean) IntentHelper.getSerializable("maiMaiBean", getIntent());
        }
        setupStatusBar();
        setStatusBarColor(-1);

        // The four views must already be bound by onCreateContent when these lines run. An
        // authStatus of 1 shows the verified label, and any other value shows the unverified one.
        industryView.setText(maiMaiBean.industry);
        companyNameView.setText(maiMaiBean.company);
        jobView.setText(maiMaiBean.position);
        jobAuthView.setText(maiMaiBean.authStatus == 1 ? "已认证" : "未认证");
    }

    @Override
    public void onCreateTitleBar(FrameLayout parAddView) {
        // Inflated with a null root, so the root's XML layout params are dropped and addView gives
        // it the container's default params; the content view below is handled the same way.
        View titleView = View.inflate(this, R.layout.cr_top_banner_layout_right_menu, null);
        ImageView leftImageView = (ImageView) titleView.findViewById(R.id.banner_title_left_arrow);
        TextView mTvTitle = (TextView) titleView.findViewById(R.id.banner_title);
        ImageView rightImageView = (ImageView) titleView.findViewById(R.id.banner_right_image);
        mTvTitle.setText("职业信息");
        rightImageView.setImageResource(R.drawable.lib_profile_icon_more);

        /** 设置左边事件 **/
        leftImageView.setOnClickListener(clickListener);
        /** 设置右边事件 **/
        rightImageView.setOnClickListener(clickListener);

        parAddView.addView(titleView);
    }

    @Override
    public void onCreateContent(FrameLayout parAddView) {

        // 填充内容布局
        View layout_content = View.inflate(this, R.layout.lib_profile_activity_show_maimai_info, null);
        industryView = (TextView) layout_content.findViewById(R.id.tv_industry);
        companyNameView = (TextView) layout_content.findViewById(R.id.tv_company_name);
        jobView = (TextView) layout_content.findViewById(R.id.tv_job);
        jobAuthView = (TextView) layout_content.findViewById(R.id.tv_job_auth);

        parAddView.addView(layout_content);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the request code is 1, the result code is 2 and the "unbind" extra is
        // true. data must be non-null in that case, because getBooleanExtra is called on it.
        if (requestCode == REQUEST_CODE_UNBIND && resultCode == RESULT_CODE_UNBIND) {
            if (data.getBooleanExtra("unbind", false)) {
                Logger.debug("Coder", "脉脉解绑成功");
                finish();
            }
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onDataReceived(JSONObject data) {

    }
}
