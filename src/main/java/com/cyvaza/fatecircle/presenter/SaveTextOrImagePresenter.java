package com.cyvaza.fatecircle.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.cyvaza.R;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 长按动态：文字复制到剪贴板，图片下载到相册目录（Pictures）
 */
public class SaveTextOrImagePresenter {

    /**
     * @param isImage true 保存图片 imageUrl；false 复制动态的文字
     */
    public void saveTextOrImage(Fragment fragment, FateDynamicBean dynamic, boolean isImage, String imageUrl) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        if (!isImage) {
            if (dynamic == null || dynamic.content == null || dynamic.content.isEmpty()) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(dynamic.content);
            ToastUtils.show(context.getString(R.string.jy_fatecircle_text_copied), true);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "dynamic_" + Math.abs(imageUrl.hashCode()) + ".jpg");
            final String url = imageUrl;
            final Handler handler = new Handler(Looper.getMainLooper());
            final Context appContext = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = save(url, file);
                    if (ok) {
                        try {
                            ok = MediaStore.Images.Media.insertImage(appContext.getContentResolver(),
                                    file.getAbsolutePath(), file.getName(), null) != null;
                        } catch (Exception e) {
                            ok = false;
                        }
                    }
                    final boolean saved = ok;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(saved ? R.string.jy_fatecircle_image_saved : R.string.jy_fatecircle_image_save_failed, saved);
                        }
                    });
                }
            }).start();
        }
    }

    /** Copies the image at url into file; false when it cannot be read or written. */
    static boolean save(String url, File file) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
