package syvelio.app.share.bean;

import syvelio.app.share.info.LinkShareInfo;

/** A link to share with its title and subtitle (the line under the title). */
public class ShareBean extends LinkShareInfo {

    public String subtitle;
}
