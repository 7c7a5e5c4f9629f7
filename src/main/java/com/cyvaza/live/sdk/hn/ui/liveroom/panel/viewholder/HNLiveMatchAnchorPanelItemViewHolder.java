/*
 * View holder that fills one match-panel row from a MatchItem with an avatar, an ellipsized
 * nickname and gender icon, an age and city line, and a mic-up count. It also has an invite button
 * whose text, background and visibility follow the item's invite status. Clicks go to a single
 * throttled MatchAnchorClickListener created with this holder, and its 1000 ms interval is set on
 * every bind. loadData depends on the views looked up in findViews.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.listeners.ThrottleClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.live.sdk.base.ui.utils.TextEllipsizer;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.bean.MatchItem;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;

/**
 * 直播间面板-红娘连麦面板的主播item的ViewHodler
 *
 */
public class HNLiveMatchAnchorPanelItemViewHolder extends MageViewHolderForFragment<HNLiveMatchPanelBaseFragment, MatchItem> {

    /**
     * Same matchroom row layout as the apply and viewer holders.
     */
    public static final int LAYOUT_ID = R.layout.live_hn_matchmaker_matchroom_panel_item;

    private RelativeLayout matchmakerPanelAvatarLayout;

    private CircleImageView matchmakerPanelAvatar;

    private ImageView matchmakerPanelAvatarSign;

    private TextView matchmakerPanelNickname;

    private TextView matchmakerPanelUserinfo;

    private TextView matchmakerPanelLinknum;

    private TextView matchmakerPanelItemBtn1;

    /**
     * Found in findViews together with the other views of the row.
     */
    private ImageView matchmakerPanelAvatarFrame;

    public HNLiveMatchAnchorPanelItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        matchmakerPanelAvatarLayout = (RelativeLayout) findViewById(R.id.matchmaker_panel_avatar_Layout);
        matchmakerPanelAvatar = (CircleImageView) findViewById(R.id.matchmaker_panel_avatar);
        matchmakerPanelAvatarFrame = (ImageView) findViewById(R.id.matchmaker_panel_avatar_frame);
        matchmakerPanelAvatarSign = (ImageView) findViewById(R.id.matchmaker_panel_avatar_sign);
        matchmakerPanelNickname = (TextView) findViewById(R.id.matchmaker_panel_nickname);
        matchmakerPanelUserinfo = (TextView) findViewById(R.id.matchmaker_panel_userinfo);
        matchmakerPanelLinknum = (TextView) findViewById(R.id.matchmaker_panel_linknum);
        matchmakerPanelItemBtn1 = (TextView) findViewById(R.id.matchmaker_panel_item_btn1);
    }

    /**
     * One listener per holder, created with this holder and kept across rebinds.
     */
    ThrottleClickListener clickedListener = new MatchAnchorClickListener(this);

    @Override
    public void loadData() {

        ((RequestBuilder) Glide.with(getFragment()).load(getData().getAvatarUrl())
                .dontAnimate())
                .into(matchmakerPanelAvatar);

        // Repeated taps within 1000 ms are throttled; the interval is reapplied on each bind.
        clickedListener.setInterval(1000L);
        // Status 1 shows a gray "已邀请" button that is still clickable, and 0 shows "邀请". Any other
        // status hides the button.
        if (getData().getInviteStatus()==1){
            // Visibility is set in each branch because a recycled row may have hidden the button
            // for an earlier item.
            matchmakerPanelItemBtn1.setVisibility(View.VISIBLE);
            matchmakerPanelItemBtn1.setOnClickListener(clickedListener);
            matchmakerPanelItemBtn1.setText("已邀请");
            matchmakerPanelItemBtn1.setBackgroundResource(R.drawable.live_hn_matchmaker_panel_invitation_btn_bg_gray);
        }else if (getData().getInviteStatus()==0){
            matchmakerPanelItemBtn1.setVisibility(View.VISIBLE);
            matchmakerPanelItemBtn1.setOnClickListener(clickedListener);
            matchmakerPanelItemBtn1.setText("邀请");
            matchmakerPanelItemBtn1.setBackgroundResource(R.drawable.live_hn_matchmaker_panel_invitation_btn_bg);
        }else {
            // GONE rather than INVISIBLE, so the button takes no space in the row.
            matchmakerPanelItemBtn1.setVisibility(View.GONE);
        }

        // Any sex other than "m", including null, shows the female icon.
        int sexSrcId = "m".equals(getData().getSex()) ? R.drawable.live_hn_ui_live_gender_man : R.drawable.live_hn_ui_live_gender_women;

        SpanUtils spanUtils = new SpanUtils();
        // The nickname is cut by TextEllipsizer with a limit of 10, and the gender icon follows
        // after appendSpace(10).
        spanUtils.append(TextEllipsizer.ellipsize(getData().getNickName(), 10))
                .appendSpace(10)
                .appendImage(sexSrcId);

        matchmakerPanelNickname.setText(spanUtils.create());

        // Age 0 is treated as unknown. For example, age 0 with city Hangzhou shows just
        // "Hangzhou", age 30 without a city shows "30岁", and both present give "30岁|Hangzhou".
        if (StringUtils.isEmpty(getData().getCityName())){
            if (getData().getAge() == 0){
                // An empty string is set explicitly so a recycled row never keeps the previous
                // item's text.
                matchmakerPanelUserinfo.setText("");
            }else {
                matchmakerPanelUserinfo.setText(getData().getAge() + "岁");
            }
        }else {
            if (getData().getAge() == 0){
                matchmakerPanelUserinfo.setText(getData().getCityName());
            }else {
                matchmakerPanelUserinfo.setText(getData().getAge() + "岁|" + getData().getCityName());
            }
        }
        int upperWheatCount = getData().getUpperWheatCount();
        // The count is shown unformatted, e.g. 5 gives "上麦5次".
        matchmakerPanelLinknum.setText("上麦" + upperWheatCount + "次");
    }
}
