/*
 * Displays job information from two beans passed as serializable intent extras. The job-proof
 * verification record supplies the name and company, and the JYFMaiMaiBean supplies the industry,
 * company, position and verification state. Every value is written to its text view once, in
 * onCreate, and the back arrow is the only view given the click listener.
 */
package com.cyvaza.lib.profile.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.intent.IntentHelper;

public class ShowJobInfoActivity extends JYFActivityTemplate {

    private JYFAuthServiceBean jobProofAuth;
    private JYFMaiMaiBean maiMaiBean;
    private TextView nameView;
    private TextView companyView;
    private TextView maimaiIndustryView;
    private TextView maimaiCompanyView;
    private TextView jobView;
    private TextView jobAuthView;

    private ClickListener clickListener = new JobInfoClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes if either bean is null, before any layout is set or view is
        // looked up.
        if (isRestored()) {
            if (jobProofAuth == null || maiMaiBean == null) {
                finish();
                return;
            }
        } else {
            jobProofAuth = (JYFAuthServiceBean) IntentHelper.getSerializable("jobProofAuth", getIntent());
            maiMaiBean = (JYFMaiMaiBean) IntentHelper.getSerializable("maiMaiBean", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_show_job_info);
        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));

        nameView = (TextView) findViewById(R.id.tv_name);
        companyView = (TextView) findViewById(R.id.tv_company);
        maimaiIndustryView = (TextView) findViewById(R.id.tv_maimai_industry);
        maimaiCompanyView = (TextView) findViewById(R.id.tv_maimai_company);
        jobView = (TextView) findViewById(R.id.tv_job);
        jobAuthView = (TextView) findViewById(R.id.tv_job_auth);

        nameView.setText(jobProofAuth.name);
        companyView.setText(jobProofAuth.detail);
        maimaiIndustryView.setText(maiMaiBean.industry);
        maimaiCompanyView.setText(maiMaiBean.company);
        jobView.setText(maiMaiBean.position);
        // Only an authStatus of 1 shows the verified label; any other value, including 0, shows
        // the unverified one.
        jobAuthView.setText(maiMaiBean.authStatus == 1 ? "已认证" : "未认证");
    }

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("职业信息");
    }

    /**
     * Both state callbacks only delegate to the base class; neither bean is written to
     * InstanceStateStore here.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }
}
