/*
 * Full-screen pager over the user's life photos. The photos come from the "photoList" intent extra
 * or, when that is absent or empty, are loaded through PhotoLoader into LifePhotoCache.
 * currentIndex follows the shown page and drives three actions: setting the photo as the header
 * background, sending a gift and deleting. Presenters report back through the listener callbacks;
 * a background success writes the URL into the cached UserInfo, and a delete posts a PhotoEvent on
 * EventBus, then trims the list and re-syncs the pager, counter and description. A billboard loads
 * on create and refreshes on the ad-update broadcast.
 */
package com.cyvaza.myhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.launcher.JumpRouter;
import syvelio.mage.utils.NetUtil;
import syvelio.mage.utils.StringUtil;
import syvelio.mage.log.LogUtil;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.utils.ProgressUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.listeners.PhotoLoadListener;
import com.cyvaza.framework.listeners.PhotoChangeListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_PhotoViewPagerAdapter;
import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_HackyViewPager;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.listeners.PhotoDeleteListener;
import com.cyvaza.myhome.cache.LifePhotoCache;
import com.cyvaza.myhome.presenters.PhotoLoader;
import com.cyvaza.myhome.presenters.DeletePhotoPresenter;
import com.cyvaza.framework.presenters.user.UpdateUserPresenter;
import com.cyvaza.framework.gift.GiftSendAction;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 照片浏览页面(背景设置、送礼物、删除)
 */
