/*
 * Pages through profile photos in a ViewPager where the last page is always a Fragment from
 * setLastFragment, and page 0 can be one from setFirstFragment when useFirstFragment is set.
 * Fragment pages are added to, or reattached in, the FragmentManager under a tag built from the
 * container id and position, and detached when they leave so the tag lookup finds them again.
 * Every other page is an inflated PhotoView that Glide fills from the bean's photoId. The photo
 * list and the fragments in use must be set before the pager builds pages.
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
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ProfilePhotoFragmentPagerAdapter extends PagerAdapter {

    Activity activity;
    private List<LifePhotoBean> photos;
    /**
     * Shown on the last page whenever no fragment with that page's tag is already in the manager.
     */
    private Fragment lastFragment;
    /**
     * Used for page 0 only when useFirstFragment is true.
     */
    private Fragment firstFragment;

    private LayoutInflater inflater;
    private int placeholderRes;
    private final FragmentManager fragmentManager;

    private boolean useFirstFragment;

    public ProfilePhotoFragmentPagerAdapter(Activity activity, String url, FragmentManager fragmentManager, boolean useFirstFragment) {
        super();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.placeholderRes = 0;
        this.inflater = LayoutInflater.from(activity);
        this.useFirstFragment = useFirstFragment;

    }


    /**
     * Same tag format as the androidx FragmentPagerAdapter; container id 7 and position 2 give
     * android:switcher:7:2.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void setFirstFragment(Fragment fragment) {
        firstFragment = fragment;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The last-page check runs first, so with one photo page 0 becomes the last fragment even
        // if useFirstFragment is set; with three photos and the flag set, page 0 is the first
        // fragment, page 1 a photo and page 2 the last fragment.
        if (position == photos.size() - 1) {
            FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();
            final long itemId = getItemId(position);
            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                // Reattaching a fragment already tagged for this page avoids adding a second copy.
                mCurTransaction.attach(fragment).commitAllowingStateLoss();
            } else {
                fragment = lastFragment;
                mCurTransaction.add(container.getId(),
                        lastFragment,
                        makeFragmentName(container.getId(), itemId)).commitAllowingStateLoss();
            }

            // The fragment starts with its menu hidden and marked not visible to the user, as a
            // fresh pager page would be.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            return fragment;
        } else if (position == 0 && useFirstFragment) {
            FragmentTransaction mCurTransaction1 = fragmentManager.beginTransaction();
            final long itemId = getItemId(position);
            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction1.attach(fragment).commitAllowingStateLoss();
            } else {
                fragment = firstFragment;
                mCurTransaction1.add(container.getId(),
                        firstFragment,
                        makeFragmentName(container.getId(), itemId)).commitAllowingStateLoss();
            }

            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            return fragment;
        }
        // Reached only for pages that are neither fragment page, so the last bean's photo is never
        // loaded here.
        View imageLayout = inflater.inflate(R.layout.jy_framework_item_photo_view, null);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photo_view);
        final RelativeLayout loadingLayout = (RelativeLayout) imageLayout.findViewById(R.id.loading_layout);
        final TextView loadingTxt = (TextView) imageLayout.findViewById(R.id.loading_txt);

        ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(photos.get(position).photoId)
                .listener(new ProfilePhotoLoadListener(this, loadingLayout, loadingTxt))
                .placeholder(placeholderRes))
                .error(placeholderRes))
                .into(imageView);

        imageView.setOnPhotoTapListener(new ProfilePhotoTapListener(this));

        loadingLayout.setOnClickListener(new ProfilePhotoClickListener(this));

        // Adding at index 0 and returning the same view keeps the view itself as the page key for
        // isViewFromObject.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment ? ((Fragment) object).getView() == view : view == object;
    }

    public void setPhotos(List<LifePhotoBean> photos) {
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The branch is chosen by the object's type, so it does not depend on useFirstFragment;
        // detaching keeps fragments in the manager for the next tag lookup.
        if (object instanceof Fragment) {
            fragmentManager.beginTransaction().detach((Fragment) object).commitAllowingStateLoss();
        } else {
            container.removeView((View) object);
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE rebuilds every page after notifyDataSetChanged, so new photos or fragments
        // take effect.
        return POSITION_NONE;
    }

    public void setLastFragment(Fragment fragment) {
        lastFragment = fragment;
    }

    public long getItemId(int position) {
        return position;
    }
}
