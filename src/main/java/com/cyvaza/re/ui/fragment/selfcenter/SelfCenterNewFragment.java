/*
 * Shows the current user from UserManager as a profile page: avatar, frame, background, nickname,
 * info completion progress, level text, badge icons, a VIP block and a list built from itemList.
 * Loading starts from onPageSelected and onResume when page index 4 is selected or the static
 * needRefresh is set; it calls loadUserDetail and loadSelfInfo, whose callbacks receive this
 * fragment. onCreate registers the fragment with the host DesktopActivity and with EventBus, and
 * initViews registers a broadcast receiver; onDestroy undoes all three. Avatar, background and
 * frame also reload on EventBus events, and a picked image is size-checked in onActivityResult
 * before uploadAvatar sends it.
 */
package com.cyvaza.re.ui.fragment.selfcenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.j_libs.listener.BaseClickListener;
import com.cyvaza.j_libs.util.LogUtil;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.common.ResourceUtil;
import com.cyvaza.re.data.beans.SelfCenterItem;
import com.cyvaza.re.data.beans.VipInfo;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.network.request.ProfileRequest;
import com.cyvaza.re.network.request.FrameRequest;
import com.cyvaza.re.network.request.AvatarUploadRequest;
import com.cyvaza.re.util.ImageFileUtil;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.ImagePickHelper;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.activity.PageListener;
import com.cyvaza.re.ui.activity.gift.ShoppingCenter;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.fragment.selfcenter.adapter.SelfCenterAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

public class SelfCenterNewFragment extends BaseFragment implements PageListener {

    /**
     * Stays -1 until onPageSelected stores an index, and onDestroy resets it to -1; only the value
     * 4 triggers loading.
     */
    private int pageIndex = -1;
    private ImageView settingButton;
    ImageView bgImage, avatarImage, photoFrameImage;
    private TextView nameText, nickNameText, progressText;
    UserInfo userData;
    private LinearLayout infoLayout;
    private LinearLayout giftLayout;
    private LinearLayout dressLayout;
    private LinearLayout albumLayout;
    private RecyclerView giftRecyclerView;
    private SelfCenterAdapter adapter;
    /**
     * Request body for requestData, which sends the map as it stands, so callers fill it first.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Rows for the adapter; onPageSelected treats an empty list as having no data yet and loads.
     */
    ArrayList<SelfCenterItem> itemList = new ArrayList<>();
    private RelativeLayout photoLayout, frameLayout;
    LinearLayout headerLayout;
    LinearLayout bottomLayout;
    private LinearLayout vipLayout;
    ImageView vipBadge;
    private TextView descText;
    private File avatarFile;
    private LinearLayout contentLayout;
    LinearLayout gifContainer;
    GifImageView gifImage;
    private TextView menuText;
    private SelfCenterReceiver receiver;
    private ProgressBar progressBar;
    TextView levelText;
    private ImageView settingsIcon;
    private View clickArea;
    Activity activity;
    JRefreshLayout refreshLayout;
    VipInfo vipInfo;
    /**
     * Static, so any code can ask for a reload; the next onResume clears it and reloads even when
     * page 4 is not selected.
     */
    public static boolean needRefresh = false;
    /**
     * One listener instance serves every view wired in bindListeners, and it receives this
     * fragment.
     */
    private BaseClickListener clickListener = new SelfCenterClickListener(this);
    boolean isFirst = true;

    /**
     * Needs the view fields that initViews sets, or each setOnClickListener call throws
     * NullPointerException; onActivityCreated calls it.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SelfCenterRefreshListener(this));
        photoLayout.setOnClickListener(clickListener);
        settingsIcon.setOnClickListener(clickListener);
        clickArea.setOnClickListener(clickListener);
        frameLayout.setOnClickListener(clickListener);
        giftLayout.setOnClickListener(clickListener);
        dressLayout.setOnClickListener(clickListener);
        albumLayout.setOnClickListener(clickListener);
        menuText.setOnClickListener(clickListener);
        vipLayout.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        bottomLayout.setOnClickListener(clickListener);
    }

    /**
     * The response is handled by the callback, which holds this fragment, not here.
     */
    final void loadSelfInfo() {
        new FrameRequest(activity).send(new SelfInfoCallback(this));
    }

