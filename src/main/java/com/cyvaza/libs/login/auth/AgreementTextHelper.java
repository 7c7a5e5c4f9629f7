/*
 * Builds the consent line under a login form: the four fixed text pieces are joined into one
 * SpannableString, the two bracketed titles become clickable blue spans without underline, and the
 * result is appended to the given TextView. Span offsets come from the piece lengths cached in the
 * constructor, so the texts and the lengths must stay in step. A click on either title runs
 * ActivityJumper2.create(289000) with the matching UrlConfig address under "url", started from the
 * given activity.
 */
package com.cyvaza.libs.login.auth;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.libs.login.config.UrlConfig;

/**
 * 显示协议文字的工具类
 */

public class AgreementTextHelper {

    /**
     * 协议前面的文字
     */
    private String agreedText = "我已阅读并同意";

    /**
     * 会员条款
     */
    private String memberTermsText = "《会员服务条款》";

    /**
     * 和
     */
    private String andText = "和";

    /**
     * 隐私保护政策
     */
    private String privacyPolicyText = "《隐私保护政策》";

    /**
     * 会员条款文本长度
     */
    private int memberTermsLength;

    /**
     * 隐私保护政策文本长度
     */
    private int privacyPolicyLength;

    /**
     * 协议前面的文字的长度
     */
    private int agreedLength;

    /**
     * "和"文字的长度
     */
    private int andLength;

    /**
     * The lengths are taken once, from the current strings. setupAgreement computes every span
     * range from them, so any later change to a text field would need these recomputed.
     */
    public AgreementTextHelper() {
        memberTermsLength = memberTermsText.length();
        privacyPolicyLength = privacyPolicyText.length();
        agreedLength = agreedText.length();
        andLength = andText.length();
    }

    /** {@link #setupAgreement} under the code login page's name. */
    public void bindAgreementText(TextView agreement, ABUniversalActivity activity) {
        setupAgreement(agreement, activity);
    }

    public void setupAgreement(TextView mAgreement, final ABUniversalActivity mActivity) {


        // The joined text has 7 + 8 + 1 + 8 = 24 characters: the lead-in, the member terms title,
        // the connector and the privacy title.
        SpannableString span2 = new SpannableString(agreedText + memberTermsText + andText + privacyPolicyText);

        ClickableSpan memberTermsSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The same fixed color and no-underline style are used for both links, so they
                // look alike.
                ds.setColor(Color.parseColor("#4A95D5"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                ActivityJumper2.create(289000).putString("url", UrlConfig.REGISTER_RULE_URL).go(mActivity);

            }
        };
        // The member terms range is [7, 15), which includes both book-title brackets.
        span2.setSpan(memberTermsSpan, agreedLength, agreedLength + memberTermsLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);


        ClickableSpan privacyPolicySpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A95D5"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                ActivityJumper2.create(289000).putString("url", UrlConfig.REGISTER_PROTECT_URL).go(mActivity);

            }
        };
        // The privacy range starts after the lead-in, the terms title and the connector (7 + 8 + 1
        // = 16) and ends at 24, the end of the text.
        span2.setSpan(privacyPolicySpan, agreedLength + memberTermsLength + andLength, agreedLength + memberTermsLength + andLength + privacyPolicyLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        // A highlight color of 0 is transparent, so tapping a link paints no background behind it.
        mAgreement.setHighlightColor(0);
        // The text is appended, not set, so any text already in the view stays in front of it, and
        // a second call adds a second copy of the line.
        mAgreement.append(span2);
        // Without LinkMovementMethod the view would not route touches to the ClickableSpans, and
        // onClick would never run.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
