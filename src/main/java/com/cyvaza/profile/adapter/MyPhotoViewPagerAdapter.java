/*
 * Pages through the user's photos in a ViewPager, where the first page can instead be a Fragment
 * supplied through setFragment. When useFragmentFirstPage is set, page 0 is added to or reattached
 * in the FragmentManager under a tag built from the container id and position, and detached rather
 * than removed when it leaves, so it can be found again. Every other page is an inflated PhotoView
 * that Glide fills from the bean's photoId. Page keys are either that Fragment or the inflated
 * view, and isViewFromObject handles both.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 我的图片相册查看适配器
 */
public class MyPhotoViewPagerAdapter extends PagerAdapter {

    Activity activity;
    private List<LifePhotoBean> photos;
    private LayoutInflater inflater;
    private int placeholderRes;

    private final FragmentManager fragmentManager;
    //第一页是否以 Fragment 展示
    private boolean useFragmentFirstPage;

    /**
     * Fragment shown as page 0; it must be set before that page is first built, because
     * instantiateItem adds this exact instance when no tagged fragment exists yet.
     */
    private Fragment fragment;

    public MyPhotoViewPagerAdapter(Activity activity, FragmentManager fragmentManager, boolean useFragmentFirstPage) {
        super();
        this.activity = activity;
        this.placeholderRes = 0;
        this.fragmentManager = fragmentManager;

        this.useFragmentFirstPage = useFragmentFirstPage;
        this.inflater = LayoutInflater.from(activity);
    }


    /**
     * Builds the same tag format the androidx FragmentPagerAdapter uses; for container id 7 and
     * item id 0 it gives android:switcher:7:0.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0 && useFragmentFirstPage) {//第一页使用 Fragment 展示
            FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();
            // getItemId returns the position, so the tag depends only on the container id and the
            // page index.
            final long itemId = getItemId(position);
            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                // A fragment already in the manager under this tag is reattached instead of adding
                // a second copy.
                mCurTransaction.attach(fragment).commitAllowingStateLoss();
            } else {

                fragment = this.fragment;
                mCurTransaction.add(container.getId(),
                        this.fragment,
                        makeFragmentName(container.getId(), itemId)).commitAllowingStateLoss();
            }

            // As with a fresh pager page, the fragment starts with its menu hidden and its
            // user-visible hint off.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            return fragment;
        }

        //正常图片展示
        View imageLayout = inflater.inflate(R.layout.jy_framework_item_photo_view, null);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photo_view);
        final RelativeLayout loadingLayout = (RelativeLayout) imageLayout.findViewById(R.id.loading_layout);
        final TextView loadingTxt = (TextView) imageLayout.findViewById(R.id.loading_txt);

        ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(photos.get(position).photoId)
                .listener(new MyPhotoLoadListener(this, loadingLayout, loadingTxt))
                .placeholder(placeholderRes))
                .error(placeholderRes))
                .into(imageView);

        imageView.setOnPhotoTapListener(new MyPhotoTapListener(this));

        loadingLayout.setOnClickListener(new MyPhotoClickListener(this));

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Fragment keys match through the fragment's view; view keys match by identity.
        return object instanceof Fragment ? ((Fragment) object).getView() == view : view == object;
    }

    public void setPhotos(List<LifePhotoBean> photos) {
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The branch is chosen by position and the flag, so the flag has to stay the same between
        // building and destroying page 0; detaching keeps the fragment for the tag lookup in
        // instantiateItem.
        if (position == 0 && useFragmentFirstPage) {
            fragmentManager.beginTransaction().detach((Fragment) object).commitAllowingStateLoss();
        } else {
            container.removeView((View) object);
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public long getItemId(int position) {
        return position;
    }

    public void setUseFragmentFirstPage(boolean useFragmentFirstPage) {
        this.useFragmentFirstPage = useFragmentFirstPage;
    }

    public void removeFragment() {
        // Removes the instance from setFragment entirely, whereas destroyItem only detaches it.
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

}
