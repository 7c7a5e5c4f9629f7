/*
 * Renders the header of the completion list, a sentence that shows the profile completion
 * percentage.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class CompleteInfoTopViewHolder extends MageViewHolderForActivity<JYFActivityTemplate, ProfileAttributes> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_complete_info_top;

    private TextView tvTitle;

    public CompleteInfoTopViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // A percent sign is appended to the value and the result is put into the format string, so
        // 60 becomes "60%"; the text is then parsed as HTML so that markup in the string resource
        // shows as styling.
        String desc = String.format(getString(R.string.lib_profile_my_info_integrity_desc), getData().getPercent() + "%");
        tvTitle.setText(Html.fromHtml(desc));
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

}
