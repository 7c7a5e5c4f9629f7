/*
 * Renders one received-wire row. It shows a nickname-plus-message line and a chat button, and
 * draws the candidate's profile with an embedded RecommendWiresViewHolder over the same item view.
 * The embedded holder is switched to the received type so that it skips the recommend-only
 * margins. Its pull button is hidden on every bind. Chat opens the chat detail route for the row's
 * uid.
 */
package com.cyvaza.matchmaker.wires.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.RouteBuilder;

import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.fragment.ReceivedWiresFragment;
import com.cyvaza.utils.StatUtils;

public class ReceivedWiresHolder extends MageViewHolderForFragment<ReceivedWiresFragment, WireData> implements View.OnClickListener {

    public final static int LAYOUT_ID = R.layout.jy_matchmaker_item_received_wires;
    ImageView ivAvatar;

    TextView tvContent;
    TextView btnChat;

    RecommendWiresViewHolder userHolder;

    public ReceivedWiresHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvContent = itemView.findViewById(R.id.tv_content);
        btnChat = itemView.findViewById(R.id.btn_chat);

        // The embedded holder wraps this row's own itemView, so this layout must contain the
        // profile view ids that RecommendWiresViewHolder looks up.
        userHolder = new RecommendWiresViewHolder(getFragment(), itemView);
        // The type is set before any bind so that loadData skips the 10dp margins.
        userHolder.setType(RecommendWiresViewHolder.RECEIVED_WIRES);

        btnChat.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        String content = getString(R.string.jy_matchmaker_received_wires_content);
        // The nickname comes first and the fixed received-wires text is appended directly after
        // it.
        tvContent.setText(getData().nickname + content);

        userHolder.setData(getData());
        // Hidden after every bind, because received rows offer chat instead of pulling a wire.
        userHolder.mPullWires.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_chat) {
            // 聊天
            StatUtils.track(getFragment(), R.string.jy_stat_received_wires_list_chat_btn_click);
            // The chat route receives the row's uid and a fixed source value of 74.
            RouteBuilder.create("JY_ChatDetail")
                    .put("uid", getData().uid)
                    .put("src", 74)
                    .go(getFragment().getActivity());

        }
    }
}
