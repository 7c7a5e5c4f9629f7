package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

/**
 * The message top advert (type 60): its title on a bar; a tap goes through the base holder.
 */
public class LiveUIMsgTopHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_msg_top;

    private TextView titleView;

    public LiveUIMsgTopHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        titleView = (TextView) findViewById(R.id.live_ui_base_ad_text);
    }

    @Override
    public void loadData() {
        titleView.setText(getData().title);
    }
}
