/*
 * Shows the about screen: a title bar with a back arrow, the app version name, a link to the
 * update log page and a registration agreement line. onCreate builds everything. The update log
 * address is assembled at click time from channel, client, version and login cache values. The
 * agreement line is five styled text segments, two of them clickable links opened through
 * BrowserRouter.
 */
package com.cyvaza.libs.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.util.AppVersionUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 简要描述：关于我们
 * <p>
 */

public class AboutActivity extends JYFActivityTemplate {
    /**
     * Pages opened by the second and fourth segments of the agreement text.
     */
    private String registerRuleUrl = "http://m.site.example/pages/2018/register_rule.php";
    private String registerProtectUrl = "http://m.site.example/pages/2018/register_protect.php";

    // 头部栏左边返回箭头的点击事件
    private ActivityListener backClickListener = new ActivityListener() {

        // Only the back arrow id closes the screen; any other view using this listener is ignored.
        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.lib_setting_activity_about);

        // 找到头部栏的标题控件，并且设置标题文字
        TextView titleTv = (TextView) findViewById(R.id.banner_title);
        titleTv.setText(R.string.lib_setting_about);

        // 头部栏的返回箭头，设置点击效果
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);

        // 版本号
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // Shows the version name, the same value later sent as version_id.
        tvVersion.setText(AppVersionUtil.getVersionName(this));

        // 新功能介绍点击效果
        findViewById(R.id.tv_new_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read when the view is tapped, not when the screen opens, so login
                // cache changes made since onCreate are picked up.
                String cUrl = ApiUrls.H5_BASE_URL;
                String cc = "&channel_id=" + AppConfig.getChannelId();
                String id = "&client_id=" + AppConfig.getClientId();
                String version = "&version_id=" + AppVersionUtil.getVersionName(AboutActivity.this);
                String rh = "&rh=" + LoginCache.getRh();
                String ch = "&ch=" + LoginCache.getCh();
                // The base path already opens the query with ?mt=android_h, which is why every
                // other parameter is prefixed with &. The file parameter sits between version_id
                // and rh.
                String url = cUrl + "mobile_service.php?mt=android_h" + cc + id + version + "&file=khd_update_log" + rh + ch;
                BrowserRouter.getInstance().withUrl(url).open(AboutActivity.this);
            }
        });

        //--------------注册协议--------------//
        TextView tvReg = (TextView) findViewById(R.id.tv_rule);

        // The agreement text is built from five segments in order: segments 1, 3 and 5 are gray
        // text, and segments 2 and 4 are blue clickable links.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Each span covers 0 to the segment's own length; append later shifts it to the segment's
        // place in the builder.
        SpannableString item1 = new SpannableString(getString(R.string.lib_setting_about_rule1));
        item1.setSpan(new ForegroundColorSpan(Color.parseColor("#909299")), 0, item1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString item2 = new SpannableString(getString(R.string.lib_setting_about_rule2));
        item2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Because super is not called, ClickableSpan applies no link color or underline
                // here, so the color comes from the ForegroundColorSpan added after it.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                // Opens registerRuleUrl through BrowserRouter with this activity as the context.
                BrowserRouter.getInstance().withUrl(registerRuleUrl)
                        .open(AboutActivity.this);
            }
        }, 0, item2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setSpan(new ForegroundColorSpan(Color.parseColor("#4A95D5")), 0, item2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString item3 = new SpannableString(getString(R.string.lib_setting_about_rule3));
        item3.setSpan(new ForegroundColorSpan(Color.parseColor("#909299")), 0, item3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString item4 = new SpannableString(getString(R.string.lib_setting_about_rule4));
        item4.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                BrowserRouter.getInstance().withUrl(registerProtectUrl)
                        .open(AboutActivity.this);
            }
        }, 0, item4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item4.setSpan(new ForegroundColorSpan(Color.parseColor("#4A95D5")), 0, item4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString item5 = new SpannableString(getString(R.string.lib_setting_about_rule5));
        item5.setSpan(new ForegroundColorSpan(Color.parseColor("#909299")), 0, item5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append(item1);
        sb.append(item2);
        sb.append(item3);
        sb.append(item4);
        sb.append(item5);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it, segments 2
        // and 4 would not respond.
        tvReg.setMovementMethod(LinkMovementMethod.getInstance());
        tvReg.setText(sb);
    }
}
