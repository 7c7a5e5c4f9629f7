/*
 * Backs the small privacy-tip dialog. It has no dynamic text, so bindContent does nothing and the
 * views are only wired to onClick.
 */
package com.cyvaza.libs.splash.privacy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvaza.libs.splash.R

class PrivacyTipHolder(rootView: View, behavior: PrivacyBehavior) : PrivacyViewHolder(rootView, behavior), View.OnClickListener {

    private val agreeText: TextView
    private val disagreeIcon: ImageView

    init {
        agreeText = rootView.findViewById(R.id.tv_agree)
        disagreeIcon = rootView.findViewById(R.id.iv_disagree)

        agreeText.setOnClickListener(this)
        disagreeIcon.setOnClickListener(this)
    }

    override fun bindContent() {

    }

    /**
     * The agree text only reports an event, while the close icon calls behavior.onAgree rather
     * than a refusal callback.
     */
    override fun onClick(v: View) {
        if (v == agreeText) {
            // 隐私小提示，点击同意
            behavior.onEvent("隐私小提示弹层-点击同意|16.140.659")

        } else if (v == disagreeIcon) {
            // 隐私小提示，点击关闭按钮
            behavior.onAgree()
        }
    }


}
