// Stand-in for Tencent's UGC video SDK (com.tencent.ugc, a native SDK no registry serves): the
// constants, settings, results and listeners of the camera recorder (TXUGCRecord).
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class TXRecordCommon {

    public static final int START_RECORD_OK = 0;
    /** The camera was not started: the stand-in recorder has none. */
    public static final int START_RECORD_ERR_NOT_INIT = -4;

    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_OK_LESS_THAN_MINDURATION = 1;
    public static final int RECORD_RESULT_FAILED = -1;

    private TXRecordCommon() {
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    /** Preview and recording settings picked by a quality preset. */
    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean needEdit = true;
    }

    /** Preview and recording settings given one by one. */
    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int videoFps = 20;
        public int videoBitrate = 1800;
        public int videoGop = 3;
        public boolean isFront = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean needEdit = true;
    }
}
