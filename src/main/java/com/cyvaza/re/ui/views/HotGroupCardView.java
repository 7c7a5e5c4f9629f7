/*
 * Builds a group card by inflating view_group_card into this layout and keeping references to its
 * child views. bindCard sizes the card from the screen width, the column count and the image's
 * aspect ratio, then styles it according to info.type. Type 0 is a plain card with dark text.
 * Types 1 and 2 load info.imageUrl into the cover through the h_2 chain, each with its own
 * listener and default drawable, and use white text over a translucent overlay.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.util.UserSession;

/**
 * 群组卡片
 */
public class HotGroupCardView extends RelativeLayout{
	private RelativeLayout cardLayout;
	private LinearLayout overlayLayout;
	ImageView coverImage;
	private ImageView overlayImage;
	private TextView nameText, descText, onlineText;
	private Context context;
	
	public HotGroupCardView(Context context) {
		super(context);
		this.context = context;
		View.inflate(context, R.layout.view_group_card, this);
		cardLayout = (RelativeLayout) findViewById(R.id.rl_container);
		overlayLayout = (LinearLayout) findViewById(R.id.ll_overlay);
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		overlayImage = (ImageView) findViewById(R.id.iv_overlay);
		nameText = (TextView) findViewById(R.id.tv_name);
		descText = (TextView) findViewById(R.id.tv_desc);
		onlineText = (TextView) findViewById(R.id.tv_online);
	}
	public void bindCard(HotGroupInfo info, int coloumNum) {
		int margin = (int) getResources().getDimension(R.dimen.home_card_margin);
		int width = 0;
		// A ScreenSize.width of -1 means the value is unknown, so the width comes from UserSession
		// instead.
		if(context != null && ScreenSize.width != -1){
			// Each card has a margin on both sides, plus one extra margin per row. For example,
			// 1080 px with 2 columns and a 10 px margin gives (1080 - 5*10)/2 = 515.
			width = (ScreenSize.width - (2 * coloumNum + 1) * margin) / coloumNum;
		}else {
			width = (UserSession.getScreenWidth() - (2 * coloumNum + 1) * margin) / coloumNum;
		}
		
		// width and height are numeric strings. A null or non-numeric value makes parseFloat
		// throw.
		float imgWidth = Float.parseFloat(info.width);
		float imgHeight = Float.parseFloat(info.height);
		// A zero dimension falls back to a height of 0.35 of the width. Otherwise, 600 by 300
		// gives 0.5, so a 515 px wide card is 257 px tall.
		float rate = (imgWidth == 0 || imgHeight == 0) ? 0.35F : imgHeight / imgWidth;
		
		int height = (int)(width * rate);
		LayoutParams lp = new LayoutParams(width, height);
		lp.setMargins(margin, margin, margin, margin);
		cardLayout.setLayoutParams(lp);
		
		switch (info.type) {
		case 0:
			coverImage.setBackgroundResource(R.drawable.rect_bg_group_active);
			// An alpha of 0 makes the overlay fully transparent.
			overlayLayout.setBackgroundColor(0x000000);
			nameText.setTextColor(Color.parseColor("#333333"));
			nameText.setText(info.name);
			onlineText.setTextColor(Color.parseColor("#666666"));
			onlineText.setText(info.onlineCount + "人在线");
			
			//文字居中，隐藏在线人数
			if(info.centered == 1){
				nameText.setGravity(Gravity.CENTER);
				onlineText.setVisibility(View.GONE);
			}
			
			break;
		case 1:
			// The card is passed to CardImageLoadListener, and the same default drawable is given
			// to both the a and b calls.
			h_2.b(context).a(info.imageUrl)
					.h().a(new CardImageLoadListener(this))
					.a(R.drawable.rect_bg_home_card_default).b(R.drawable.rect_bg_home_card_default)
					.a(coverImage);
			overlayLayout.setBackgroundColor(Color.parseColor("#40000000"));
			overlayImage.setBackgroundResource(R.drawable.ic_group_sign);
			nameText.setTextColor(Color.parseColor("#ffffff"));
			nameText.setText(info.name);
			descText.setTextColor(Color.parseColor("#50ffffff"));
			descText.setText(info.desc);
			onlineText.setTextColor(Color.parseColor("#ffffff"));
			onlineText.setText("当前在线人数(" + info.onlineCount + ")");
			break;
		case 2:
			// Same as type 1 but with the offline listener and drawable. No description text is
			// set.
			h_2.b(context).a(info.imageUrl)
					.h().a(new OfflineCardImageListener(this))
					.a(R.drawable.rect_bg_home_offline_card_default).b(R.drawable.rect_bg_home_offline_card_default)
					.a(coverImage);
			overlayLayout.setBackgroundColor(Color.parseColor("#40000000"));
			overlayImage.setBackgroundResource(R.drawable.ic_group_sign);
			nameText.setTextColor(Color.parseColor("#ffffff"));
			nameText.setText(info.name);
			onlineText.setTextColor(Color.parseColor("#ffffff"));
			onlineText.setText(info.onlineCount + "人在线");
			break;

		// Any other type gets only the size and margins; colours and texts stay as they were.
		default:
			break;
		}
	}
}
