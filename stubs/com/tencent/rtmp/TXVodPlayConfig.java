// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// a TXVodPlayer's settings, kept as set.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    boolean autoRotate = true;
    boolean accurateSeek = true;

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setEnableAccurateSeek(boolean accurateSeek) {
        this.accurateSeek = accurateSeek;
    }
}
