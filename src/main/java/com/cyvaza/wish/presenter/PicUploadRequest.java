package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

import java.io.File;

/**
 * The wish's picture sent up (Api/Wish/uploadPic, named by us): the server keeps it and answers
 * its number ("pid"), with which the page sends the wish.
 */
public class PicUploadRequest {

    public <T extends Activity & PicView> void send(final T page, String picPath) {
        RequestFactory.uploadWithAgent()
                .bind(page)
                .setRequestDesc("许愿图片上传")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/uploadPic?")
                .addParam("token", LoginCache.getTokenValue())
                .addFile("pic", new File(picPath))
                .build()
                .send(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onPublishRequest(data.optInt("pid"));
                    }
                });
    }
}
