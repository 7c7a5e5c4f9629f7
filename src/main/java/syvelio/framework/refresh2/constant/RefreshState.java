package syvelio.framework.refresh2.constant;

/**
 * Where a refresh layout is: idle, pulled, released, refreshing or loading, or finishing; or, with
 * a two-level header, pulled past its floor, opening, open at the second level, or closing it.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    TwoLevel,
    TwoLevelFinish;

    public boolean isHeader() {
        return this == PullDownToRefresh || this == ReleaseToRefresh || this == Refreshing || this == RefreshFinish;
    }

    public boolean isFooter() {
        return this == PullUpToLoad || this == ReleaseToLoad || this == Loading || this == LoadFinish;
    }
}
