/*
 * Shows the bound Maimai profile (industry, company, position and job verification) from a
 * JYFMaiMaiBean passed in the intent, using the title/content template. initTitle builds a title
 * bar with back and more buttons, and initContent inflates the body and looks up the text views
 * that onCreate then fills. The more button offers unbind; it starts MaimaiUnbindActivity for a
 * result, and a returned RESULT_UNBIND with unbind=true closes this page. The nested
 * ShowJobInfoActivity shows a job-proof bean next to the Maimai bean, both read from the intent,
 * with only a back action.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import org.json.JSONObject;

/**
 * 页面功能：
 * <p>
 * 显示脉脉绑定信息
 */
public class ShowMaimaiInfoActivity extends JYFActivityTitleContent {

    /**
     * 行业
     */
    private TextView industryView;

    /**
     * 公司
     */
    private TextView companyView;

    /**
     * 职位
     */
    private TextView jobView;

    /**
     * 职位认证
     */
    private TextView jobAuthView;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 脉脉实体类
     */
    private JYFMaiMaiBean maimaiBean;

    /**
     * Request code for the unbind page; onActivityResult accepts a result only when it pairs with
     * RESULT_UNBIND.
     */
    public static final int REQUEST_UNBIND = 0x01;
    /**
     * Result code that the unbind page must return for this page to react.
     */
    public static final int RESULT_UNBIND = 0x02;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isRestored()) {
            // A recreated page closes unless both fields already hold values; every text bound
            // below reads the bean.
            if (StringUtil2.isEmpty(userId) || maimaiBean == null) {
                finish();
                return;
            }
        } else {
            userId = JumpParams.getString("uid", getIntent());
            // The cast requires the "maiMaiBean" extra to be a JYFMaiMaiBean.
            maimaiBean = (JYFMaiMaiBean) JumpParams.getObject("maiMaiBean", getIntent());
        }

        setupStatusBar();
        // -1 as a colour int is 0xFFFFFFFF, opaque white.
        setStatusBarColor(-1);

        // 绑定脉脉信息
        industryView.setText(maimaiBean.industry);
        // industryView and the other views are assigned in initContent, so they must exist before
        // onCreate reaches these lines.
        companyView.setText(maimaiBean.companyName);
        jobView.setText(maimaiBean.position);
        // Only authStatus 1 shows as verified; 0 or any other value shows as not verified.
        jobAuthView.setText(maimaiBean.authStatus == 1 ? "已认证" : "未认证");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
    }

    /**
     * 初始化标题
     */
    @Override
    public void initTitle(FrameLayout titleBar) {
        // Inflated with no parent and attached to the title bar at the end of this method.
        View titleContainer = View.inflate(this, R.layout.cr_top_banner_layout_right_menu, null);
        ImageView backView = titleContainer.findViewById(R.id.banner_title_left_arrow);
        TextView titleView = titleContainer.findViewById(R.id.banner_title);
        // The more button's id banner_right_image is the one the click listener treats as unbind.
        ImageView moreView = titleContainer.findViewById(R.id.banner_right_image);

        titleView.setText("职业信息");
        moreView.setImageResource(R.drawable.lib_profile_icon_more);

        // 设置监听
        backView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);

        titleBar.addView(titleContainer);
    }

    @Override
    public void initContent(FrameLayout rootContainer) {
        // Body views are assigned to fields here so that onCreate can fill them afterwards.
        View root = View.inflate(this, R.layout.lib_profile_activity_show_maimai_info, null);

        industryView = root.findViewById(R.id.tv_industry);
        companyView = root.findViewById(R.id.tv_company_name);
        jobView = root.findViewById(R.id.tv_job);
        jobAuthView = root.findViewById(R.id.tv_job_auth);

        rootContainer.addView(root);
    }

    /**
     * 点击事件监听
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.banner_right_image) {// 解除绑定
                // The dialog has a single item, so index 0 is the only valid choice.
                String[] items = {getResString(R.string.lib_profile_remove_maimai)};
                AlertDialogBuilder.with(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // 执行解绑的页面
                                    ActivityJumper.create("MaimaiUnbindActivity")
                                            .startForResult(ShowMaimaiInfoActivity.this, REQUEST_UNBIND);
                                }
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void handleJson(JSONObject data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match; a cancel or any other result leaves the page open.
        if (requestCode == REQUEST_UNBIND && resultCode == RESULT_UNBIND) {
            // A missing "unbind" extra counts as false, so only an explicit true closes the page.
            if (data.getBooleanExtra("unbind", false)) {
                Logger.debug("Coder", "脉脉解绑成功");
                // 将当前页面finish掉
                finish();
            }
        }
    }

    /**
     * 显示工作认证
     */
    public static class ShowJobInfoActivity extends JYFActivityTemplate {

        // 实名信息
        private JYFAuthServiceBean authBean;
        /**
         * Maimai data shown next to the job-proof data; both beans are required.
         */
        private JYFMaiMaiBean maimaiBean;

        // 姓名
        private TextView nameView;

        // 认证单位
        private TextView companyView;

        // 脉脉行业
        private TextView maimaiIndustryView;

        // 脉脉公司
        private TextView maimaiCompanyView;

        // 脉脉职位
        private TextView jobView;

        // 职位认证结果
        private TextView jobAuthView;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (isRestored()) {
                // A recreated page closes unless both beans are present, since every text below
                // reads them.
                if (authBean == null || maimaiBean == null) {
                    finish();
                    return;
                }
            } else {
                // The job-proof bean comes from the "jobProofAuth" extra and supplies the name and
                // certifying company.
                authBean = (JYFAuthServiceBean) JumpParams.getObject("jobProofAuth", getIntent());
                maimaiBean = (JYFMaiMaiBean) JumpParams.getObject("maiMaiBean", getIntent());
            }

            setContentView(R.layout.lib_profile_activity_show_job_info);
            initTitleBar();
            setupStatusBar();
            setStatusBarColor(getResColor(R.color.whiteColor));

            nameView = (TextView) findViewById(R.id.tv_name);
            companyView = (TextView) findViewById(R.id.tv_company);
            maimaiIndustryView = (TextView) findViewById(R.id.tv_maimai_industry);
            maimaiCompanyView = (TextView) findViewById(R.id.tv_maimai_company);
            jobView = (TextView) findViewById(R.id.tv_job);
            jobAuthView = (TextView) findViewById(R.id.tv_job_auth);

            // 显示数据
            nameView.setText(authBean.name);
            companyView.setText(authBean.company);
            maimaiIndustryView.setText(maimaiBean.industry);
            maimaiCompanyView.setText(maimaiBean.companyName);
            jobView.setText(maimaiBean.position);
            // Same rule as the outer page: only authStatus 1 reads as verified.
            jobAuthView.setText(maimaiBean.authStatus == 1 ? "已认证" : "未认证");
        }

        @Override
        public void restoreState(Bundle savedInstanceState) {
            super.restoreState(savedInstanceState);
        }

        @Override
        public void saveState(Bundle outState) {
            super.saveState(outState);
        }

        private void initTitleBar() {
            ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
            ((TextView) findViewById(R.id.banner_title)).setText("职业信息");
        }

        private ActivityListener clickListener = new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // Any click closes the page; only the back arrow gets this listener.
                finish();// 关闭当前页面
            }
        };
    }
}
