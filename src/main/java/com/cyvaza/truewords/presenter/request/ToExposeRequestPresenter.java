/*
 * Sends the expose request for one item. The constructor builds one request carrying the user's
 * uid and token and fixed module, controller and action parameters. Each public send method binds
 * that request to the calling activity or fragment. It then adds the expose type, reviewer id and
 * page id and sends the request, and an ExposeCallback created with this presenter receives the
 * reply.
 */
package com.cyvaza.truewords.presenter.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.truewords.contract.ExposeView;

/**
 * 戳穿请求
 */

public class ToExposeRequestPresenter {

    public static final int PUNCTURE_TYPE_ONE = 1;
    public static final int PUNCTURE_TYPE_TWO = 2;

    public @interface PuctureType{ }

    private DownloadRequest request;
    ExposeView view ;

    public ToExposeRequestPresenter(ExposeView _view){
        this.view = _view;

        // Built once per presenter, so every later call to either send method goes through this
        // same request object.
        request = DownloadHelper.newRequest()
                .setUrl(ApiPaths.API_HOST + "app_new.php?")
                .setRequestDesc("戳穿请求")
                .addParam("uid", UserCache.getUser().uid+ "")
                .addParam("token", UserCache.getToken())
                .addParam("m", "truewords")
                .addParam("c", "operation")
                .addParam("a", "clickpuncture");
    }

    public void sendExposeFromActivity (Activity activity,@PuctureType int type, String reviewerId, String pageId){
        // Binding happens before sendExpose so the request is tied to the caller's lifecycle
        // before it goes out.
        request.bind(activity);
        sendExpose(type, reviewerId, pageId);
    }

    public void sendExposeFromFragment (Fragment fragment,@PuctureType int type, String reviewerId, String pageId){
        request.bind(fragment);
        sendExpose(type, reviewerId, pageId);
    }

    private void sendExpose(@PuctureType int type, String reviewerId, String pageId){
        request.addParam("pttype", type + "")
                .addParam("reviewerId", reviewerId)
                .addParam("page_id", pageId)
                .send(new ExposeCallback(this));
    }

}