public class MyPhotoActivity extends JY_Activity implements ViewPager.OnPageChangeListener, View.OnClickListener
        , PhotoLoadListener, PhotoChangeListener, PhotoDeleteListener
{
    private int currentIndex;// 当前选中的item位置
    private UserInfo userInfo;// 当前登录用户信息

    private JY_HackyViewPager photoPager;// 照片轮播
    private JY_PhotoViewPagerAdapter photoAdapter;// ViewPager适配器

    private TextView settingBgText;// 设置背景
    private TextView sendGiftText;// 送礼物
    private TextView deleteText;// 删除
    private TextView descText;// 描述
    private TextView indexText;// 序号
    private BillBoardLayout billBoard;//广告位

    // 另类的防止重复点击标志位
    private boolean deleting;// 是否删除情境中

    // 待设置为背景的照片地址
    private String pendingPhotoId;// 保存临时数据，在设置背景成功后，将其保存为头像背景

    /**
     * Last position recorded by showPhoto; starting at -1 lets the first call always record its
     * position.
     */
    private int selectedPosition = -1;
    /**
     * Null until the intent or onLoadSuccess supplies it; every action indexes it with
     * currentIndex.
     */
    private ArrayList<LifePhotoBean> photoList = null;
    /**
     * Reused across setBackground calls, so keys put earlier stay in later requests.
     */
    private JSONObject params = new JSONObject();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Read before initViews, which needs userInfo.sex for the adapter.
        userInfo = UserCache.getUserInfo();
        photoList = (ArrayList<LifePhotoBean>) getIntent().getSerializableExtra("photoList");
        currentIndex = getIntent().getIntExtra("selectedIndex", 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_my_home_activity_my_photo);

        initViews();

        if (photoList != null && photoList.size() > 0)
        {
            deleteText.setEnabled(true);
            photoAdapter.setData(photoList);
            photoAdapter.notifyDataSetChanged();
            // setCurrentItem(0) on a pager already at 0 fires no onPageSelected, so the first
            // photo's labels are filled directly. Any other index reaches showPhoto through
            // onPageSelected.
            if (currentIndex == 0)
            {
                showPhoto(0);
            }
            else
            {
                photoPager.setCurrentItem(currentIndex);
            }
        }
        else
        {
            // No photos were passed in, so they are fetched; onLoadSuccess fills the pager.
            requestPhotos();
        }

        billBoard.load(this, "134000_1");
        // Ad updates arrive in onReceive, which refreshes the billboard.
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.ad.update"});

    }

    private void initViews()
    {
        billBoard = (BillBoardLayout) findViewById(R.id.billboard_layout);

        photoPager = (JY_HackyViewPager) findViewById(R.id.photo_pager);
        settingBgText = (TextView) findViewById(R.id.tv_setting_bg);
        sendGiftText = (TextView) findViewById(R.id.tv_send_gift);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        descText = (TextView) findViewById(R.id.tv_desc);
        indexText = (TextView) findViewById(R.id.tv_index);
        // 设置Adapter
        photoAdapter = new JY_PhotoViewPagerAdapter(this, userInfo.sex);
        photoPager.setAdapter(photoAdapter);

        settingBgText.setOnClickListener(this);
        sendGiftText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // Every page change goes through onPageSelected into showPhoto.
        photoPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        // Each action works on the photo at currentIndex.
        if (i == R.id.tv_setting_bg)
        {
            // 设置头像背景
            setBackground(252, photoList.get(currentIndex).url);
        }
        else if (i == R.id.tv_send_gift)
        {
            // 检查网络
            if (NetUtil.isNetworkAvailable(MyPhotoActivity.this) == false)
            {
                ToastUtil.show(R.string.jy_network_not_available, false);
            }
            else
            {
                // 检查登录
                if (StringUtil.isEmpty(UserCache.getToken()))
                {
                    JumpRouter.build("JY_Login").start(MyPhotoActivity.this);
                }
                else
                {
                    // The gift is sent with the user's own uid.
                    new GiftSendAction(userInfo.uid).send(MyPhotoActivity.this);
                }
            }
        }
        else if (i == R.id.tv_delete)
        {
            // Ignores repeated taps until needDismissProgress clears the flag.
            if (deleting == false)
            {
                deleting = true;
                deletePhoto();
                LogUtil.log("delete", "selectIndex====" + currentIndex + "====lifePhotoList.size()====" + photoList.size());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        LogUtil.log("J_NET_MANAGER========flag", "" + photoList.get(position).flag);
        // Updates the labels and currentIndex for the new page.
        showPhoto(position);
        LogUtil.log("delete", "" + currentIndex);

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Syncs the set-background button, description and counter with the photo at position; only
     * flag "0" shows the button. Position 0 of 5 photos gives "1/5".
     */
    private void showPhoto(int position)
    {
        // 是否显示背景设置
        setSettingBgVisible("0".equals(photoList.get(position).flag));

        // 是否显示照片描述
        if (StringUtil.isEmpty(photoList.get(position).description) == false)
        {
            descText.setText(photoList.get(position).description);
            descText.setVisibility(View.VISIBLE);
        }
        else
        {
            descText.setVisibility(View.GONE);
        }

        // 显示照片序号
        indexText.setText((position + 1) + "/" + photoList.size());
        // currentIndex changes only here and in onPhotoDeleted.
        if (selectedPosition != position)
        {
            currentIndex = position;
            selectedPosition = position;
        }
    }

    /**
     * 请求婚恋照片列表
     */
    private void requestPhotos()
    {
        // 加载婚恋照片
        PhotoLoader photoLoader = new PhotoLoader(this);
        // Results arrive in onLoadSuccess or onLoadError.
        photoLoader.load(this, userInfo.uid);
    }

    @Override
    public void onLoadSuccess()
    {
        // 加载成功
        deleteText.setEnabled(true);

        // 显示婚恋照
        if (LifePhotoCache.getInstance().getPhotoList().isEmpty() == false)
        {
            // Copied so that removing from photoList on delete leaves the cached list unchanged.
            photoList = new ArrayList<LifePhotoBean>(LifePhotoCache.getInstance().getPhotoList());
            photoAdapter.setData(photoList);
            photoAdapter.notifyDataSetChanged();
            // showPhoto is called as well, because moving to page 0 while already on it fires no
            // selection callback.
            photoPager.setCurrentItem(0);
            showPhoto(0);
        }

    }

    @Override
    public void onLoadError()
    {

    }

    private void setBackground(int cmd, String url)
    {
        // Keeps the URL, not the extracted id, for onUpdateUserBackSuccess to store as
        // backgroundUrl.
        pendingPhotoId = url;// 临时保存数据
        //通过url获取photoId
        String photoId = extractPhotoId(url);
        try
        {
            // cmd becomes the JSON key as a string; put replaces any earlier value under that key.
            params.put("" + cmd, photoId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        //发送请求进行设置
        UpdateUserPresenter updateUserPresenter = new UpdateUserPresenter(this);
        updateUserPresenter.update(this, params);
    }

    @Override
    public void onUpdateUserBackSuccess(String str)
    {
        ToastUtil.show(str, true);
        // Saved to UserCache, so MyHomeActivity, which reloads the cache in onResume, shows the
        // new background.
        userInfo.backgroundUrl = pendingPhotoId;
        UserCache.saveUserInfo(userInfo);
    }


    @Override
    public void onUpdateUserBackFail(String str)
    {
        ToastUtil.show(str, false);
    }

    @Override
    public void needShowProgress()
    {
        ProgressUtil.show(this);
    }

    @Override
    public void needDismissProgress()
    {
        // Also ends the delete lock, so another delete tap is accepted once the presenter hides
        // progress.
        ProgressUtil.dismiss();
        // 解除删除操作的锁定
        deleting = false;
    }

    private void deletePhoto()
    {
        // Stops on an empty list or an index past the end before the URL is read.
        if (photoList.size() == 0 || currentIndex >= photoList.size())
        {
            return;
        }

        String photoUrl = photoList.get(currentIndex).url;
        String photoid = extractPhotoId(photoUrl);
        LogUtil.log("pid", photoid);
        DeletePhotoPresenter deletePhotoPresenter = new DeletePhotoPresenter(this);
        deletePhotoPresenter.delete(this, photoid);
    }

    // 根据路径获得照片id
    private String extractPhotoId(String url)
    {
        String photoId = null;
        // Searches only the slice after the last "/" that ends ahead of the last ".". The loop
        // keeps the last run of digits it finds and returns null if there are none.
        String temp = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".") - 1);
        Pattern r = Pattern.compile("(\\d+)");
        Matcher m = r.matcher(temp);
        while (m.find())
        {
            photoId = m.group(1);
        }
        return photoId;
    }

    @Override
    public void onReceive(String type, Intent data)
    {
        super.onReceive(type, data);
        // Only the ad-update action is handled here; every other action goes only to super.
        if ("com.cyvaza.re.action.ad.update".equals(data.getAction()))
        {
            billBoard.refresh();
        }
    }

    /**
     * EventBus payload naming the photo removed on this screen.
     */
    public class PhotoEvent
    {
        public LifePhotoBean photo;
    }

    @Override
    public void onPhotoDeleted(String msg)
    {
        // 成功，移除列表，判断
        PhotoEvent event = new PhotoEvent();
        // Taken before removal so the event carries the deleted photo.
        event.photo = photoList.get(currentIndex);
        EventBus.getDefault().post(event, "com.cyvaza.action.update.photo");

        photoList.remove(currentIndex);
        if (photoList.size() == 0)
        {
            photoAdapter.notifyDataSetChanged();
            // With nothing left to browse, the screen closes.
            finish();
        }
        else
        {
            photoAdapter.setData(photoList);
            photoAdapter.notifyDataSetChanged();
            if (currentIndex == photoList.size())
            {
                // Deleting the last item moves back one: with 3 photos at index 2, the list
                // shrinks to 2 and the index becomes 1. Other deletions keep the index, which now
                // points at the next photo.
                --currentIndex;
            }
            // The pager may stay on the same index and fire no onPageSelected, so the labels below
            // are refreshed by hand.
            photoPager.setCurrentItem(currentIndex);
            // 删除后仍有照片，则显示删除后当前照片的描述
            if (StringUtil.isEmpty(photoList.get(currentIndex).description) == false)
            {
                descText.setText(photoList.get(currentIndex).description);
                descText.setVisibility(View.VISIBLE);
            }
            else
            {
                descText.setVisibility(View.GONE);
            }

            // 显示当前照片序号
            indexText.setText((currentIndex + 1) + "/" + photoList.size());

            // 是否显示背景设置
            setSettingBgVisible("0".equals(photoList.get(currentIndex).flag));
        }
    }

    public void setSettingBgVisible(boolean visible)
    {
        if (visible)
        {
            settingBgText.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            settingBgText.setVisibility(View.INVISIBLE);
        }
    }
}
