/*
 * Renders an advert placed in the conversation list, binding its image, title, sub title and
 * optional proxy company and reporting an exposure on each bind. The model field is set in
 * loadData and read by the click listener that findViews installs, so a click acts on the item
 * bound most recently. A row click while offline shows a toast and stops; otherwise the advert and
 * fragment go to AdvertReportPresenter.handleClick. The close icon has an effect only when the
 * host is a MessageMainFragment.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.model.ConversationItem;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

/**
 * 消息会话列表，指定位置的广告
 */
public class ConversListStreamAdvertViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationEntity> {

    public final static int LAYOUT_ID = R.layout.lib_message_item_msg_stream_advert_layout;

    private FrameLayout avatarParent;
    private CircleImageView avatar;

    private TextView tvTitle;
    private TextView tvSubTitle;

    private TextView tvAdvertTag;

    private TextView advertFrom;

    /**
     * Last bound item: null until loadData first runs, then read by the row click listener.
     */
    private ConversationItem model;

    public ConversListStreamAdvertViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The cast needs the bound entity to actually be a ConversationItem with its advert set,
        // since every field read below comes from that advert.
        model = (ConversationItem) getData();

        // The same square placeholder covers both the wait while loading and a failed image.
        Glide.with(getFragment())
                .load(model.advert.ad_img)
                .placeholder(R.drawable.placeholder_1_1)
                .error(R.drawable.placeholder_1_1)
                .into(avatar);

        tvTitle.setText(model.advert.title);
        tvSubTitle.setText(model.advert.sub_title);

        tvAdvertTag.setVisibility(View.VISIBLE);

        // Runs on every bind, so a row that scrolls away and is bound again reports another
        // exposure.
        AdvertReportPresenter.reportExposure(model.advert, getFragment().getContext());

        // When the company text is empty the line is hidden with GONE; otherwise it is shown with
        // that text.
        if (!StringUtil2.isEmpty(model.advert.ad_proxy_company)) {
            advertFrom.setVisibility(View.VISIBLE);
            advertFrom.setText(model.advert.ad_proxy_company);
        } else {
            advertFrom.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {

        avatarParent = findViewById(R.id.layout_avatar);

        avatar = (CircleImageView) findViewById(R.id.iv_avatar);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvAdvertTag = (TextView) findViewById(R.id.tv_ad_flag);
        advertFrom = (TextView) findViewById(R.id.user_profile_advert_from);

        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }

                AdvertReportPresenter.handleClick(model.advert, getFragment());
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Under any other BaseMsgListFragment host the close click does nothing; the
                // position passed is the holder's adapter position at the moment of the click.
                if (getFragment() instanceof MessageMainFragment) {
                    ((MessageMainFragment) getFragment()).onItemHidden(getAdapterPosition());
                }
            }
        });
    }
}
