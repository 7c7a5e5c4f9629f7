package com.cyvaza.re.ui.views;

import com.bumptech.glide.request.c;

/** Hears a received row's avatar load (ChatMsgReceiveItemView); it leaves the picture to the request (its placeholder and error picture). */
class ImageLoadListener extends c<Object, Object> {

	ImageLoadListener(ChatMsgReceiveItemView row) {
	}
}
