/*
 * Feeds a ViewPager one new fragment per JYFLifePhotoBean, and each fragment receives its bean in
 * its arguments under "LifePhotoBean". Beans whose getIndex() is 2 open a ProfileVideoPlayFragment
 * and the rest open a PreviewImgFragment. setPhotos swaps the list. Because getItemPosition
 * answers POSITION_NONE for any non-empty list, a following notifyDataSetChanged rebuilds every
 * page instead of keeping the old fragments.
 */
package com.cyvaza.lib.profile.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvaza.lib.profile.fragment.PreviewImgFragment;
import com.cyvaza.lib.profile.fragment.ProfileVideoPlayFragment;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;

import java.util.ArrayList;

public class ShowPhotoAdapter extends FragmentStatePagerAdapter {

    private ArrayList<JYFLifePhotoBean> photos = new ArrayList<>();
    private FragmentManager fragmentManager;

    public ShowPhotoAdapter(FragmentManager fm, ArrayList<JYFLifePhotoBean> photos) {
        super(fm);
        this.fragmentManager = fm;
        this.photos = photos;
    }


    @Override
    public Fragment getItem(int position) {

        JYFLifePhotoBean bean = photos.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LifePhotoBean", bean);

        // Only the value 2 picks the video fragment; every other index falls through to the image
        // preview.
        if (bean.getIndex() == 2) {
            ProfileVideoPlayFragment fragment = new ProfileVideoPlayFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            PreviewImgFragment fragment = new PreviewImgFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * 获取item状态
     */
    @Override
    public int getItemPosition(Object obj) {

        if (photos.size() > 0) {
            // Marks every page as gone, which forces the pager to destroy and recreate all
            // fragments so they show the current list.
            return POSITION_NONE;
        }

        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * 销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    public void setPhotos(ArrayList<JYFLifePhotoBean> photos) {
        this.photos = photos;
    }
}
