package com.cyvaza.j_libs.core;

import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.io.File;
import java.util.Map;

import syvelio.mage.MageContext;
import syvelio.mage.net.request.DownloadResult;

/** Uploads a file (a web page's voice or picture) with its parameters, through the program's upload request. */
public class FileUploadManager {

	/** Hears an upload's answer as it came, or its failure. */
	public interface UploadListener {
		void onUploaded(String answer);

		void onUploadFailed(String msg);
	}

	private static final FileUploadManager instance = new FileUploadManager();

	public static FileUploadManager getInstance() {
		return instance;
	}

	/** The file at path posted as the part fileKey to url, with params. */
	public void upload(String url, Map<String, String> params, String path, String fileKey, final UploadListener listener) {
		JYRequest request = RequestFactory.uploadWithAgent().bind(MageContext.getInstance().getContext()).setUrl(url);
		for (Map.Entry<String, String> param : params.entrySet()) {
			request.addParam(param.getKey(), param.getValue());
		}
		request.addFile(fileKey, new File(path)).send(new ResponseCallback() {
			@Override
			public void handleResponse(DownloadResult task, String answer) {
				listener.onUploaded(answer);
			}

			@Override
			public void handleError(int code, String msg) {
				listener.onUploadFailed(msg);
			}
		});
	}
}
