package syvelio.app.share.core;

import syvelio.app.share.info.ShareInfo;

/** One share that a web page asked for: the JSON it gave for the platform being shared to. */
public class ShareTask extends ShareInfo {

    private String shareData;

    public String getShareData() {
        return shareData;
    }

    void setShareData(String shareData) {
        this.shareData = shareData;
    }
}
