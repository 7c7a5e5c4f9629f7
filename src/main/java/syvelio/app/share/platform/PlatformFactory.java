package syvelio.app.share.platform;

/** The platform a web page names ("wechat", "wechat_circle", "wechat_mini", "weibo"); null for an unknown name. */
public class PlatformFactory {

    public static MageSharePlatform createPlatform(String name) {
        for (MageSharePlatform platform : MageSharePlatform.values()) {
            if (platform.name().equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return null;
    }
}
