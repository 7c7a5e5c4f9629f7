// Stand-in for Tencent's UGC camera recorder (com.tencent.ugc.TXUGCRecord, a native SDK no registry
// serves; a device service): no camera preview is shown and recording is not available. startRecord
// and resumeRecord answer START_RECORD_ERR_NOT_INIT; stopRecord reports RECORD_RESULT_FAILED to the
// listener; background music is not played (its duration is read).
package com.tencent.ugc;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    /** Lets a beauty filter work on the preview's frames; never called, as there is no preview. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener recordListener;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRecordSpeed(int speed) {
    }

    public void setAspectRatio(int ratio) {
    }

    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
    }

    public void startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
    }

    public void stopCameraPreview() {
    }

    public boolean switchCamera(boolean front) {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener listener) {
    }

    public String getLicenceInfo() {
        return "";
    }

    public int startRecord() {
        return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
    }

    public int startRecord(String videoPath, String coverPath) {
        return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
    }

    public int resumeRecord() {
        return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
    }

    public int pauseRecord() {
        return -1;
    }

    public int stopRecord() {
        if (recordListener != null) {
            TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = "camera recording is not available";
            recordListener.onRecordComplete(result);
        }
        return -1;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public int setBGM(String path) {
        return -1;
    }

    public int getMusicDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return (int) TXVideoInfoReader.parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            TXVideoInfoReader.release(retriever);
        }
    }

    public boolean playBGMFromTime(int startMs, int endMs) {
        return false;
    }

    public boolean setBGMVolume(float volume) {
        return false;
    }

    public boolean setMicVolume(float volume) {
        return false;
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    public void release() {
        recordListener = null;
    }
}
