/*
 * Binds the header of the YanZhi PK list: a description line with parts highlighted and a trailing
 * help icon, plus either a ranking line or a divider. All text comes from fields of one
 * YanZhiPKBean. findViews wires a tap on the description to open a DescriptionDialog.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.YanZhiPKBean;
import com.cyvaza.lib.profile.dialog.DescriptionDialog;
import com.cyvaza.lib.profile.view.CenterImageSpan;

public class YanZhiPKHeaderViewHolder extends MageViewHolderForActivity<Activity, YanZhiPKBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_profile_yanzhi_item_yanzhi_pk_header;

    private TextView tvDesc;
    private TextView tvRanking;
    private View lineView;

    public YanZhiPKHeaderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // otherAvatar holds the description text here; two spaces are appended so that the last
        // character can carry the icon and the highlight below can run one past selfAvatar without
        // reaching it.
        if (!StringUtil2.isEmpty(getData().otherAvatar)) {
            SpannableString span = new SpannableString(getData().otherAvatar + "  ");
            if (span.toString().contains("您")) {
                // Only the first "您" is colored; for "AB您CD  " the span covers index 2 to 3.
                int index = span.toString().indexOf("您");
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#DC254D")), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!StringUtil2.isEmpty(getData().selfAvatar)) {
                if (span.toString().contains(getData().selfAvatar)) {
                    // The last match of selfAvatar is colored together with the one character
                    // after it; for "AB您CD  " with selfAvatar "CD", the span covers 3 to 6, that
                    // is "CD" and the first space.
                    int index = span.toString().lastIndexOf(getData().selfAvatar);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#DC254D")), index, index + getData().selfAvatar.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.jy_profile_yanzhi_icon_yanzhi_pk_help);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界

            // The icon replaces the final appended space, so it always sits at the very end of the
            // text.
            span.setSpan(new CenterImageSpan(drawable), span.length() - 1, span.length(), 1);
            tvDesc.setText(span);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // A ranking line is shown only for a non-empty otherName other than "0"; in any other case
        // the divider shows instead.
        if (!StringUtil2.isEmpty(getData().otherName) && ! "0".equals(getData().otherName)) {
            // The resource string is formatted with otherName and then read as HTML, so markup in
            // the resource applies.
            String str = String.format(getString(R.string.jy_profile_yanzhi_pk_ranking), getData().otherName);
            tvRanking.setText(Html.fromHtml(str));
            tvRanking.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        lineView = findViewById(R.id.line_view);

        tvDesc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_desc) {
            // The cast needs the host Activity to be a MageActivity, or opening the dialog throws
            // a ClassCastException.
            DescriptionDialog dialog = new DescriptionDialog((MageActivity) getActivity());
            dialog.show();
        }
    }

}
