package com.cyvaza.re.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvaza.framework.download.DownloadHelper;
import com.cyvaza.re.constant.AppPath;
import com.cyvaza.re.data.beans.DownloadRequest;
import com.cyvaza.re.data.beans.MyExpressionItem;
import com.cyvaza.re.data.config.ExpressionDataManager;
import com.cyvaza.utils.FileOpenUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/**
 * Downloads an expression pack (extra "bean", a DownloadRequest) to the download folder and unpacks it
 * into the expression folder (its "<id>-config.txt" holds the pack's name, each other file is one
 * expression); the pack then stands among the picker's sets (ExpressionDataManager). Its progress goes
 * out as action.brocast.download.progress ("id", "progress": 0 started, 100 done, -1 failed), the new
 * set as action.brocast.unzip.express.
 */
public class DownExpressionService extends Service {

	private static final ArrayList<DownloadRequest> running = new ArrayList<DownloadRequest>();

	/** The pack of this id while its download runs, else null. */
	public static DownloadRequest findExpressByKey(String id) {
		for (DownloadRequest request : running) {
			if (request.id.equals(id)) {
				return request;
			}
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DownloadRequest request = intent == null ? null : (DownloadRequest) intent.getSerializableExtra("bean");
		if (request != null && request.url != null && findExpressByKey(request.id) == null) {
			download(request);
		}
		return START_NOT_STICKY;
	}

	private void download(final DownloadRequest request) {
		running.add(request);
		tell(request.id, 0);
		DownloadHelper.create().setDescription("下载表情包").setUrl(request.url).setSaveDir(AppPath.downloadPath)
				.setFileName(request.id).start(new DownloadListener() {
					@Override
					public void onSuccess(File zip) {
						tell(request.id, unpack(request.id, zip) ? 100 : -1);
					}

					@Override
					public void onFailure(DownloadResult downloadResult, String message) {
						tell(request.id, -1);
					}

					@Override
					public boolean interceptFailure(DownloadResult downloadResult, String message) {
						return false;
					}

					@Override
					public void onComplete() {
						running.remove(request);
					}
				});
	}

	/** Unpacks the zip into the pack's folder and adds the pack to the picker's sets; false when it can't be read. */
	private boolean unpack(String id, File zip) {
		File folder = new File(AppPath.expressionPath + id);
		try {
			FileOpenUtils.unzip(zip, folder.getPath(), "");
			File config = new File(folder, id + "-config.txt");
			MyExpressionItem set = new MyExpressionItem(2, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).trim());
			File[] files = folder.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				String name = files[i].getName();
				if (!name.equals(config.getName())) {
					set.expressions.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
				}
			}
			ArrayList<MyExpressionItem> categories = ExpressionDataManager.getInstance().getCategories();
			categories.add(Math.max(categories.size() - 1, 0), set);
			zip.delete();
			sendBroadcast(new Intent("action.brocast.unzip.express"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void tell(String id, int progress) {
		sendBroadcast(new Intent("action.brocast.download.progress").putExtra("id", id).putExtra("progress", progress));
	}
}
