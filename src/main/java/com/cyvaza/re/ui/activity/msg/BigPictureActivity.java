/*
 * Shows one chat picture full screen and closes on any tap on the background. onCreate hides the
 * title and status bars, sets the layout and gets the shared BitmapCache before initViews runs.
 * initViews reads the ChatMessage extra and shows the saved file if one exists; otherwise it loads
 * the message's image address with Glide.
 */
package com.cyvaza.re.ui.activity.msg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.common.AppPath;
import com.cyvaza.re.data.beans.ChatMessage;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.views.ChatImageView;
import com.cyvaza.re.util.BitmapCache;

import java.io.File;
import java.util.ArrayList;

public class BigPictureActivity extends BaseActivity implements View.OnClickListener
{
	private View backgroundView;
	private ChatImageView pictureView;
	private BitmapCache bitmapCache;
	private ArrayList<View> viewList = new ArrayList<View>();
	private ChatMessage chatInfo;
	private ArrayList<String> pathList = new ArrayList<String>();
	
	private void initViews()
	{
		pictureView = (ChatImageView) findViewById(R.id.chat_imageView_big);
		backgroundView = findViewById(R.id.picture_background);
		backgroundView.setOnClickListener(this);
		
		chatInfo = (ChatMessage) getIntent().getSerializableExtra("ChatIno");
		
		if (chatInfo != null)
		{
			// Saved pictures are named by message id: id 42 gives chatImageDir + "42.png".
			final File file = new File(AppPath.chatImageDir + chatInfo.messageId + ".png");
			// 本地已下载过则直接显示本地图片
			if (file.exists())
			{
				final Bitmap bitmap = bitmapCache.decodeFile(AppPath.chatImageDir + chatInfo.messageId + ".png");
				pictureView.setImageBitmap(bitmap);
			}
			else
			{
				// 否则从网络加载
				final String listImgUrl = chatInfo.imageUrl;
				Glide.with(context2).load(listImgUrl).placeholder(R.drawable.star_default_small).error(R.drawable.star_default_small)
						.into(pictureView);
			}
		}
		else
		{
			// With no message passed, an empty address is loaded, so the default star drawable set
			// as placeholder and error image is what shows.
			Glide.with(context2).load("").placeholder(R.drawable.star_default_small).error(R.drawable.star_default_small)
					.into(pictureView);
		}
	}
	
	@Override
	public void onClick(final View v)
	{
		finish();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.layout_big_picture);
		// Set before initViews, which decodes saved files through this cache.
		bitmapCache = BitmapCache.getInstance(context2);
		this.initViews();
	}
}
