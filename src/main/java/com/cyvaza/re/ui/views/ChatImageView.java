/*
 * Shows a chat image from the local file when one exists and from the message URL otherwise, and
 * switches to the fallback resource if drawing throws.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.h_2;
import com.cyvaza.re.data.beans.ChatMessage;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * 网络图片加载出错时, 加载本地资源
 * 
 */
public class ChatImageView extends GifImageView {
	private int fallbackResId;
	private Context context;
	public ChatImageView(Context context) {
		super(context);
		this.context=context;
	}

	public ChatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	/**
	 * An empty localPath and a missing file both send the load to msg.url, so only an existing
	 * file is read from disk. Every branch passes loadingResId and fallbackResId to the h_2 chain
	 * with this view as the target.
	 */
	public void loadImage(ChatMessage msg,int loadingResId, int fallbackResId) {
			// onDraw falls back to the resource stored here, which is fallbackResId.
			this.fallbackResId = fallbackResId;
			if (TextUtils.isEmpty(msg.localPath)) {
				String url = msg.url;
				h_2.b(context)
				.a(url)
				.a(loadingResId)
				.b(fallbackResId)
				.a(this);
			} else {
				File file=new File(msg.localPath);
				if (file.exists()) {
					h_2.b(context)
					.a(file)
					.a(loadingResId)
					.b(fallbackResId)
					.a(this);
				}else {
					String url = msg.url;
					h_2.b(context)
					.a(url)
					.a(loadingResId)
					.b(fallbackResId)
					.a(this);
				}
			}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception from drawing is swallowed and the fallback image is set instead. Before
		// loadImage has run, fallbackResId is still 0.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			setImageResource(fallbackResId);
		}
	}
}
