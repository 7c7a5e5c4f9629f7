/*
 * Shows a read-only job record made of two beans passed as extras: a job certification with name
 * and company, and a second bean with industry, company and position. On a fresh start, both beans
 * are read from the intent. On a restored start, the extras are not read again, and the page
 * closes unless both beans are already set. Each text view is filled once in onCreate, and tapping
 * the back arrow closes the page.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 描述：认证了的证件 -- 职业信息
 */
public class AuthedJobInfoActivity extends JYFActivityTemplate {

    private TextView nameView;
    private TextView companyView;
    private TextView industryView;
    private TextView maimaiCompanyView;
    private TextView jobView;
    private TextView jobAuthView;

    /**
     * Job details passed in under the "maiMaiBean" extra; they supply the industry, second company
     * and position rows.
     */
    private JYFMaiMaiBean maimaiBean; // 脉脉职业信息
    /**
     * Job certification passed in under the "jobProofAuth" extra; it supplies the name and company
     * rows.
     */
    private JYFAuthServiceBean jobProofAuth; // 职业认证

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored starts skip the intent. If either bean is missing, the page finishes before any
        // view is built, which also keeps the field reads below from running on null.
        if (isRestoredFromState()) {
            if (jobProofAuth == null || maimaiBean == null) {
                finish();
                return;
            }
        } else {
            // 获取职业认证信息实例
            jobProofAuth = (JYFAuthServiceBean) JumpParams.getSerializable("jobProofAuth", getIntent());
            // 获取脉脉职业信息实例
            maimaiBean = (JYFMaiMaiBean) JumpParams.getSerializable("maiMaiBean", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_show_job_info);

        initTitleBar();

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));

        nameView = findViewById(R.id.tv_name);
        companyView = findViewById(R.id.tv_company);
        industryView = findViewById(R.id.tv_maimai_industry);
        maimaiCompanyView = findViewById(R.id.tv_maimai_company);
        jobView = findViewById(R.id.tv_job);
        jobAuthView = findViewById(R.id.tv_job_auth);

        // The text views are filled directly from the beans; the beans themselves are not
        // null-checked on this path.
        nameView.setText(jobProofAuth.name);
        companyView.setText(jobProofAuth.detail);
        industryView.setText(maimaiBean.major);
        maimaiCompanyView.setText(maimaiBean.company);
        jobView.setText(maimaiBean.position);
        // The position text is shown in both the job row and the job certification row.
        jobAuthView.setText(maimaiBean.position);
    }

    /**
     * Finishes on any click; it is attached only to the back arrow.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            AuthedJobInfoActivity.this.finish();
        }
    };

    private void initTitleBar() {
        ImageView left = (ImageView) findViewById(R.id.banner_title_left_arrow);
        left.setOnClickListener(clickListener);

        TextView t_bannerTitle = (TextView) findViewById(R.id.banner_title);
        t_bannerTitle.setText("职业信息");
    }

    /**
     * Only delegates to the base class; the beans are not restored here.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    /**
     * Only delegates to the base class; the beans are not written into outState.
     */
    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);

    }
}
