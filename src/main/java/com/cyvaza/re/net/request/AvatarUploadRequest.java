package com.cyvaza.re.net.request;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.framework.presenters.AvatarUploader;
import com.cyvaza.libs.framework.request.RequestFactory;

import java.io.File;

import syvelio.mage.MageContext;

/**
 * Part re's photo upload: the file at a path as the logged-in user's "avatar" or "photo", to the
 * program's upload path Api/Userinfo/uploadPhoto through the program's AvatarUploader; the
 * listener hears progress, then the answer's message as a success (retcode 1) or a failure.
 */
public class AvatarUploadRequest {

	public void upload(final AvatarUploadListener listener, String path, String type) {
		new AvatarUploader(listener).upload(RequestFactory.uploadWithAgent()
				.bind(MageContext.getInstance().getContext()), new File(path), type);
	}
}
