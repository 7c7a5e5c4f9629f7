package syvelio.mage;

/**
 * Run-time switches of the mage library: the debug flag turns on log output and debug-only
 * behaviour of the SDKs that read it.
 */
public class MageConfig {

    private static final MageConfig INSTANCE = new MageConfig();

    private boolean debug = false;

    public static MageConfig getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
