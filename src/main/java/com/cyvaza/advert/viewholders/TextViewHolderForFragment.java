/*
 * Text card holder for Fragment lists. It finds ad_text in the shared text layout, shows the
 * advert's text there and selects the view.
 */
package com.cyvaza.advert.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;

/**
 * 描述： 文本类型的卡片广告
 */
public class TextViewHolderForFragment extends AdvertViewHolderForFragment<Fragment, Advertisement> {

    /**
     * Same layout as TextViewHolderForActivity.
     */
    public static final int LAYOUT_ID = R.layout.jy_advert_view_text;

    /**
     * 构造方法
     */
    public TextViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 文本框
     */
    private TextView textView;

    @Override
    public void findViews() {
        textView = (TextView) findViewById(R.id.ad_text);
    }

    @Override
    public void loadData() {
        // Shows the text field only. title and subtitle are not used by this card.
        textView.setText(getData().text);
        // Selection is needed for a marquee set in the layout to run, since such a TextView
        // scrolls only while selected or focused.
        textView.setSelected(true);
    }
}
