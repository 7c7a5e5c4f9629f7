// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// a TXLivePlayer's settings; the code sets none of them.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
