package com.cyvaza.framework.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyvaza.framework.activity.TabPositionHost;

public abstract class TabBaseFragment extends HWBaseFragment{

    private boolean viewCreated = false;

    /**
     * Returns 0 when the fragment is detached or the host is not a TabPositionHost, so 0 does not
     * distinguish tab 0 from having no host.
     */
    protected int getTabPosition(){
        FragmentActivity activity = getActivity();
        if(activity!=null&& activity instanceof TabPositionHost){
            return ((TabPositionHost) activity).getTabPosition();
        }
        return 0;
    }

    public abstract void onTabChanged(boolean selected,int position);

    /** The text of a string resource, under the name the mine page calls. */
    protected String getStringById(int resId) {
        return getString(resId);
    }

    /**
     * 判断tab如果又被点击了是否刷新
     */
    public abstract void onTabRefresh();

    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
       super.onViewCreated(view,savedInstanceState);
        // Set after super has built the page status manager. It is never reset, even after
        // onDestroyView.
        viewCreated = true;
    }
}
