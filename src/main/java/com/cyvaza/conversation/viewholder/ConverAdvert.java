/*
 * Shows an advertisement row in the conversation list. On the first bind it registers itself as
 * the ad view's status listener and asks that view to load an ad for the hosting fragment. When
 * the ad reports it is shown, it asks the adapter to redraw item 0. The other status callbacks do
 * nothing.
 */
package com.cyvaza.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.conversation.adapter.ConversationAdapter;
import com.cyvaza.framework.view.JY_AdvertisementView;

/**
 * 功能描述：广告
 */
public class ConverAdvert extends ConversationBaseVH<ConversationFragment> implements BillBoardLayout.AdvertShowStatusListener {

    public static int LAYOUT_ID = R.layout.conversation_advert;

    private JY_AdvertisementView advertisementView;

    /**
     * Makes sure the listener is registered and the ad is requested only once per holder, even
     * when the holder is bound again.
     */
    private boolean isInited = false;

    private ConversationAdapter adapter;

    public ConverAdvert(ConversationAdapter adapter, @NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        advertisementView = (JY_AdvertisementView) findViewById(R.id.billboard_layout);
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!isInited) {
            isInited = true;
            advertisementView.setAdvertShowStatusListener(this);
            advertisementView.loadFragmentAd(getFragment(), "100003_2");
        }
    }

    @Override
    public void statusShow() {
        // Refreshes adapter item 0, not this holder's current position.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void statusCloseShow(boolean b) {
    }

    @Override
    public void statusHidden() {
    }

    @Override
    public void statusNoAdvert() {
    }
}
