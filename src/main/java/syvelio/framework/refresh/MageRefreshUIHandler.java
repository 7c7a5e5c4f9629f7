package syvelio.framework.refresh;

/** Follows the pull of a {@link MageRefreshContent}, as its header does. */
public interface MageRefreshUIHandler {
    /** Back at rest after a refresh or a pull let go too early. */
    void onUIReset(MageRefreshContent frame);

    /** A pull has started from rest. */
    void onUIRefreshPrepare(MageRefreshContent frame);

    void onUIRefreshBegin(MageRefreshContent frame);

    void onUIRefreshComplete(MageRefreshContent frame);

    /** The header moved: its shown height now and the height that starts a refresh. */
    void onUIPositionChange(MageRefreshContent frame, boolean underTouch, int offset, int offsetToRefresh);
}