    /**
     * The VIP block ends up visible only when vipInfo is non-null; the adapter is then rebuilt
     * from itemList.
     */
    final void refreshContent() {
        contentLayout.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.VISIBLE);
        if (vipInfo == null) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            // Icon loading is skipped when the URL is empty or the literal text "null", so the
            // badge keeps what it showed before.
            if (!TextUtils.isEmpty(vipInfo.iconUrl) && !vipInfo.iconUrl.equals("null")) {
                h_2.a(this).a(vipInfo.iconUrl).h().a(new VipIconLoadListener(this)).a(2130838374).b(2130838374).a(vipBadge);
            }
            descText.setText(vipInfo.description);
        }
        // A type 3 row goes just before the last entry: a list of 3 items becomes 4, with the new
        // row at index 2. An empty list stays empty, and each call inserts one more such row.
        SelfCenterItem itemBean = new SelfCenterItem();
        itemBean.type = 3;
        if (itemList.size() != 0) {
            itemList.add(itemList.size() - 1, itemBean);
        }
        // A new adapter on each call, over the same itemList instance.
        adapter = new SelfCenterAdapter(getActivity(), itemList);
        giftRecyclerView.setAdapter(adapter);
    }

    final void updateUserInfo() {

        // Re-read on each call so the views follow the latest user held by UserManager.
        userData = UserManager.getUser();

        //---------------------------------------------设置头像显示
        if (!TextUtils.isEmpty(userData.avatarUrl) && !userData.avatarUrl.equals("null")) {
            h_2.a(getActivity()).a(userData.avatarUrl).h().a(new AvatarLoadListener(this)).a(2130838111).b(2130838111).a(avatarImage);
        }

        //---------------------------------------------设置头像框显示
        if (!TextUtils.isEmpty(userData.photoFrameUrl) && !userData.photoFrameUrl.equals("null")) {
            h_2.a(this).a(userData.photoFrameUrl).h().a(new FrameLoadListener(this)).a(2130838374).b(2130838374).a(photoFrameImage);
        }

        //---------------------------------------------设置背景显示
        if (!TextUtils.isEmpty(userData.backgroundUrl) && !userData.backgroundUrl.equals("null")) {

            h_2.a(this)
                    .a(userData.backgroundUrl)
                    .a(200, 100)
                    .a()
                    .a(new BackgroundLoadListener(this))
                    .a(2130838407)
                    .b(2130838407)
                    .a(bgImage);
        }

        //nick ,nickNameText ,progressBar   progressText
        if (userData.nicknameStyle == 1) {
            nickNameText.setTextColor(getResources().getColor(2131624312));
        }
        nickNameText.setText(userData.nickname);
        // Non-numeric, empty or null infoCompletion gives progress 0. "72.5" gives progress
        // 72 while the text shows "72.5%".
        Float filedNum = 0f;
        if (!TextUtils.isEmpty(userData.infoCompletion)) {
            try {
                filedNum = Float.parseFloat(userData.infoCompletion);
            } catch (NumberFormatException e) {
            }
        }
        progressBar.setProgress(filedNum.intValue());
        progressText.setText(getString(2131231319) + userData.infoCompletion + "%");

        // The level is 1-based here: level 1 reads index 0 of the array resource.
        String level = ResourceUtil.getArrayString(2131558476, userData.level - 1);

        levelText.setText(level);

        addLevelIcons();
    }

    private void addLevelIcons() {
        LinearLayout capsuleContainer = (LinearLayout) findView(R.id.ll_tag_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is reused for every icon, so all icons share the same right margin.
        layoutParams.rightMargin = (int) getResources().getDimension(2131361943);
        // Cleared first so that repeated calls do not stack icons.
        capsuleContainer.removeAllViews();
        List<Integer> temp = new ArrayList<>();
        List<Integer> iconList = ClientInfo.parseIdList(userData.badges);
        // 按固定顺序挑出要显示的图标，最多显示6个
        if (iconList.contains(40))
            temp.add(40);
        if (iconList.contains(38))
            temp.add(38);
        if (iconList.contains(41))
            temp.add(41);
        if (iconList.contains(150))
            temp.add(150);
        if (iconList.contains(115))
            temp.add(115);
        if (iconList.contains(15002))
            temp.add(15002);
        if (iconList.contains(15003))
            temp.add(15003);
        // With all seven ids present the loop stops before index 6, so 15003 is not shown. Each id
        // appears at most once, however often badges lists it, because only contains is checked.
        for (int i = 0; i < temp.size(); i++) {
            if (i > 5)
                break;
            ImageView levelImage = new ImageView(getActivity());
            levelImage.setImageResource(ResourceUtil.getBadgeIcon(temp.get(i)));
            capsuleContainer.addView(levelImage, i, layoutParams);
        }
    }

    private void uploadAvatar() {
        // Uses avatarFile from onActivityResult case 6, and sends its path under the name
        // "avatar".
        new AvatarUploadRequest().upload(new AvatarUploadCallback(this), avatarFile.getAbsolutePath(), "avatar");
    }

    final void loadUserDetail() {
        // userData must already be set, as onCreate does, because its uid selects the profile to
        // load.
        new ProfileRequest(getActivity()).load(new UserDetailCallback(this), userData.uid);
    }

    /**
     * The loading dialog shows before the update is sent, code and avatar go to the callback with
     * this fragment, and params must be filled beforehand.
     */
    final void requestData(int code, final String avatar) {
        ActivityUtil.showLoadingDialog(getActivity());
        new ProfileRequest(getActivity()).update(new ProfileUpdateCallback(this, code, avatar), params);
    }


    @Override
    protected void initViews() {
        headerLayout = (LinearLayout) findView(R.id.framelayout_head);
        bottomLayout = (LinearLayout) findView(R.id.linearlayout_bottom);
        settingButton = (ImageView) findView(R.id.imageview_edit);
        nameText = (TextView) findView(R.id.name);
        refreshLayout = (JRefreshLayout) findView(R.id.refreshLayout);
        bgImage = (ImageView) findView(R.id.avatar_blur_background);
        photoLayout = (RelativeLayout) findView(R.id.relativelayout_photo);
        frameLayout = (RelativeLayout) findView(R.id.frame_layout);
        avatarImage = (ImageView) findView(R.id.photo);
        photoFrameImage = (ImageView) findView(R.id.imageview_photo_frame);
        nickNameText = (TextView) findView(R.id.textview_nickname);
        progressBar = (ProgressBar) findView(R.id.progressbar_user_info);
        progressText = (TextView) findView(R.id.textview_progress);
        settingsIcon = (ImageView) findView(R.id.imageview_setting_other);
        clickArea = findView(R.id.clickarea);
        infoLayout = (LinearLayout) findView(R.id.layout_user_info);
        giftLayout = (LinearLayout) findView(R.id.layout_gift);
        dressLayout = (LinearLayout) findView(R.id.dress);
        albumLayout = (LinearLayout) findView(R.id.photo_layout);
        vipLayout = (LinearLayout) findView(R.id.vip_layout);
        vipBadge = (ImageView) findView(R.id.vip_badge);
        descText = (TextView) findView(R.id.textview_vip_desc);
        giftRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        giftRecyclerView.setLayoutManager(layoutManager);
        contentLayout = (LinearLayout) findView(R.id.vip_content);
        levelText = (TextView) findView(R.id.vip_userlevel_tv);
        menuText = (TextView) findView(R.id.more);
        gifContainer = (LinearLayout) findView(R.id.container_);

        ((DesktopActivity) getActivity()).loadAd("151000_1",gifContainer);
        gifImage = new GifImageView(getActivity());
        receiver = new SelfCenterReceiver(this);

        IntentFilter filter = new IntentFilter("com.cyvaza.re.action.gift.interact");
        filter.addAction("com.cyvaza.re.action.ad.update");
        filter.addAction("com.cyvaza.re.action.unlockall");
        // Registered on the host activity for three actions and unregistered in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Subscriber(tag = "com.brocast.avatar.change")
    public void changeAvatar(String imgUrl) {
        // The URL comes from the user re-read from UserManager, not from imgUrl, so the stored
        // user must already hold the new value when the event arrives; the background and frame
        // handlers below work the same way.
        userData = UserManager.getUser();
        if (!TextUtils.isEmpty(userData.avatarUrl) && !userData.avatarUrl.equals("null")) {
            h_2.a(this).a(userData.avatarUrl).h().a(new AvatarChangeLoadListener(this)).a(2130838111).b(2130838111).a(avatarImage);
        }
    }

    @Subscriber(tag = "com.brocast.blur.life.photo.change")
    public void changeBg(String imgUrl) {
        userData = UserManager.getUser();
        if (!TextUtils.isEmpty(userData.backgroundUrl) && !userData.backgroundUrl.equals("null")) {
            h_2.a(this).a(userData.backgroundUrl).a(200, 100).a().a(new BackgroundChangeLoadListener(this)).a(2130838407).b(2130838407).a(bgImage);
        }
    }

    @Subscriber(tag = "com.brocast.photo.frame.change")
    public void changePhotoFrame(String imgUrl) {
        userData = UserManager.getUser();
        if (!TextUtils.isEmpty(userData.photoFrameUrl) && !userData.photoFrameUrl.equals("null")) {
            h_2.a(this).a(userData.photoFrameUrl).h().a(new FrameChangeLoadListener(this)).a(2130838374).b(2130838374).a(photoFrameImage);
        }
    }

    //移除正在播放的gif图片
    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String msg){
        LogUtil.log("Coder","selfcenterFragment---removeGifImg");
            gifContainer.removeView(gifImage);
    }

    @Override
    protected View createView() {
        // Uses activity, which onCreate sets, so onCreate must run before this.
        return View.inflate(activity, 2130968888, null);
    }

    /** The base's content view: the one this page writes under the name {@link #createView}. */
    @Override
    protected View createContentView() {
        return createView();
    }

    //切换到本页且还没有数据时加载
    @Override
    public void onPageSelected(int pageIndex) {

        this.pageIndex = pageIndex;
        // Requests are sent only while the list is empty, so switching back to a page that already
        // has rows sends nothing.
        if (this.pageIndex == 4) {
            if (itemList == null || itemList.size() <= 0) {
                loadUserDetail();
                showLoading();
                loadSelfInfo();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 6:
                // A null or missing file ends this case without any toast.
                avatarFile = ImageFileUtil.getImageFile(activity, ImagePickHelper.selectedImage, -1);
                if (avatarFile != null && avatarFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, only the size is read and no bitmap is
                    // allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(avatarFile.getAbsolutePath(), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Upload needs a width of at least 110 and a height of at least 135: 120x140
                    // uploads, while 100x200 or 200x130 shows the toast.
                    if (!(width < 110 || height < 135)) {
                        uploadAvatar();
                    } else {
                        ToastUtils.show("上传图像质量太低，请重新选择其他高质量图像上传", false);
                    }
                }

                break;
            // Codes 1 to 3 do nothing; only codes other than 1, 2, 3 and 6 go to
            // ImagePickHelper.handleResult.
            case 1:
            case 2:
            case 3:

                break;
            default:
                ImagePickHelper.handleResult(getActivity(), requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userData = UserManager.getUser();
        activity = getActivity();
        ((DesktopActivity) getHostActivity()).setPageListener(this);
        // Paired with unregister in onDestroy; the subscribers use views that initViews sets.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageIndex = -1;
        if (receiver != null) {
            // Guarded because the receiver is created only in initViews.
            getActivity().unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // needRefresh is cleared before the reload, so one set of the flag gives one reload.
        if (pageIndex == 4 || needRefresh) {
            if (needRefresh)
                needRefresh = false;
            if (ShoppingCenter.isAnimating) {
                // While ShoppingCenter.isAnimating is set, the reload is deferred by 1000 ms
                // through DelayedRefreshRunnable instead of running now.
                J_Application.handler.postDelayed(new DelayedRefreshRunnable(this), 1000);
            } else {
                LogUtil.log("selfCenterFragment", "onResume");
                loadUserDetail();
                loadSelfInfo();
            }
        }
    }
}
