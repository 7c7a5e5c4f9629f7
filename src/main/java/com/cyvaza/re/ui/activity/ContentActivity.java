/*
 * Hosts a single fragment chosen by the Intent: the "fragment" extra names its class and the
 * "bundle" extra becomes its arguments. The "title" extra fills the title bar and names the page
 * in statistics. An optional serializable "titleBean" extra turns on the right-hand title text and
 * image.
 */
package com.cyvaza.re.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.TitleBean;
import com.cyvaza.re.util.StatisticsUtil;

/**
 * 显示由 Intent 指定的 Fragment 的容器。
 */
public class ContentActivity extends CommTitleActivity {

    TitleBean titleBean;

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void setupTitleButtons(TextView titleText1, ImageView titleImage) {
    	// Without a titleBean, both right-hand controls stay hidden. A textRes or imageRes of -1
    	// leaves that control visible but unset.
    	titleBean=(TitleBean) getIntent().getSerializableExtra(
                "titleBean");
        if(titleBean==null){
        	titleText1.setVisibility(View.GONE);
        	titleImage.setVisibility(View.GONE);
        	return;
        }
    	titleText1.setVisibility(View.VISIBLE);
    	titleImage.setVisibility(View.VISIBLE);
    	if(titleBean.textRes!=-1){
    		titleText1.setText(titleBean.textRes);
        }
    	if(titleBean.imageRes!=-1){
    		titleImage.setImageResource(titleBean.imageRes);
    	}
    	titleImage.setOnClickListener(new ContentTitleClickListener(this));
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.content_activity, null);
    }

    @Override
    protected void initContent() {
        String fragment = getIntent().getStringExtra("fragment");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // though the add may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_container, Fragment.instantiate(this, fragment, bundle))
                .commitAllowingStateLoss();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// onPause passes true and onResume passes false for the same title, with 131000 in both.
		StatisticsUtil.reportPageByTitle(getIntent().getStringExtra("title"),131000,true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.reportPageByTitle(getIntent().getStringExtra("title"),131000,false);
	}
}
