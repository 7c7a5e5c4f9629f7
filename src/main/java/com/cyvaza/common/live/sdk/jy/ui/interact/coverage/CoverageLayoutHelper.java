/*
 * Builds a full-screen overlay inside a caller's FrameLayout that covers the views beneath it and
 * offers one action button: either a privilege payment page or a server-described jump. Both show
 * methods share the single coverageView field. Whichever show method runs first inflates, fills
 * and attaches the overlay, and later show calls on the same helper do nothing because the field
 * is already set. hideCoverage only sets the overlay to GONE, so a later show call on the same
 * instance does not bring it back.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.coverage;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.base.ui.common.action.ActionDispatcher;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.bean.RankCoverageBean;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverageLayoutHelper {

    /**
     * Run from the button's click handler after its action has been started; in showRankCoverage
     * it runs only when the jump action parsed.
     */
    public interface BuyCallback {
        void onActionDone();
    }

    /**
     * The one overlay view this helper owns. It is null until a show method builds the overlay and
     * is never set back to null, so it also acts as the "already built" guard.
     */
    private View coverageView;

    /**
     * 心动特权
     */
    public void showPrivilegeCoverage(final MageFragment fragment, final FrameLayout layout, String normalHint, String highLight, final BuyCallback callback, final String appSource) {
        // Builds an overlay whose text is normalHint with highLight coloured in it (see
        // buildHighlightedText), plus a button that opens the payment page.
        Logger.debug("Coder", "RankListCoverageUtil.setCoverageLayout");

        // Only the first call builds anything; repeat calls keep the existing overlay and ignore
        // the new texts, callback and appSource.
        if (coverageView == null) {
            coverageView = View.inflate(fragment.getActivity(), R.layout.jy_live_ui_interact_fragment_buy_privilege_no_data, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            coverageView.setLayoutParams(lp);

            TextView text = (TextView) coverageView.findViewById(R.id.cardiac_privilege_txt);

            SpannableString msp = buildHighlightedText(normalHint, highLight);

            text.setText(msp);

            Button jumptBtn = (Button) coverageView.findViewById(R.id.cardiac_privilege_buy_btn);

            // Returning true consumes every touch on the overlay, so taps and scrolls never reach
            // the views it covers; only the button reacts to clicks.
            coverageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            jumptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // appSource is appended unencoded as the app_source query value; for example,
                    // "live_1306" ends the link with app_source=live_1306.
                    String payPageUrl = "http://mobile-app-service.example/payment_all/index.php?service_id=s6&app_source=" + appSource;
                    LiveRoomConfig.getInstance().getBrowser().openUrl(fragment.getContext(), payPageUrl);
                    // The callback runs as soon as openUrl returns, without waiting for any
                    // payment result.
                    callback.onActionDone();
                }
            });

            // A FrameLayout draws later children on top, so adding the overlay last places it
            // above the layout's existing content.
            layout.addView(coverageView);

        }
    }

    /**
     * normalHint needs one format placeholder for highLight. The span starts where the first match
     * begins, e.g. hint "Open %s now" with "VIP" gives "Open VIP now" and colours 5..8. split
     * matches highLight as literal text.
     */
    private SpannableString buildHighlightedText(String normalHint, String highLight) {
        // String.format throws if normalHint holds a placeholder that cannot take a String, such
        // as %d.
        String finalStr = String.format(normalHint, highLight);
        String[] normalStr = finalStr.split(Pattern.quote(highLight));

        SpannableString sp = new SpannableString(finalStr);
        // The span starts at the length of the text before the first occurrence of highLight.
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start would be coloured, but
        // text inserted at its end would not.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E27")), normalStr[0].length(), normalStr[0].length() + highLight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 填充广告内容
     */
    public void showRankCoverage(final MageFragment fragment, final FrameLayout layout, RankCoverageBean rankCoverageBean, final BuyCallback callback, String appSource) {
        // Uses the same shared overlay as showPrivilegeCoverage, but the icons, label, text and
        // button action all come from the bean.
        Logger.debug("Coder", "RankListCoverageUtil.setCoverageLayout");

        final RankCoverageBean bean = rankCoverageBean;

        // A null bean returns before anything is inflated, so coverageView stays null and a later
        // call with data can still build the overlay.
        if (bean == null)
            return;

        if (coverageView == null) {
            coverageView = View.inflate(fragment.getActivity(), R.layout.jy_live_ui_interact_fragment_buy_privilege_no_data, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            coverageView.setLayoutParams(lp);

            ImageView privilageImg = (ImageView) coverageView.findViewById(R.id.cardiac_privilege_icon);
            ImageView privilageSubImg = (ImageView) coverageView.findViewById(R.id.cardiac_privilege_sub_icon);
            TextView label = (TextView) coverageView.findViewById(R.id.cardiac_privilege_label);
            TextView text = (TextView) coverageView.findViewById(R.id.cardiac_privilege_txt);
            Button jumptBtn = (Button) coverageView.findViewById(R.id.cardiac_privilege_buy_btn);

            // Glide.with(fragment) ties both image loads to the fragment's lifecycle, and
            // dontAnimate shows the images without a fade-in.
            Glide.with(fragment).load(bean.getIconUrl()).dontAnimate().into(privilageImg);
            Glide.with(fragment).load(bean.getSubIconUrl()).dontAnimate().into(privilageSubImg);
            label.setText(bean.getLabel());
            // The content is parsed as HTML, so tags in it render as styling instead of appearing
            // as text.
            text.setText(Html.fromHtml(bean.getContent()));

            coverageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            jumptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // jumpAction must be a JSON object string, and ActionDispatcher decides
                        // what the jump does. If parsing throws, the stack trace is printed and
                        // the callback is skipped.
                        ActionDispatcher.dispatch(fragment, new JSONObject(bean.getJumpAction()));
                        callback.onActionDone();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            layout.addView(coverageView);

        }
    }

    /**
     * 隐藏广告
     */
    public void hideCoverage() {
        // Changes visibility only; the view stays attached and the field stays set.
        if (coverageView != null)
            coverageView.setVisibility(View.GONE);
    }
}
