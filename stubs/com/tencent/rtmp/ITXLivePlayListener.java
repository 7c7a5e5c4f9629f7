// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// told of a TXLivePlayer's events (TXLiveConstants) and network state.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
