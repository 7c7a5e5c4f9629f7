/*
 * Lets the user choose a chat background for the conversation with the user given by the "to_uid"
 * extra. A ChatBackgroundRequest loads the recommended backgrounds and hands them back through
 * showBackgrounds, which fills a three-column grid. The adapter calls either onBackgroundDownload,
 * which fetches the large picture into the chat background cache before recording it, or
 * onBackgroundSelected. Picking a photo through the media picker records that photo instead. Each
 * choice saves a file path and a selected id for toUid in ChatBackgroundPrefs and then refreshes
 * the grid.
 */
package com.cyvaza.libs.im.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;
import syvelio.mage.download.DownloadCallback;
import syvelio.mage.download.entity.DownloadResult;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.util.MediaPathResolver;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.setting.adapter.ChatBackgroundAdapter;
import com.cyvaza.libs.im.setting.bean.ChatBackgroundBean;
import com.cyvaza.libs.im.setting.bubble.ChatBackgroundPrefs;
import com.cyvaza.libs.im.setting.request.ChatBackgroundRequest;
import com.cyvaza.libs.im.setting.view.ChatBackgroundView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天背景设置
 */

public class ChatBackgroundSettingActivity extends JYFActivityTemplate implements ChatBackgroundView {

    /**
     * Chat partner id; every background path and selected id is saved under it, so settings are
     * kept apart for each conversation partner.
     */
    String toUid;
    private RelativeLayout selectPhotoLayout;
    private RecyclerView recommendedList;
    /**
     * Null until showBackgrounds runs, which is why onActivityResult checks it before refreshing.
     */
    ChatBackgroundAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);

        setContentView(R.layout.lib_message_chat_activity_set2);

        toUid = JumpParams.getString("to_uid", getIntent());

        initViews();
    }

    private void initViews() {
        selectPhotoLayout = findViewById(R.id.rl_select_photo);
        recommendedList = findViewById(R.id.gv_recommended);
        recommendedList.setLayoutManager(new GridLayoutManager(this, 3));

        ((ImageView) findViewById(R.id.lib_message_chat_bt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is set up through a shared config that allows exactly one item (min
                // and max 1) and offers the camera. The same config is read back in
                // onActivityResult for the request and result codes and for the chosen item.
                MediaSelectorConfig instance = MediaSelectorConfig.createInstance();
                instance.setMode(2, new String[0]);
                instance.maxSelect = 1;
                instance.minSelect = 1;
                instance.showCamera = true;
                instance.selectedItems.addAll(new ArrayList<>());
                MediaPickerLauncher.launch(ChatBackgroundSettingActivity.this);
            }
        });

        // The request answers through this activity as ChatBackgroundView, so showBackgrounds is
        // called when the list arrives.
        ChatBackgroundRequest request = new ChatBackgroundRequest();
        request.requestBackgroundList(this);
    }


    @Override
    public void showBackgrounds(List<ChatBackgroundBean> chatBackgroundList) {
        adapter = new ChatBackgroundAdapter(this, toUid, chatBackgroundList);
        adapter.setOnBackgroundClickListener(new ChatBackgroundAdapter.OnBackgroundClickListener() {
            // The file name is the MD5 of the picture URL, so the same background always maps to
            // the same file in the chat background cache directory.
            @Override
            public void onBackgroundDownload(final int position, final ChatBackgroundBean bean) {
                //下载背景
                RequestFactory.download()
                        .withContext(ChatBackgroundSettingActivity.this)
                        .setUrl(bean.picBig)
                        .setCacheDir(CacheDirProvider.getInstance().get("cache_chat_background"))
                        .setFileName(Md5Util.md5(bean.picBig))
                        .setTag("download_chat_background")
                        .withCallbackLogged(new DownloadCallback() {
                            @Override
                            public boolean shouldConvert(DownloadResult pResult, String pFlag) {
                                return true;
                            }

                            @Override
                            public void onDataConversion(DownloadResult pResult, String pFlag) {
                                Logger.log("聊天背景下载.dataConversion="+pFlag);
                            }

                            @Override
                            public void onProgress(long pSize, long pDownloadSize, float pSpeed, long pTime) {
                                super.onProgress(pSize, pDownloadSize, pSpeed, pTime);
                                Logger.log("聊天背景下载中");
                            }

                            @Override
                            public void onSuccess(File pFile) {
                                super.onSuccess(pFile);

                                // After a successful download the local path is saved first, and
                                // then onBackgroundSelected records the bean id and redraws the
                                // grid. No other callback here saves anything.
                                Logger.log("聊天背景下载完成");

                                //保存背景到设置
                                ChatBackgroundPrefs.saveBackground(ChatBackgroundSettingActivity.this, toUid, pFile.getAbsolutePath());

                                //回调变更
                                onBackgroundSelected(position, bean);
                            }
                        });
            }

            // Runs on a click on a downloaded background and after a successful download. A failed
            // download leaves the previously recorded selection and the list unchanged.
            @Override
            public void onBackgroundSelected(int position, ChatBackgroundBean bean) {
                //记录是否选中
                ChatBackgroundPrefs.saveSelectedBackground(ChatBackgroundSettingActivity.this, toUid, bean.id);
                // 刷新列表
                adapter.notifyDataSetChanged();
            }
        });
        recommendedList.setAdapter(adapter);
    }

    @Override
    public void handleJson(JSONObject obj) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String toastMsg) {
        ToastUtil2.showResultToast(toastMsg, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int code = MediaSelectorConfig.getInstance().requestCode;
        int result = MediaSelectorConfig.getInstance().resultCode;

        // Both codes must match the values held in the shared picker config; any other request or
        // result code leaves the settings unchanged.
        if (requestCode == code && resultCode == result) {
            // get(0) relies on the picker having been limited to exactly one item, and the item's
            // path is resolved through MediaPathResolver before it is saved.
            String grabPath = MediaPathResolver.resolvePath(this, MediaSelectorConfig.getInstance().selectedItems.get(0).path);

            Log.e("aaa", "path:" + grabPath);
            //设置背景
            ChatBackgroundPrefs.saveBackground(ChatBackgroundSettingActivity.this, toUid,grabPath);
            // The selected id becomes "-1" rather than a recommended bean id, so the stored choice
            // is the user's own photo.
            ChatBackgroundPrefs.saveSelectedBackground(ChatBackgroundSettingActivity.this,toUid,"-1");
            // 刷新列表,清空选中背景
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }


}
