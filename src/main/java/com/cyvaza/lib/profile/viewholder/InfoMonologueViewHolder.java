/*
 * Binds the profile row that shows a user's monologue, collapsed to a fixed number of lines with a
 * switch to expand it. loadData collapses the row when the monologue is empty; otherwise it keeps
 * the user info and calls setNote, which cleans the text and decides whether the switch shows.
 * findViews shows an edit arrow only on the user's own profile fragment; tapping it opens the
 * monologue editor with the current text. userInfo and isMoreNote are shared between setNote and
 * the click handlers.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.view.JYFMyAlignTextView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;

/*
 *  内心独白 Viewholder
 */
public class InfoMonologueViewHolder extends MageViewHolderForFragment<MageFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_monologue;

    private TextView tvTitle;
    private ImageView ivArrowRight;
    private JYFMyAlignTextView tvInfo;
    private RelativeLayout switchLayout;
    private TextView tvNoteSwitch;
    private ImageView ivNoteSwitch;
    /*内心独白最大行数*/
    private static int NOTE_MAX_LINE = 6;
    /*用户信息*/
    private JYFUser userInfo;
    /*是否展开独白*/
    private boolean isMoreNote = false;

    public InfoMonologueViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        if (StringUtil2.isEmpty(getData().getUserInfo().monologue)) {
            setItemViewVisibility(false);
        } else {
            setItemViewVisibility(true);
            userInfo = getData().getUserInfo();
            tvTitle.setText(getData().getTitle());
            setNote();
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivArrowRight = findViewById(R.id.iv_arrow_right);
        // The arrow is visible on the user's own profile. INVISIBLE on another user's profile
        // keeps its space so the title layout does not shift, and other fragment types leave it as
        // inflated.
        if (getFragment() instanceof MyInfoFragment) {
            ivArrowRight.setVisibility(View.VISIBLE);
        } else if (getFragment() instanceof OtherInfoFragment) {
            ivArrowRight.setVisibility(View.INVISIBLE);
        }
        tvInfo = findViewById(R.id.tv_info);
        tvNoteSwitch = findViewById(R.id.tv_note_switch);
        ivNoteSwitch = findViewById(R.id.iv_note_switch);
        switchLayout = findViewById(R.id.switch_layout);
        switchLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                // Expanding removes the line cap and hides the switch itself.
                if (!isMoreNote) {
                    tvInfo.setMaxLines(Integer.MAX_VALUE);
                    switchLayout.setVisibility(View.GONE);
                } else {
                    tvInfo.setMaxLines(NOTE_MAX_LINE);
                    isMoreNote = false;
                    ivNoteSwitch.setImageResource(R.drawable.lib_profile_icon_arrow_down);
                    tvNoteSwitch.setText("点击展开");
                }
            }
        });
        ivArrowRight.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                // The editor receives dic 231 and the current monologue text, read at tap time.
                ActivityJumper.with("EditMonologueActivity")
                        .add("dic", 231)
                        .add("value", getData().getUserInfo().monologue)
                        .jump(getFragment());
            }
        });
    }

    /*设置独白信息*/
    private void setNote() {
        // The cap is reset on every bind because a recycled holder may still be expanded.
        tvInfo.setMaxLines(NOTE_MAX_LINE);
        if (StringUtil2.isEmpty(userInfo.monologue)) {
            return;
        }
        String text = userInfo.monologue.trim();
        while (!text.isEmpty() && text.startsWith("　")) {
            text = text.replaceFirst("　", "");
        }

        if (text != null && text.length() > 0) {
            // Converts literal backslash escapes, stored as two characters such as backslash and
            // n, into real control characters, and turns HTML breaks, paragraph tags and entities
            // into plain text. "<br>" becomes "\n" before the regex handles "<br/>" forms, and
            // "&.dquo;" matches both curly-quote entities.
            text = text.replace("\\\"", "\"").replace("\\/", "/").replace("\\n", "\n").replace("\\b", "\b")
                    .replace("\\f", "\f").replace("\\r", "\r").replace("\\t", "\t").replace("<br>", "\n")
                    .replace("</br>", "").replace("&lt;", "<").replace("&gt;", ">")
                    .replaceAll("<br\\s*/?>", "\r\n").replaceAll("<p .*?>", "\r\n").replaceAll("&.dquo;", "\"")
                    .replaceAll("&nbsp;", " ");
        }

        tvInfo.setText(text);
        isMoreNote = false;
        // When the view later reports its ellipsis state, the switch shows only if the text is
        // actually cut off.
        tvInfo.setEllipsizeListener(new JYFMyAlignTextView.EllipsizeListener() {
            @Override
            public void onEllipsize(boolean nShowMore) {
                if (nShowMore) {
                    switchLayout.setVisibility(tvInfo.isEllipsized() ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Text that fits within the cap hides the switch; longer text shows the switch and keeps
        // the cap.
        if (tvInfo.getLineCount() <= tvInfo.getMaxLinesNum()) {
            switchLayout.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
            tvInfo.setMaxLines(NOTE_MAX_LINE);
            isMoreNote = false;
        }
    }

    /**
     * Showing replaces the params with new MATCH_PARENT and WRAP_CONTENT ones, which carry no
     * margins. Hiding sets GONE and zeroes the existing width and height so the row takes no
     * space.
     */
    public void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
