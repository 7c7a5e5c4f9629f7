package com.cyvaza.libs.framework.advert.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：消息列表顶部banner，图标和标题
 */
public class JYFMsgTopHolderForFragment extends JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_msg_top;

    private ImageView ivAd;
    private TextView tvAdTitle;

    public JYFMsgTopHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAd = findViewById(R.id.iv_ad);
        tvAdTitle = findViewById(R.id.tv_ad_title);
    }

    @Override
    public void loadData() {
        loadImage(ivAd, getData().ad_img);
        tvAdTitle.setText(getData().title);
    }
}
