package com.cyvaza.re.net.request;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

import java.io.File;

import syvelio.mage.MageContext;

/**
 * Part re's photo upload: the file at a path as the logged-in user's "avatar" or "photo", to the
 * program's upload path Api/Userinfo/uploadPhoto (as the program's AvatarUploader sends it); the
 * listener hears progress, then the answer's message as a success (retcode 1) or a failure.
 */
public class AvatarUploadRequest {

	public void upload(final AvatarUploadListener listener, String path, String type) {
		RequestFactory.uploadWithAgent().bind(MageContext.getInstance().getContext())
				.setDescription("上传头像接口")
				.setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
				.addParam("token", LoginCache.getTokenValue())
				.addParam("type", type)
				.addFile("upload_file", new File(path))
				.withCallbackLogged(new ResponseCallback() {

					@Override
					public void onRequestStart() {
						listener.needShowProgress();
					}

					@Override
					public void onRequestFinish() {
						listener.needDismissProgress();
					}

					@Override
					public void onResultData(int retcode, String msg, JSONObject data, JSONObject answer) {
						listener.onUploadAvatarSuccess(msg);
					}

					@Override
					public void onResultCode(int retCode, String msg, JSONObject info, int bannerType) {
						listener.onUploadAvatarFail(msg);
					}

					@Override
					public void showToast(String msg) {
						listener.onUploadAvatarFail(msg);
					}

					@Override
					public void showError(String msg) {
						listener.onUploadAvatarFail(msg);
					}

					@Override
					public void showFailure(String msg) {
						listener.onUploadAvatarFail(msg);
					}
				});
	}
}
