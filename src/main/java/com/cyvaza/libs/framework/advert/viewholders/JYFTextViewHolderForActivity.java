package com.cyvaza.libs.framework.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：一行文字的广告
 */
public class JYFTextViewHolderForActivity extends JYFAdvertViewHolderForActivity<AppCompatActivity, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_view_text;

    private TextView textView;

    public JYFTextViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        textView = findViewById(R.id.ad_text);
    }

    @Override
    public void loadData() {
        textView.setText(getData().title);
    }
}
