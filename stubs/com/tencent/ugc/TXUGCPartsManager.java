// Stand-in for Tencent's UGC video SDK (com.tencent.ugc): the recorded parts of TXUGCRecord; the
// stand-in recorder records none.
package com.tencent.ugc;

public class TXUGCPartsManager {

    public int getDuration() {
        return 0;
    }

    public void deleteAllParts() {
    }
}
