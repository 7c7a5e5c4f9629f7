package com.cyvaza.discover.activity;

import com.cyvaza.discover.data.NeighborDataManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationHelper;

/** The neighbors page's position: kept for its pages, then the first page is asked for; a failure is shown. */
public class NeighborLocationListener implements LocationHelper.Callback {

    private final NeighborListActivity page;

    public NeighborLocationListener(NeighborListActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(UserLocation location) {
        NeighborDataManager.getInstance().longitude = location.getLongitude();
        NeighborDataManager.getInstance().latitude = location.getLatitude();
        NeighborDataManager.getInstance().setPageIndex(1);
        page.neighborPresenter.load(page);
    }

    @Override
    public void onFailure(String reason) {
        page.needDismissLoading();
        page.onLoadError(reason);
    }
}
