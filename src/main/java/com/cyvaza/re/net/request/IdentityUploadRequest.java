package com.cyvaza.re.net.request;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

import java.io.File;

import syvelio.mage.MageContext;

/**
 * Uploads a certificate photo for review (the identify pages) on the program's certificate upload
 * (photo/http_certupload.php, the file as "upload_file"). The pages name their kind by part re's
 * codes, 9 the education page's, 16 the estate page's and 2 the status page's, which go as the
 * program's certificate types (2 education, 9 house, 13 status). The listener hears a ResponseResult whose data is the address the
 * photo is kept under, or null when the request failed.
 */
public class IdentityUploadRequest {

	/** The program's certificate type for a kind of part re's pages. */
	static String certificateType(int kind) {
		switch (kind) {
		case 9:
			return "2";
		case 16:
			return "9";
		case 2:
			return "13";
		default:
			return String.valueOf(kind);
		}
	}

	public void upload(final ResponseListener listener, String path, int kind) {
		RequestFactory.uploadWithAgent()
				.bind(MageContext.getInstance().getContext())
				.setRequestDesc("上传认证照片,type=" + certificateType(kind))
				.setUrl(ApiUrls.API_HOST + "photo/http_certupload.php?")
				.addParam("uid", LoginCache.getSessionKey())
				.addParam("type", certificateType(kind))
				.addParam("token", LoginCache.getTokenValue())
				.addParam("public", "1")
				.addFile("upload_file", new File(path))
				.build()
				.send(new ResponseCallback() {
					@Override
					public void onSuccess(int retcode, String msg, JSONObject data, JSONObject response) {
						ResponseResult result = new ResponseResult();
						result.code = retcode;
						result.msg = msg;
						result.data = data == null ? "" : data.optString("url");
						listener.onResponse(result);
					}

					@Override
					public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
						ResponseResult result = new ResponseResult();
						result.code = retCode;
						result.msg = msg;
						listener.onResponse(result);
					}

					@Override
					public void onError(String msg) {
						listener.onResponse(null);
					}
				});
	}
}
