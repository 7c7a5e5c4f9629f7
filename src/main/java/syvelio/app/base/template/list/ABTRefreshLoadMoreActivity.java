package syvelio.app.base.template.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;

/** An activity showing a {@link RefreshLoadMorePage}: pull down reloads, pull up loads the next page. */
public abstract class ABTRefreshLoadMoreActivity extends ABUniversalActivity implements RefreshLoadMorePage {

    private RefreshLoadMoreLayout listLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = new RefreshLoadMoreLayout(this, this);
        listLayout.attachAdapter(this);
        setContentView(listLayout);
        if (isAutoRefresh()) {
            // after the screen's own onCreate, which reads its extras (the search result's keyword)
            listLayout.post(this::startRefresh);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShown();
    }

    /** The page came (back) into view. */
    public void onPageShown() {
    }

    @Override
    public RefreshLoadMoreLayout getListLayout() {
        return listLayout;
    }
}
