/*
 * Renders the header row of the mystery-single list: a title that states a count taken from
 * MysteryContactDataManager, with part of the text enlarged and coloured. loadData formats the
 * string resource with the count and finds where the opposite-sex word begins. It then styles the
 * text from offset 2 up to that word.
 */
package com.cyvaza.discover.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.discover.R;
import com.cyvaza.discover.activity.MysterySingleActivity;
import com.cyvaza.discover.manager.MysteryContactDataManager;
import com.cyvaza.framework.beans.user.UserInfo;

public class MysteryContactHeadViewholder extends MageViewHolderForActivity<MysterySingleActivity, UserInfo> {

    public static final int LAYOUT_ID = R.layout.jy_discover_activity_mysterysingle_head_item;

    private TextView tvTitle;

    public MysteryContactHeadViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {

        // The count comes from the shared manager singleton on each bind, not from the UserInfo
        // bean.
        String string = getActivity().getString(R.string.jy_discover_mysterysingle_friend_number, MysteryContactDataManager.getInstance().getCount());
        // If the formatted text does not contain this word, index is -1 and the setSpan calls
        // below throw.
        int index = string.indexOf(getString(R.string.jy_discover_mysterysingle_oppsex));
        SpannableString spannableString = new SpannableString(string);
        // The span runs from offset 2 up to the word, so the formatted text must have at least two
        // characters before that word. For example, with the word at offset 5, the characters at
        // offsets 2 to 4 are styled. The size is 25 dip because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e1375f")), 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }
}
