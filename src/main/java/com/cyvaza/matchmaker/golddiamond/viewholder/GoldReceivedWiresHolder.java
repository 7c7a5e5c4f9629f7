/*
 * Shows a received wire: a line made of the sender's nickname and a fixed text, plus a chat
 * button. The profile fields come from a nested DayRecommendViewHolder that wraps the same
 * itemView and is set to RECEIVED_WIRES, with its pull button hidden. A tap on chat records a stat
 * event, then routes to JY_ChatDetail with the uid.
 */
package com.cyvaza.matchmaker.golddiamond.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.launcher.RouteBuilder;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.utils.StatUtils;

public class GoldReceivedWiresHolder extends MageViewHolderForFragment<JY_Fragment, WireData> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_matchmaker_item_received_wires;

    ImageView ivAvatar;
    TextView tvContent;
    TextView btnChat;
    DayRecommendViewHolder userHolder; //复用推荐头像

    public GoldReceivedWiresHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvContent = itemView.findViewById(R.id.tv_content);
        btnChat = itemView.findViewById(R.id.btn_chat);
        // The nested holder shares this itemView, so it looks up its own views in the same layout
        // and creates its own presenter bound to the fragment.
        userHolder = new DayRecommendViewHolder(getFragment(), itemView);
        // This is set here, before any setData call in loadData, so the nested holder skips the
        // 10dp margins when it binds.
        userHolder.setType(DayRecommendViewHolder.RECEIVED_WIRES);
        btnChat.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        String content = getString(R.string.jy_matchmaker_received_wires_content);
        // The nickname is put directly in front of the resource text, with no separator.
        tvContent.setText(getData().nickname + content);
        userHolder.setData(getData());
        // This runs on every bind, after the data is handed over, so pulling is never offered on a
        // received row.
        userHolder.mPullWires.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat) {
            // 统计相关代码
            StatUtils.trackEvent(getFragment(), R.string.jy_stat_received_wires_list_chat_btn_click);
            // The chat screen is launched from the fragment's activity with the row's uid and a
            // src value of 74.
            RouteBuilder.route("JY_ChatDetail")
                    .put("uid", getData().uid)
                    .put("src", 74)
                    .launch(getFragment().getActivity());
        }
    }
}
