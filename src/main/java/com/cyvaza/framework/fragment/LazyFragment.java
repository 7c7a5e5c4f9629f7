/*
 * Calls onLazyLoad at most once per instance, on the first time the fragment is marked visible to
 * the user, and reports every visibility hint through onVisibilityChanged.
 */
package com.cyvaza.framework.fragment;

public abstract class LazyFragment extends JY_Fragment {

   private boolean hasLoaded = false;


    protected boolean isLoaded(){
      return hasLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // hasLoaded is set before onLazyLoad runs, so a hint that arrives during the load will not
        // start it again.
        if (!hasLoaded && isVisibleToUser) {
          hasLoaded = true;
            onLazyLoad();
        }
        onVisibilityChanged(isVisibleToUser);
    }

    /**
     * 懒加载
     */
    protected abstract void onLazyLoad();

    protected abstract void onVisibilityChanged(boolean visible);

}
