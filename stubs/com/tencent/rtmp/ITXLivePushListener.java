// Stand-in for Tencent's LiteAV push SDK (com.tencent.rtmp, a native SDK no registry serves): the
// listener of TXLivePusher, which never reports, as the stand-in pusher sends nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
