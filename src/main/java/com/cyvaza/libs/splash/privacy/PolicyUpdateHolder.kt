/*
 * Builds the policy-update dialog. bindContent turns a fixed notice into a SpannableString in
 * which two identical policy titles are tappable links; each link opens a web page through
 * BrowserRouter using the behavior's Activity. Button taps go to onClick. Agreement is reported as
 * an event to PrivacyBehavior. Disagreement takes two taps: the first asks the behavior to confirm
 * refusal, and the second exits the app. clickCount is the only state, and it carries over between
 * those taps.
 */
package com.cyvaza.libs.splash.privacy

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cyvaza.libs.framework.JYFApplication
import com.cyvaza.libs.splash.R
import com.cyvaza.sdk.browser.BrowserRouter

class PolicyUpdateHolder(rootView: View, behavior: PrivacyBehavior) : PrivacyViewHolder(rootView, behavior), View.OnClickListener {

    private val policyUpdateContent: TextView
    private val agreeButton: TextView
    private val disagreeButton: TextView

    /**
     * Stays 0 until the first disagree tap, then becomes 1. It is never reset here, so every later
     * disagree tap exits.
     */
    private var clickCount: Int = 0

    init {
        policyUpdateContent = rootView.findViewById(R.id.tv_policy_update_content)
        agreeButton = rootView.findViewById(R.id.btn_update_agree)
        disagreeButton = rootView.findViewById(R.id.btn_update_disagree)

        agreeButton.setOnClickListener(this)
        disagreeButton.setOnClickListener(this)
    }

    override fun bindContent() {

        var policyUpdateNotice: String = "我们对"
        var policyTerm: String = "《星河良伴隐私保护政策》"
        var continueNotice: String = "进行了更新。\r\n为保护您的个人信息，特向您通知并申请明确授权。请您仔细阅读，若您点击“同意”按钮，表示您已理解并同意更新后的"
        var secPolicyTerm: String = "《星河良伴隐私保护政策》"

        // Both titles are the same 12-character string, so they are found by search below. indexOf
        // finds the first one at 3, right after the 3-character opening, giving a span from 3 to
        // 15. lastIndexOf finds the second one near the end.
        var spanString = SpannableString(policyUpdateNotice + policyTerm + continueNotice + secPolicyTerm)

        var userPolicySpan = object: ClickableSpan() {

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#7EBCFD")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                BrowserRouter.getInstance().setUrl("http://m.datingapp.example/pages/2018/register_protect.php").start(behavior.getActivity())
            }
        }
        // 匹配第一个
        var index1 = spanString.indexOf(policyTerm)
        spanString.setSpan(userPolicySpan, index1, index1 + policyTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        var secPolicySpan = object: ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#7EBCFD")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                BrowserRouter.getInstance().setUrl("http://m.datingapp.example/pages/2018/register_protect.php").start(behavior.getActivity())
            }
        }
        // 匹配第二个
        var index2 = spanString.lastIndexOf(secPolicyTerm)
        spanString.setSpan(secPolicySpan, index2, index2 + secPolicyTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight keeps a tapped link from getting a background color.
        policyUpdateContent.setHighlightColor(Color.TRANSPARENT)
        policyUpdateContent.append(spanString)
        // LinkMovementMethod routes touches to the ClickableSpans; without it the titles are
        // styled but do not respond to taps.
        policyUpdateContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(v: View) {

        if (v == agreeButton) {
            // 点击同意
            behavior.onEvent("APP隐私政策更新弹窗同意|16.142.659")

        } else if (v == disagreeButton) {
            // 点击不同意
            if (clickCount == 0) {
                clickCount = 1
                disagreeButton.text = "不同意并退出"
                behavior.onRefuseConfirm()
            } else {
                JYFApplication.appExit()
            }
        }

    }

}
