/*
 * Builds a full-size overlay from a privilege layout, but only on the first call, and adds it to
 * the given FrameLayout. It fills the overlay's text with a formatted message in which the
 * inserted value is coloured. The overlay consumes every touch, so content beneath it cannot be
 * used. Its button forwards clicks to whichever OnBuyClickListener is set when the click happens.
 * hideCoverage only changes the visibility of the view built earlier and does nothing before the
 * first showCoverage.
 */
package com.cyvaza.sdk.vc.history;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.sdk.vc.R;

public class ChatRecordCoverage {

    /**
     * Created on the first showCoverage call and reused after that; while it is null, hideCoverage
     * has nothing to hide.
     */
    private View coverageView;

    /**
     * Read at click time rather than when the overlay is built, so it may be set after
     * showCoverage has run.
     */
    private OnBuyClickListener buyListener;

    public interface OnBuyClickListener {
        void onBuyClick();
    }

    public void setBuyListener(OnBuyClickListener onBuyClickListener) {
        this.buyListener = onBuyClickListener;
    }

    public void showCoverage(MageActivity mageActivity, FrameLayout frameLayout, String str, String str2) {
        Logger.log("Coder", "FCMyChatRecordCoverageUtil.setCoverageLayout");
        // Later calls skip the whole block, so the text and parent given on the first call stay in
        // place.
        if (this.coverageView == null) {
            this.coverageView = View.inflate(mageActivity, R.layout.lib_fc_buy_privilege_no_data, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.coverageView.setLayoutParams(layoutParams);
            TextView textView = (TextView) this.coverageView.findViewById(R.id.flash_chat_record_privilege_txt);
            textView.setText(buildPrivilegeText(str, str2));
            Button button = (Button) this.coverageView.findViewById(R.id.flash_chat_record_privilege_buy_btn);
            // 消费触摸事件，避免点击穿透到下层列表
            this.coverageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatRecordCoverage.this.buyListener != null) {
                        ChatRecordCoverage.this.buyListener.onBuyClick();
                    }
                }
            });
            frameLayout.addView(this.coverageView);
        }
    }

    /**
     * 将 str2 填入 str，并高亮显示
     */
    private SpannableString buildPrivilegeText(String str, String str2) {
        // str is the format pattern and str2 its argument; the coloured span starts where the text
        // before the first occurrence of str2 ends. For example, "Buy %s" with "5" gives "Buy 5";
        // split[0] is "Buy ", so characters 4 to 5 are coloured.
        String format = String.format(str, str2);
        String[] split = format.split(str2);
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#edafb7")), split[0].length(), split[0].length() + str2.length(), 17);
        return spannableString;
    }

    public void hideCoverage() {
        View view = this.coverageView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
