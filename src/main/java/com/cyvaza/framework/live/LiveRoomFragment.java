/*
 * Hosts a live room on a LiveRoomClient: createRoomHelper builds the client and stores it in the
 * one field that the lifecycle, beauty and music methods all use. Beauty setters pass levels,
 * filter and effect to the client's beauty processor. When room info loads, a delayed task reads
 * the stored BeautySettings, applies them through those setters and then cycles the client.
 * Fragment pause and resume are mirrored onto the client. A music pick sets the track index,
 * closes the dialog and asks for storage permission, and only after that does the track play or
 * load.
 */
package com.cyvaza.framework.live;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.mage.util.FileUtils;
import syvelio.mage.util.StringUtils;

import com.cyvaza.beauty.core.model.BeautyEffect;
import com.cyvaza.beauty.core.model.BeautyFilter;
import com.cyvaza.beauty.ui.entity.EffectEnum;
import com.cyvaza.beauty.ui.entity.FilterEnum;
import com.cyvaza.beauty.ui.settings.BeautySettings;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.client.LiveClient;
import com.cyvaza.live.sdk.client.LiveRoomClient;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.utils.FileNameHelper;
import com.cyvaza.live.sdk.ui.utils.FileUrlHelper;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.helper.RoomHelper;
import com.cyvaza.live.sdk.ui.livestart.dialog.MusicDialog;
import com.cyvaza.live.sdk.ui.livestart.bean.BackgroundMusicItem;

import java.io.File;

public class LiveRoomFragment extends JYLiveRoomFragment {

    /**
     * Set only by createRoomHelper; every beauty setter casts it to LiveRoomClient, which holds
     * because createRoomHelper always stores one.
     */
    LiveClient liveRoomClient;

    @Override
    public JYLiveRoomFragment getSelf() {
        return this;
    }

    @Override
    public RoomHelper createRoomHelper(boolean toLandscape) {
        // Each call builds a new client and replaces the field, so later beauty, lifecycle and
        // music calls go to the client of the latest helper.
        liveRoomClient = new LiveRoomClient(getActivity());

        RoomHelper helper = new RoomHelper();
        helper.setLiveConfig(LiveSdkManager.getInstance().getLiveConfig()).setClient(liveRoomClient);
        // True calls RoomPusher.startPush and false calls stopPush, both with the same configured
        // helper before it is returned.
        if (toLandscape) {
            RoomPusher.startPush(getActivity(), helper);
        } else {
            RoomPusher.stopPush(getActivity(),helper);
        }
        return helper;
    }

    /**
     * Every trigger is ignored here.
     */
    @Override
    public void onTrigger(JYLiveRoomTrigger trigger) {

    }

    @Override
    public void onRoomInfoLoaded(LiveRoomBean newData) {
        super.onRoomInfoLoaded(newData);
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // task runs on that thread about 1000 ms after room info arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // One beauty level drives smoothing, ruddiness and whitening, and one shape level
                // drives eye and face; these setters need createRoomHelper to have already stored
                // a client.
                setSmoothLevel(BeautySettings.getBeautyLevel());
                setRuddyLevel(BeautySettings.getBeautyLevel());
                setWhitenLevel(BeautySettings.getBeautyLevel());
                setEyeLevel(BeautySettings.getShapeLevel());
                setFaceLevel(BeautySettings.getShapeLevel());
                // 设置美妆和滤镜
                setFilter((BeautyFilter) FilterEnum.getFilters().get(BeautySettings.getFilterIndex()));
                setEffect((BeautyEffect) EffectEnum.getEffects().get(BeautySettings.getEffectIndex()));

                // 暂停后再恢复客户端
                if (liveRoomClient != null) {
                    liveRoomClient.pause();
                    liveRoomClient.resume();
                }
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is null until createRoomHelper runs, so resume and pause before that are
        // skipped.
        if (liveRoomClient != null) {
            liveRoomClient.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveRoomClient != null) {
            liveRoomClient.pause();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ------- 设置美妆
    @Override
    public void setEffect(BeautyEffect effect) {
        // The beauty processor may be null, and then the effect is dropped. The cast and
        // getBeautyModule call need createRoomHelper to have run. The five setters below follow
        // the same pattern.
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setEffect(effect);
    }
    // ------设置滤镜
    @Override
    public void setFilter(BeautyFilter filter) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setFilter(filter);
    }

    @Override
    public void setSmoothLevel(float value) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setSmoothLevel(value);
    }

    @Override
    public void setRuddyLevel(float value) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setRuddyLevel(value);
    }

    @Override
    public void setWhitenLevel(float value) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setWhitenLevel(value);
    }

    @Override
    public void setEyeLevel(float value) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setEyeLevel(value);
    }

    @Override
    public void setFaceLevel(float value) {
        if (((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor() != null)
            ((LiveRoomClient) liveRoomClient).getBeautyModule().getBeautyProcessor().setFaceLevel(value);
    }

    @Override
    public void onFileSelected(File file, ProtocolMessage message) {
        // The message is not used. Only the absolute path reaches the client, including files
        // already on disk, which are passed with a null message.
        liveRoomClient.sendFilePath(file.getAbsolutePath());
    }

    @Override
    public void onMusicSelected(MusicDialog dialog, BackgroundMusicItem item, int index) {
        // A null item leaves the music index unchanged, yet the dialog is still dismissed and
        // storage permission still requested.
        if (item != null) {
            liveRoomClient.setMusicIndex(index);
        }
        dialog.dismiss();
        String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(new PermissionCallback(per) {
            @Override
            public void onDenied(String[] permissions) {
                // A refusal only shows this message, and the index set before the request is kept.
                showMessage("权限被拒绝", 0);
            }

            @Override
            public void onGranted() {
                // No item means nothing was picked, so nothing is read or played. An empty path
                // plays through the client with the index already set. Otherwise the URL maps to a
                // local file name: an existing file is sent at once, and a missing one goes to
                // fileDownloader.
                if (item == null) {
                    return;
                }
                if (!StringUtils.isEmpty(item.getPath())) {
                    File file = new File(FileNameHelper.getFilePath(FileUrlHelper.getFileName(item.getPath())));
                    if (FileUtils.exists(file)) {
                        onFileSelected(file, null);
                    } else {
                        fileDownloader.download(item.getPath(), getActivity(), null);
                    }
                } else {
                    if (liveRoomClient != null) {
                        liveRoomClient.playMusic();
                    }
                }
            }
        });
    }

    @Override
    public void onMusicDeselected(MusicDialog dialog, BackgroundMusicItem item, int index) {
    }

    @Override
    public void onMusicVolumeChanged(MusicDialog dialog, int index) {
        // Uses the same setMusicIndex call as a music pick and passes the dialog's index
        // unchanged.
        if (liveRoomClient != null) {
            liveRoomClient.setMusicIndex(index);
        }

    }
}
