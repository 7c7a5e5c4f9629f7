/*
 * Builds the first-use privacy dialog. bindContent joins five fixed strings and makes the
 * service-terms title and the privacy-policy title into links that open separate web pages via
 * BrowserRouter. It then appends the result to the content TextView. onClick handles the two
 * buttons. Agree only reports an event to PrivacyBehavior. Disagree needs two taps: the first
 * relabels the button and calls onRefuseConfirm, and the second exits the app through
 * JYFApplication.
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

class PrivacyPolicyHolder(rootView: View, behavior: PrivacyBehavior) : PrivacyViewHolder(rootView, behavior), View.OnClickListener {

    private val policyContent: TextView
    private val agreeButton: TextView
    private val disagreeButton: TextView

    /**
     * 0 before any disagree tap and 1 after; it is never reset here.
     */
    private var clickCount: Int = 0

    init {
        policyContent = rootView.findViewById(R.id.tv_policy_content)
        agreeButton = rootView.findViewById(R.id.btn_agree)
        disagreeButton = rootView.findViewById(R.id.btn_disagree)

        agreeButton.setOnClickListener(this)
        disagreeButton.setOnClickListener(this)
    }

    override fun bindContent() {

        var policyUsingNotice = "在您使用星河良伴APP前，请您认真阅读并充分理解"
        var policyUsingTerm = "《星河良伴会员服务条款》"
        var and = "和"
        var policySecure = "《星河良伴隐私保护政策》"
        var policySupport = "，点击“同意”即表示您已阅读并同意全部条款；如您点击“不同意”，将可能导致您无法继续使用星河良伴的产品或服务。"

        var spanSting = SpannableString(policyUsingNotice + policyUsingTerm + and + policySecure + policySupport)

        var userPolicySpan = object: ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#7EBCFD")
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                BrowserRouter.getInstance().setUrl("http://m.datingapp.example/pages/2018/register_rule.php").start(behavior.getActivity())
            }
        }
        // Offsets come from string lengths, not from a search, so they hold only while the pieces
        // are joined in this order. The 24-character opening puts the 12-character terms title at
        // 24 to 36.
        spanSting.setSpan(userPolicySpan, policyUsingNotice.length,
                policyUsingNotice.length + policyUsingTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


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
        // Also skips the 1-character joiner: 24 + 12 + 1 gives 37, and adding the 12-character
        // policy title ends the span at 49.
        spanSting.setSpan(secPolicySpan, policyUsingNotice.length + policyUsingTerm.length + and.length,
                policyUsingNotice.length + policyUsingTerm.length + and.length + policySecure.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 防止点击后背景变色
        policyContent.setHighlightColor(Color.TRANSPARENT)
        policyContent.append(spanSting)
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        policyContent.movementMethod = LinkMovementMethod.getInstance()


    }

    override fun onClick(v: View) {

        if (v == agreeButton) {
            // 点击同意
            behavior.onEvent("隐私提示弹层-点击同意|16.139.659")

        } else if (v == disagreeButton) {
            // 点击不同意
            if (clickCount == 0) {
                // The first tap only relabels the button and hands refusal to the behavior; only
                // the second tap reaches appExit.
                clickCount = 1
                disagreeButton.text = "不同意并退出"
                behavior.onRefuseConfirm()
            } else {
                JYFApplication.appExit()
            }
        }
    }

}
