/*
 * Shows one advert, passed in the launching Intent, in a board under a close button. onCreate
 * reads the advert, sets the layout, then runs isLoginOrRegisterTransition. That method wires the
 * button and uses isAdvertShadeTransition to place the board, then loads the advert's channel and
 * shows it. The board is shared through AdManager under the advert's boardName and removed from it
 * in onDestroy.
 */
package com.cyvaza.re.ui.activity.advert;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.AdvertInfo;
import com.cyvaza.re.ui.activity.BaseActivity;

public class AdvertShadeActivity extends BaseActivity implements View.OnClickListener{
	private ImageView closeButton;
	private LinearLayout billboardContainer;
	
	private AdvertInfo advert;
	
	private void isLoginOrRegisterTransition() {

		// 查找控件
		closeButton = (ImageView)findViewById(R.id.closeButton);
		billboardContainer = (LinearLayout)findViewById(2131492985);

		// 关闭按钮设置点击监听
		closeButton.setOnClickListener(this);
		
		// Must run before the lookups below, since it creates the board when AdManager has none
		// under this name.
		isAdvertShadeTransition();
		
		if(null != advert) {
			AdManager.getInstance()
					 .getBillBoard(advert.boardName)
					 .addAdvert(AdManager.getInstance().getType(advert.type), advert.channel, advert.data);

			AdManager.getInstance().getBillBoard(advert.boardName).showChannel(advert.channel);
		}
	}
	
	private void isAdvertShadeTransition() {
		// With no advert there is no board name, so the container stays empty and only the close
		// button works.
		if(null == advert) return;
		BillBoard billboard = AdManager.getInstance().getBillBoard(advert.boardName);
		if(billboard == null) {
			billboard = AdManager.getInstance().createBillBoard(this, advert.boardName);
		}
		billboard.interval = 2000;
		// A view can have only one parent, so a board still attached elsewhere is detached first.
		ViewGroup parent = (ViewGroup) billboard.getParent();
		if(parent != null) {
			parent.removeView(billboard);
		}
		billboardContainer.removeAllViews();
		billboardContainer.addView(billboard);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeButton:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. A missing extra leaves advert null, and no board is touched
		// then or in onDestroy.
		advert = (AdvertInfo)getIntent().getSerializableExtra("Advert");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_shade);
		isLoginOrRegisterTransition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != advert) {
			AdManager.getInstance().removeBillBoard(advert.boardName);
		}
	}
}
