/*
 * Text card holder for Activity lists. findViews locates ad_text in the shared text layout, and
 * loadData puts the advert's text in it and selects the view.
 */
package com.cyvaza.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;

/**
 * 描述： 文本类型的卡片广告
 */
public class TextViewHolderForActivity extends AdvertViewHolderForActivity<AppCompatActivity, Advertisement> {

    /**
     * The Fragment text holder shares this layout.
     */
    public static final int LAYOUT_ID = R.layout.jy_advert_view_text;

    /**
     * 构造方法
     */
    public TextViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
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
        // A null text simply leaves the TextView empty.
        textView.setText(getData().text);
        // Selecting the TextView is what lets a marquee ellipsize scroll, if the layout sets one.
        textView.setSelected(true);
    }
}
