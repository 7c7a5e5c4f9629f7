/*
 * Renders plain text chat messages on two sides. mine() shows the right block with lib_ms_text_con
 * and iv_avatar1, and yours() shows the left block with lib_ms_text_con2 and iv_avatar; each hides
 * the other. Both first apply an optional bubble style parsed from the message's bubble string,
 * then read "text" from the content JSON and convert it through ExpressionParser. On the incoming
 * side only, text containing "<br" is rendered as HTML with tappable links. Avatar taps open the
 * user's own info screen, or the sender's info chosen by the message's sourceType.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.router.ActivityJumper;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomTextHolder extends ChatRoomBaseHolder {
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_text;

    private LinearLayout lib_ms_text_r;
    private LinearLayout lib_ms_text_l;
    private AEExpressionSpanTextView lib_ms_text_con;
    private AEExpressionSpanTextView lib_ms_text_con2;
    private CircleImageView iv_avatar;
    private CircleImageView iv_avatar1;


    public ChatRoomTextHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();

    }


    @Override
    public void findViews() {
        lib_ms_text_r = itemView.findViewById(R.id.lib_ms_text_r);
        lib_ms_text_l = itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_text_con = itemView.findViewById(R.id.lib_ms_text_con);
        lib_ms_text_con2 = itemView.findViewById(R.id.lib_ms_text_con2);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        iv_avatar1 = itemView.findViewById(R.id.iv_avatar1);
    }

    @Override
    public void mine() {
        lib_ms_text_r.setVisibility(View.VISIBLE);
        lib_ms_text_l.setVisibility(View.GONE);

        // A bubble is applied only when the fragment exists, the bubble string is non-empty and
        // parseBubble returns non-null. The true flag marks the own side, where yours() passes
        // false.
        if (getFragment() != null) {
            //气泡
            String messageTextBubble = getData().bubble;
            if (!StringUtil2.isEmpty(messageTextBubble)) {
                ChatBubbleBean chatBubbleBean = ChatBubbleHelper.parseBubble(getFragment().getActivity(),messageTextBubble);
                if (chatBubbleBean != null) {
                    ChatBubbleHelper.applyBubble(getFragment().getContext(), chatBubbleBean, true, lib_ms_text_con);
                }
            }
        }

        if (getData().content != null) {
            try {
                // A JSONException is printed and leaves the label's previous text in place; own
                // messages always go through ExpressionParser, with no HTML branch.
                String messageText = JsonUtil.getString("text", new JSONObject(getData().content));
                SpannableString textSpan = ExpressionParser.parse(getFragment().getActivity(), messageText, ExpressionManager.getInstance().getExpressionSource().getExpressions(), 28);
                lib_ms_text_con.setText(textSpan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The own avatar is loaded only for a non-empty cached currentUser, and otherwise the view
        // keeps its prior image.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().currentUser)) {
            Glide.with(mActivity).load(LoginCache.getCurrentUser().currentUser).into(iv_avatar1);
        }
        iv_avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumper.create("MyInfoActivity").jump(mActivity);
            }
        });
    }

    @Override
    public void yours() {
        lib_ms_text_r.setVisibility(View.GONE);
        lib_ms_text_l.setVisibility(View.VISIBLE);

        // Same bubble rules as mine(), combined into one condition and applied to the left text
        // view.
        if (getFragment() != null && !StringUtil2.isEmpty(getData().bubble)) {
                ChatBubbleBean chatBubbleBean = ChatBubbleHelper.parseBubble(getFragment().getActivity(),getData().bubble);
                if (chatBubbleBean != null) {
                         ChatBubbleHelper.applyBubble(getFragment().getContext(), chatBubbleBean, false, lib_ms_text_con2); }
        }

        if (getData().content != null) {
            try {
                String messageText = JsonUtil.getString("text", new JSONObject(getData().content));
                // This is a plain substring test, so "<br>" or "<br/>" anywhere switches the whole
                // message to HTML parsing, and expressions are then not converted.
                if (messageText.contains("<br")) {
                    lib_ms_text_con2.setText(HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    // LinkMovementMethod makes the links produced by the HTML clickable.
                    lib_ms_text_con2.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    SpannableString textSpan = ExpressionParser.parse(getFragment().getActivity(), messageText, ExpressionManager.getInstance().getExpressionSource().getExpressions(), 28);
                    lib_ms_text_con2.setText(textSpan);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Glide.with(mActivity).load(mActivity.avatarUrl).into(iv_avatar);
        // This local shadows the field, but it looks up the same view ID in the same itemView that
        // findViews() used.
        CircleImageView iv_avatar = itemView.findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sourceType 0 opens the ordinary info screen, and any other value opens the drift
                // variant with true. getData() is read at tap time, so the current binding
                // decides.
                if (getData().sourceType == 0) {
                    OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid, getData().platform);
                } else {
                    OtherInfoNavigator.openOtherInfoFromDrift(getFragment(), getData().uid, getData().platform, true);
                }
            }
        });
    }
}
