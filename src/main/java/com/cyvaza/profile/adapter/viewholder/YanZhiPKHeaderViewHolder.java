/*
 * Builds the header of the face-score PK list. It shows a description line taken from
 * opponentAvatar, with colored parts and a trailing help icon. Below it comes either a ranking
 * line built from question or, when there is no ranking, a divider. Tapping the description opens
 * YanZhiPKHelpDialog, which casts the host to MageActivity.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.StringUtils;

import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.YanZhiPKBean;
import com.cyvaza.profile.dialog.YanZhiPKHelpDialog;
import com.cyvaza.profile.layout.VerticalImageSpan;

/**
 * 颜值PK标题ViewHolder
 */
public class YanZhiPKHeaderViewHolder extends MageViewHolderForActivity<Activity, YanZhiPKBean> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_profile_item_yanzhi_pk_header;

    private TextView tvDesc;
    private TextView tvRanking;
    private View lineView;

    public YanZhiPKHeaderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        lineView = findViewById(R.id.line_view);

        tvDesc.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        if (!StringUtils.isEmpty(getData().opponentAvatar)) {
            // Two spaces are appended so the last one can be replaced by the icon span while the
            // other stays as a gap. For example, "abc" becomes "abc  " (length 5), and the icon
            // covers index 4.
            SpannableString spannableString = new SpannableString(getData().opponentAvatar + "  ");
            // Only the first "您" is colored, and only that one character.
            if (spannableString.toString().contains("您")) {
                int n = spannableString.toString().indexOf("您");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DC254D")), n, n + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // opponentName is colored over its full length at its last occurrence. This step is
            // skipped when the name is empty or does not appear in the text.
            if (!StringUtils.isEmpty(getData().opponentName) && spannableString.toString().contains(getData().opponentName)) {
                int n = spannableString.toString().lastIndexOf(getData().opponentName);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DC254D")), n, n + getData().opponentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_yanzhi_pk_help);
            // Bounds must be set before the drawable goes into an image span, which draws using
            // them; here they are the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            // The icon span covers only the final appended space, so the text before it keeps its
            // color spans.
            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), 1);

            tvDesc.setText(spannableString);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // An empty question or "0" means there is no ranking, so the divider is shown in its
        // place; the two views are always shown as alternatives.
        if (StringUtils.isEmpty(getData().question) || "0".equals(getData().question)) {
            lineView.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else {
            // The value is formatted into the resource string and then parsed as HTML, so any
            // markup in the resource is rendered as styling.
            String s = String.format(getString(R.string.jy_profile_yanzhi_pk_ranking), getData().question);
            tvRanking.setText(Html.fromHtml(s));
            tvRanking.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_desc) {
            new YanZhiPKHelpDialog((MageActivity) getActivity()).show();
        }
    }
}
