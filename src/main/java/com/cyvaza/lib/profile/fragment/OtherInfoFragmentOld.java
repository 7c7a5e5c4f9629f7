/*
 * Shows another user's profile page: a banner that changes with the collapsing header, a swipeable
 * photo/video strip, a list of profile sections and a bottom bar with like, gift, matchmaking and
 * chat actions. onCreate reads uid and platform and creates the data holders, the create*
 * callbacks build the views, and onActivityCreated starts loading the user. The user info callback
 * rebuilds the section list and also triggers the photo and match-rate requests, whose callbacks
 * fill the header and the user object. The shared user object and the photoState, bannerDark and
 * hasPendingPosition flags connect the request callbacks, the click listener and the banner so
 * that they stay in sync.
 */
package com.cyvaza.lib.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.builder.ActionJumpBuilder;
import syvelio.mage.jump.builder.PageJumpBuilder;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.callback.EmptyStateView;
import com.cyvaza.lib.profile.callback.InviteView;
import com.cyvaza.lib.profile.callback.LifePhotoView;
import com.cyvaza.lib.profile.callback.LikeBackView;
import com.cyvaza.lib.profile.callback.PairResultCallback;
import com.cyvaza.lib.profile.callback.ProfileErrorView;
import com.cyvaza.lib.profile.callback.ProfileSaveView;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.lib.profile.data.InfoGiftData;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.request.AttentionPresenter;
import com.cyvaza.lib.profile.request.BlacklistRequester;
import com.cyvaza.lib.profile.request.InviteRequest;
import com.cyvaza.lib.profile.request.LifePhotoRequest;
import com.cyvaza.lib.profile.request.LikePresenter;
import com.cyvaza.lib.profile.request.MatchRateRequest;
import com.cyvaza.lib.profile.request.RoseRequestHandler;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.lib.profile.request.UserLinkRequester;
import com.cyvaza.lib.profile.viewholder.InfoAdvertViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoBasicInfoViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoBottomEmptyViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoDynamicViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoMonologueViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoRealNameViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoReceiverGiftViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoTagViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoTopViewHolder;
import com.cyvaza.lib.profile.viewholder.TopLifePhotoViewHolder;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFCoordinatorRecyclerViewFragmentTemplate;
import com.cyvaza.libs.framework.util.ApiUrls;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 他人资料Fragment（旧版）
 */
public class OtherInfoFragmentOld extends JYFCoordinatorRecyclerViewFragmentTemplate
        implements ProfileSaveView, EmptyStateView, ProfileErrorView, LikeBackView, PairResultCallback, LifePhotoView, UserInfoView, InviteView {

    /**
     * Replaced as a whole only by onUserInfoLoaded; the like, follow and stop callbacks flip its
     * flags locally instead of reloading it.
     */
    public JYFUser user = new JYFUser();//用户对像
    /**
     * Comes from the "uid" argument on first creation or from CacheStore after a recreate, and is
     * passed to every request this fragment makes.
     */
    public String uid;//用户的ID
    private String platform;//所属的平台

    /**
     * Used only to build the index text in showPhotos, so with its start value the first label
     * reads "1/…".
     */
    private int photoIndex = 0;//当前所浏览到的位置，默认为第一张，也就是 0

    @Override
    public void onCreate(@Nullable Bundle instance) {
        super.onCreate(instance);

        // On a recreate the arguments are not read here; onRestoreState takes uid and platform
        // from the cache instead.
        if (!isRecreated()) {
            uid = getArguments().getString("uid");
            platform = getArguments().getString("platform");
        }

        // Must exist before createCollapsingView, because the photo adapter and its view-type
        // provider read photoData directly.
        photoData = new LifePhotoData();
        infoData = new InfoGiftData();

        // Broadcasts with this action reach onReceiveBroadcast, which schedules a delayed reload
        // of the profile.
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.service.update"});
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The collapsing toolbar shows white once it collapses, which matches the dark-tinted
        // icons set in onCollapsedTop.
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the create* callbacks have built the views, so the request callbacks can
        // safely touch the banner, bottom bar and adapters.
        loadData();
    }

    /**
     * 1、创建Banner
     */

    private View bannerView;//Banner布局
    private TextView bannerTitle;//Banner标题
    private ImageView bannerLeftArrow;//返回按钮
    private ImageView bannerRightImage;//右侧按钮

    @Override
    public void createBanner(FrameLayout bannerContainer) {
        // 创建Banner所需要显示的View
        bannerView = LayoutInflater.from(getContext()).inflate(R.layout.cr_top_banner_coordinator_layout_right_menu, bannerContainer, false);
        // The layout was inflated with attachToRoot false, so it has to be added to the container
        // by hand.
        bannerContainer.addView(bannerView);

        // 设置Banner背景透明
        bannerView.setBackgroundColor(getResColor(R.color.transparent));

        // 添加布局内各个View的引用
        bannerTitle = (TextView) bannerView.findViewById(R.id.banner_title);
        bannerLeftArrow = (ImageView) bannerView.findViewById(R.id.banner_title_left_arrow);
        // Both banner buttons share clickListener, which tells them apart by view id.
        bannerLeftArrow.setOnClickListener(clickListener);
        bannerRightImage = (ImageView) bannerView.findViewById(R.id.banner_right_image);
        // The right icon starts as "more"; onExpandedTop and onCollapsedTop later swap in tinted
        // versions of it or the follow icons.
        bannerRightImage.setImageResource(R.drawable.lib_profile_icon_more);
        bannerRightImage.setOnClickListener(clickListener);
    }

    /**
     * 2、创建下方固定布局
     */

    private ConstraintLayout likeLayout,//喜欢布局
            sendGiftLayout,//送礼布局
            lineLayout,//牵线布局
            chatLayout;//聊天布局
    private ImageView likeIcon,//喜欢图标
            chatIcon;//聊天图标
    private TextView likeText,//喜欢文字
            chatText;//聊天文字

    @Override
    public void createBottomLayout(CoordinatorLayout bottomContainer) {
        // 创建底部布局内容View
        View bottomLayout = LayoutInflater.from(getContext()).inflate(R.layout.lib_profile_activity_other_info_bottom_layout, bottomContainer, false);
        // As with the banner, inflation does not attach the view, so it is added here.
        bottomContainer.addView(bottomLayout);

        // 添加布局内各个View的引用
        likeLayout = (ConstraintLayout) bottomLayout.findViewById(R.id.like_layout);
        sendGiftLayout = (ConstraintLayout) bottomLayout.findViewById(R.id.send_gift_layout);
        lineLayout = (ConstraintLayout) bottomLayout.findViewById(R.id.line_layout);
        chatLayout = (ConstraintLayout) bottomLayout.findViewById(R.id.chat_layout);

        // All four bottom actions go through the shared clickListener and are told apart by view
        // id.
        likeLayout.setOnClickListener(clickListener);
        sendGiftLayout.setOnClickListener(clickListener);
        lineLayout.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);

        likeIcon = (ImageView) bottomLayout.findViewById(R.id.iv_like);
        likeText = (TextView) bottomLayout.findViewById(R.id.tv_like);
        chatIcon = (ImageView) bottomLayout.findViewById(R.id.iv_chat);
        chatText = (TextView) bottomLayout.findViewById(R.id.tv_chat);

        // The gift button is shown only for the "cyvaza" platform; any other value, including
        // null, hides it.
        if ("cyvaza".equals(platform)) {
            sendGiftLayout.setVisibility(View.VISIBLE);
        } else {
            sendGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 3、创建联动布局
     */

    private ImageView topCover;//顶部图片的覆盖图
    private ConstraintLayout noPhotoLayout;//没有照片的布局
    private TextView inviteDesc;//邀请上传文本
    private TextView indexText;//浏览进度
    private RecyclerView photoRecyclerView;//照片列表
    private AdapterForFragment photoAdapter;//照片适配器

    @Override
    public void createCollapsingView(FrameLayout collapsingContainer) {
        // 创建Collapsing所需要显示的View
        View collapsingLayout = LayoutInflater.from(getContext()).inflate(R.layout.lib_profile_activity_other_info_collapsing_view, collapsingContainer, false);
        collapsingContainer.addView(collapsingLayout);

        // 添加布局内各个View的引用
        topCover = (ImageView) collapsingLayout.findViewById(R.id.iv_top_cover);
        noPhotoLayout = (ConstraintLayout) collapsingLayout.findViewById(R.id.no_photo_layout);
        inviteDesc = (TextView) collapsingLayout.findViewById(R.id.tv_invite_desc);
        indexText = (TextView) collapsingLayout.findViewById(R.id.tv_index);

        // 配置Recycler View
        photoRecyclerView = (RecyclerView) collapsingLayout.findViewById(R.id.recycler_view);
        // Keeps the horizontal photo strip out of the coordinator's nested scrolling, so swiping
        // photos does not collapse or expand the header.
        photoRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Snap helper that pages the strip one item at a time and also refreshes indexText for the
        // position a fling will land on.
        PagerSnapHelper mCollapsingPagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                // 根据滑动的速度计算应该滚动到的目标位置
                int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Only targets inside the data get a label; a target at or past the end triggers
                // the "no more" toast instead.
                if (targetPosition >= 0 && targetPosition < photoData.size()) {
                    // 状态为3时，最后一项不计入序号
                    if (photoState == 3) {
                        if (targetPosition == photoData.size() - 1) {
                            indexText.setVisibility(View.INVISIBLE);
                        } else {
                            // With photoState 3 the last item is not counted: for 5 items,
                            // positions 0–3 show "1/4" to "4/4" and position 4 hides the label.
                            indexText.setText((targetPosition + 1) + "/" + (photoData.size() - 1));
                            indexText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        indexText.setText((targetPosition + 1) + "/" + photoData.size());
                        indexText.setVisibility(View.VISIBLE);
                    }
                } else if (targetPosition >= photoData.size()) {
                    // Reached when a fling aims past the last item; the toast is the only effect,
                    // and the snap target is still returned below.
                    showMessage("没有更多数据", 0);
                }

                // The target is computed again from the same arguments, so the label update above
                // never changes where the strip snaps.
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };
        mCollapsingPagerSnapHelper.attachToRecyclerView(photoRecyclerView);

        // Each item's getType picks the holder; types 1 and 2 both use TopLifePhotoViewHolder.
        photoAdapter = AdapterFactory.create(this, new ItemViewTypeProvider(){
            @Override
            public int getViewType(int position) {
                return photoData.getItem(position).getType();
            }
        }).addViewHolder(1, TopLifePhotoViewHolder.class).addViewHolder(2, TopLifePhotoViewHolder.class).setDataProvider(photoData).build();
        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * 4、创建可滑动列表布局
     */

    private AdapterForFragment infoAdapter;//信息适配器
    private LinearLayoutManager layoutManager;//列表的布局管理器
    public ArrayList<InfoItem> infoItems = new ArrayList<>();
    private InfoGiftData infoData = new InfoGiftData();

    @Override
    public void createRecyclerView(RecyclerView recyclerView) {
        // 配置RecyclerView
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundResource(R.color.whiteColor);

        // 配置适配器
        infoData = new InfoGiftData();
        // infoData is replaced just before the adapter is built, so the adapter is bound to this
        // instance; onUserInfoLoaded later clears and refills that same object.
        infoAdapter = AdapterFactory
                .create(this, new ItemViewTypeProvider(){
                    @Override
                    public int getViewType(int position) {
                        // Each item's InfoItem type, set by buildInfoItems, picks the holder
                        // registered for it below.
                        return ((InfoItem) infoData.getItem(position)).getType();
                    }
                }).addViewHolder(0, InfoTopViewHolder.class)//顶部信息
                .addViewHolder(3, InfoRealNameViewHolder.class)//真人认证
                .addViewHolder(2, InfoDynamicViewHolder.class).addViewHolder(1, InfoMonologueViewHolder.class)//个人独白
                .addViewHolder(4, InfoBasicInfoViewHolder.class).addViewHolder(5, InfoAdvertViewHolder.class)
                .addViewHolder(6, InfoTagViewHolder.class)
                .addViewHolder(10, InfoBasicInfoViewHolder.class)//基础信息
                .addViewHolder(11, InfoReceiverGiftViewHolder.class)//收到的礼物
                .addViewHolder(12, InfoBottomEmptyViewHolder.class)//底部空白区域
                .setDataProvider(infoData).build();
        recyclerView.setAdapter(infoAdapter);
    }

    /**
     * 处于顶部
     */
    @Override
    public void onExpandedTop() {
        // bannerDark false makes the banner's right button open the more-popup rather than follow
        // or unfollow.
        bannerDark = false;
        bannerTitle.setText("");

        Drawable leftArrowDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.cr_banner_back_arrow, getResColor(R.color.whiteColor));
        bannerLeftArrow.setImageDrawable(leftArrowDrawable);

        Drawable rightMoreDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.lib_profile_icon_more, getResColor(R.color.whiteColor));
        bannerRightImage.setImageDrawable(rightMoreDrawable);

        // The host must be an OtherInfoActivity, since the cast below would fail for any other
        // activity.
        bannerView.setBackgroundColor(getResColor(R.color.transparent));

        ((OtherInfoActivity) getActivity()).onBannerTransparent();
    }

    /**
     * 没有处于顶部
     */
    @Override
    public void onCollapsedTop() {
        // While collapsed, clickListener treats the right button as follow/unfollow on the
        // "cyvaza" platform.
        bannerDark = true;
        bannerTitle.setText(user.nickname);

        Drawable leftArrowDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.cr_banner_back_arrow, getResColor(R.color.cr_primary_text));
        bannerLeftArrow.setImageDrawable(leftArrowDrawable);

        Drawable rightMoreDrawable;
        // When collapsed on the "cyvaza" platform, the right icon shows the follow state instead
        // of "more". The click handler uses the same condition.
        if ("cyvaza".equals(platform)) {
            // Chooses the icon from user.followed; onError and onInviteSuccess update it again
            // when bannerDark is true.
            if (user.followed == true) {
                //true："已关注"，false："关注"
                rightMoreDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.lib_square_cancel_follow_icon, getResColor(R.color.cr_primary_text));
            } else {
                rightMoreDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.lib_square_unfollow_icon, getResColor(R.color.cr_primary_text));
            }
        } else {
            rightMoreDrawable = syvelio.mage.util.DrawableUtil.getTintedDrawable(getContext(), R.drawable.lib_profile_icon_more, getResColor(R.color.cr_primary_text));
        }
        bannerRightImage.setImageDrawable(rightMoreDrawable);

        ((OtherInfoActivity) getActivity()).onBannerOpaque();
    }

    /**
     * 以下是Activity销毁重建时进行的状态存储操作
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // A null bundle or a missing or empty cache name leaves uid and platform as they are.
        if (savedInstanceState != null) {
            String cacheSpaceName = savedInstanceState.getString("cacheName");
            if (!StringUtil.isEmpty(cacheSpaceName)) {
                // Reads the values stored by onSaveState under the cache name that was saved in
                // the bundle.
                uid = CacheStore.getInstance().getString(cacheSpaceName, "uid");
                platform = CacheStore.getInstance().getString(cacheSpaceName, "platform");
            }
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            // 将uid和平台保存到缓存中
            String cacheName = getClass().getName() + uid;

            // The key is the class name plus uid, so uid "42" gives
            // "com.cyvaza.lib.profile.fragment.OtherInfoFragmentOld42"; only the key goes into the
            // bundle and the values go into CacheStore.
            outState.putString("cacheName", cacheName);
            CacheStore.getInstance().putString(cacheName, "uid", uid).putString(cacheName, "platform", platform);
        }
    }

    /**
     * UI赋值数据
     */

    //本地数据
    private boolean bannerDark = false;//是否已吸顶

    /**
     * 加载数据
     */
    private void loadData() {
        // Each call creates a new request; the result comes back through onUserInfoLoaded or
        // onUserInfoFailed.
        new UserInfoRequest(this).loadUserInfo(this, uid, platform);
    }

    @Override
    public void onUserInfoLoaded(JYFUser retUser, JSONObject retJson) {
        // Photos are requested whether the user info loads or fails, so the header is filled in
        // either case.
        reloadInfo();//加载生活照和视频

        user = retUser;
        boolean isCyvaza = "cyvaza".equals(platform);

        buildInfoItems();
        // The adapter's list is cleared and refilled, then redrawn in full, so a repeated load
        // replaces the sections and does not add to them.
        infoData.clear();
        infoData.addItems(infoItems);
        infoAdapter.notifyDataSetChanged();

        // The like button reflects the server state here; after that, onDoLikeBackSuccess and
        // onInviteSuccess keep it updated.
        likeIcon.setSelected(retUser.liked);
        likeText.setText(retUser.liked ? R.string.lib_profile_cancel_like : R.string.lib_profile_like);

        // Asks for match-rate data, which comes back through onPairResult and is stored on the
        // user.
        loadExtraInfo();
    }

    /**
     * 获取用户信息失败
     */
    @Override
    public void onUserInfoFailed(String errString) {
        // A failed user load still requests photos; the section list stays as it was.
        reloadInfo();
    }

    /**
     * 显示加载动画
     */
    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 创建信息列表
     */
    private void buildInfoItems() {
        // A new list on each call, so the items from an earlier load are dropped.
        infoItems = new ArrayList<>();

        List<Integer> basicList = com.cyvaza.lib.profile.misc.ProfileSectionIds.getTitleResIds();
        for (int i = 0; i < basicList.size(); i++) {
            InfoItem item = new InfoItem();
            // The view type is the index in the title list, so item i is drawn by the holder
            // registered for type i in createRecyclerView.
            item.setType(i);
            // A resource id of 0 means the section has no title, so an empty string is used rather
            // than calling getString.
            if (basicList.get(i)==0){
                item.setTitle("");
            }else{
                item.setTitle(getString(basicList.get(i)));
            }
            // Every item holds the same user reference, so its holder reads the current like and
            // follow flags when it is rebound.
            item.setUser(user);
            infoItems.add(item);
        }
    }

    /**
     * 加载生活照和视频
     */
    private void reloadInfo() {
        // The result arrives in showPhotos or onPhotosEmpty.
        new LifePhotoRequest(this).loadAllPhotosAndVideos(this, uid, platform);
    }

    /**
     * 生活照视频加载成功
     */
    private int photoState = 0;//照片状态，0:默认 1：没有照片（邀请上传） 2：没有视频 3：照片和视频都有
    /**
     * Created in onCreate and shared by the photo adapter, the snap helper and showPhotos.
     */
    public LifePhotoData photoData;//照片数据

    @Override
    public void showPhotos(ArrayList<JYFLifePhotoBean> list, ArrayList<JYFLifePhotoBean> videoList, String sex) {

        // The cover is shown both when photos load and when the list is empty.
        topCover.setVisibility(View.VISIBLE);

        // Any sex value other than "m", including null, gives the female pronoun.
        String sexPronoun = "m".equals(sex) ? "他" : "她";//判断性别代词 "他" :"她"

        photoData.clear();//照片数据清空
        photoData.setPronoun(sexPronoun);//标记代词
        photoData.setData(list, videoList);

        //判断 photoState 状态；

        photoState = 0;
        // A state of 1 is set only when LifePhotoData reports no items; the checks below may
        // override it.
        if (photoData.size() == 0) { // 照片和视频都没有的情况
            photoState = 1;
        }

        // For example, 3 photos and 0 videos give state 2, 3 photos and 1 video give state 3, and
        // no photos leaves state 0 or 1.
        if (list.size() > 0 && videoList.size() == 0) {
            photoState = 2;
        } else if (list.size() > 0 && videoList.size() > 0) {
            photoState = 3;
        }

        switch (photoState) {

            // State 3 and state 0 share this branch: the index is shown and the no-photo layout is
            // hidden.
            case 3:
            default:
                indexText.setVisibility(View.VISIBLE);
                noPhotoLayout.setVisibility(View.GONE);
                break;
            // State 2 shows the index but leaves the no-photo layout's visibility as it was.
            case 2:
                indexText.setVisibility(View.VISIBLE);
                break;
            // State 1 shows the invite prompt with the pronoun filled into the format string, and
            // hides the index.
            case 1:
                noPhotoLayout.setVisibility(View.VISIBLE);
                inviteDesc.setText(String.format(getString(R.string.lib_profile_invite_to_upload_desc), sexPronoun));
                indexText.setVisibility(View.GONE);
                break;
        }

        // Uses the same counting as the snap helper: with 5 items in state 3 the first label is
        // "1/4", otherwise it is "1/5".
        if (photoState == 3) {
            indexText.setText((photoIndex + 1) + "/" + (photoData.size() - 1));
        } else {
            indexText.setText((photoIndex + 1) + "/" + photoData.size());
        }

        // photoData was changed in place, so the whole strip is redrawn.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotosEmpty() {
        // Only the cover is shown; the strip, the index and the no-photo layout are left as they
        // were.
        topCover.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮点击事件
     */

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            // One listener serves the banner, the bottom bar and the popup rows, and picks the
            // branch by view id.
            int id = v.getId();

            if (id == R.id.banner_title_left_arrow) {
                //返回按钮

                getActivity().finish();

            } else if (id == R.id.banner_right_image) {
                //更多按钮

                if ("cyvaza".equals(platform) && bannerDark) {

                    SpmReporter.report(getContext(), "客态页-点击顶部导航关注icon|19.147");

                    // This branch runs only on "cyvaza" while the banner is collapsed; the result
                    // comes back through onError, which flips followed.
                    if (user.followed == true) {
                        unfollowUser();
                    } else {
                        followUser();
                    }

                } else {
                    // The popup view is inflated again on each tap, so the stop text always
                    // matches user.stopped at that moment.
                    initMorePopup();
                    // The x offset is the screen width minus 130dp, the same width showPopup gives
                    // the popup.
                    showPopup(bannerRightImage, ScreenUtil.getScreenWidth((Context) getActivity()) - DensityUtil.dp2px(getActivity(), 130), 0);
                }
            } else if (id == R.id.report_layout) {
                //跳转到举报页面

                ActionJumpBuilder
                        .create("JY_WebBrowser")
                        .putString("url", ApiUrls.buildReportUrl(uid, platform))
                        .go(OtherInfoFragmentOld.this);

            } else if (id == R.id.stop_layout) {
                //停止或者取消停止

                if (user.stopped == true) {
                    // Both blacklist calls come back through onEmpty, which flips user.stopped and
                    // the popup text.
                    cancelStop();
                } else {
                    stopUser();
                }
            } else if (id == R.id.like_layout) {

                SpmReporter.report(getContext(), "客态页-点击喜欢ta|19.73");
                // Passing liked as the canceled flag means a user who is already liked only gets a
                // tip, and no unlike request is sent.
                likeUser(user.liked, "19.73");

            } else if (id == R.id.send_gift_layout) {

                // The gift tap is only reported; no other action follows here.
                SpmReporter.report(getContext(), "客态页-点击送礼|19.74");

            } else if (id == R.id.line_layout) {

                SpmReporter.report(getContext(), "客态页-点击牵线|19.75");

                // A new handler is made for each tap and is given the same spm code as the report
                // above.
                RoseRequestHandler roseRequest = new RoseRequestHandler();
                roseRequest.sendRequest(OtherInfoFragmentOld.this, uid, platform, "19.75");

            } else if (id == R.id.chat_layout) {

                SpmReporter.report(getContext(), "客态页-点击聊天|19.110");

                // Chat opens only for the "cyvaza" platform; on other platforms the tap is
                // reported and nothing else happens.
                if ("cyvaza".equals(platform)) {
                    // 跳转聊天页
                    PageJumpBuilder.create("JY_ChatDetail")
                            .putString("uid", uid)
                            .putInt("src", 106000)
                            .putBoolean("showChatAdvert", true)
                            .go(getActivity());
                }

            } else if (id == R.id.tv_reliability) {
                //可靠
                rateUser(1, "");

            } else if (id == R.id.tv_charm) {
                //魅力
                rateUser(2, "");
            }
        }
    };

    /*＠＠＠＠＠＠＠ 更多弹出框的方法 ＠＠＠＠＠＠＠＠*/

    private View morePopupView;//更多弹出框的背景布局
    /**
     * These fields belong to the latest popup only; initMorePopup replaces them each time it runs.
     */
    private RelativeLayout stopLayout,//停止按钮布局
            reportLayout;//举报按钮布局
    private TextView stopText;//停止文本，根据停止状态而改变
    private PopupWindow morePopup;//弹出框

    //初始化弹出框
    private void initMorePopup() {
        // Inflated without a parent because the popup window is its host.
        morePopupView = getLayoutInflater().inflate(R.layout.lib_profile_popup_window_more, null);
        stopLayout = (RelativeLayout) morePopupView.findViewById(R.id.stop_layout);
        reportLayout = (RelativeLayout) morePopupView.findViewById(R.id.report_layout);
        stopText = (TextView) morePopupView.findViewById(R.id.tv_stop);

        // Shows "unstop" when the user is already stopped, and "stop" otherwise.
        stopText.setText(user.stopped ? R.string.cr_unstop : R.string.cr_stop);

        reportLayout.setOnClickListener(clickListener);
        stopLayout.setOnClickListener(clickListener);
    }

    //显示弹出框。xOffset、yOffset 为相对锚点的偏移，单位px
    private void showPopup(final View anchor, int xOffset, int yOffset) {

        // 设置弹出窗体宽
        morePopup = new PopupWindow(morePopupView, DensityUtil.dp2px(getContext(), 130), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置透明背景
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        morePopupView.setPadding(0, 0, 0, 0);

        // 点击外部时关闭弹出框
        morePopup.setOutsideTouchable(true);
        // Being focusable and touchable outside lets a tap outside the popup dismiss it.
        morePopup.setFocusable(true);
        morePopup.showAsDropDown(anchor, xOffset, yOffset);

        // On dismiss the anchor is deselected, whatever closed the popup.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
    }

    // 停止按钮
    private void stopUser() {
        // The outcome comes back through onEmpty.
        new BlacklistRequester(this).addToBlacklist(this, uid, platform);
    }

    /*取消停止*/
    private void cancelStop() {
        new BlacklistRequester(this).removeFromBlacklist(this, uid, platform);
    }

    @Override
    public void onEmpty() {

        // Flips the stopped flag instead of reading it from the response, so each call switches it
        // once.
        user.stopped = !user.stopped;

        // 取消拉黑、加入拉黑成功后，刷新拉黑/取消拉黑的文字
        stopText.setText(user.stopped ? R.string.cr_unstop : R.string.cr_stop);
    }

    /*＠＠＠＠＠＠＠ 更多弹出框的方法结束 ＠＠＠＠＠＠＠＠*/

    //关注用户
    private void followUser() {
        // Clearing the flag sends the follow result to row 0 instead of to a list position.
        hasPendingPosition = false;
        new AttentionPresenter(this).follow(this, uid, platform);
    }

    //取消关注
    private void unfollowUser() {
        hasPendingPosition = false;
        new AttentionPresenter(this).unfollow(this, uid, platform);
    }

    /**
     * Set by followFromPosition and unfollowFromPosition so that onError refreshes the row that
     * started the action; cleared by onError, onComplete and the banner follow calls.
     */
    private boolean hasPendingPosition = false;
    private int pendingPosition = 0;

    /**
     * Called from a list row; the position is kept so the matching row can be redrawn after the
     * follow callback.
     */
    public void followFromPosition(int position) {
        hasPendingPosition = true;
        pendingPosition = position;
        new AttentionPresenter(this).follow(this, uid, platform);
    }

    public void unfollowFromPosition(int position) {
        hasPendingPosition = true;
        pendingPosition = position;
        new AttentionPresenter(this).unfollow(this, uid, platform);
    }

    /**
     * Flips user.followed on each call, then redraws the related row, updates the banner icon and
     * broadcasts the new state.
     */
    @Override
    public void onError(String s) {
        // 关注或取消关注成功后，切换关注状态
        user.followed = !user.followed;

        // A pending position is redrawn only if it is visible and its holder is an
        // InfoTopViewHolder; otherwise no row is redrawn.
        if (hasPendingPosition){
            if (pendingPosition >= layoutManager.findFirstVisibleItemPosition() && pendingPosition <= layoutManager.findLastVisibleItemPosition()){
                RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(pendingPosition);
                if (holder!=null && holder instanceof InfoTopViewHolder){
                    boolean followed = user.followed;
                    infoAdapter.notifyItemChanged(pendingPosition);
                }
            }
        } else {
            // Follow actions started from the banner refresh the top row, which comes first in the
            // list.
            infoAdapter.notifyItemChanged(0);
        }


        // The banner shows follow icons only while collapsed; when expanded it keeps the "more"
        // icon.
        if (bannerDark) {
            bannerRightImage.setImageResource(user.followed ? R.drawable.lib_square_cancel_follow_icon : R.drawable.lib_square_unfollow_icon);
        }

        // 通知我的关注页面，刷新数据
        Intent intent = new Intent("com.cyvaza.re.action.update.follow");
        // Other screens receive the new follow flag and the user id through a local broadcast.
        intent.putExtra("isFollow", user.followed);
        intent.putExtra("uid", user.uid);
        if (getActivity() != null) {
            ((MageActivity) getActivity()).sendLocalBroadcast(intent);
        }

        // Reset so the next follow, whatever starts it, does not reuse this position.
        hasPendingPosition = false;
    }

    @Override
    public void onComplete() {
        // Clears the pending position so that a later follow result does not redraw a stale row.
        hasPendingPosition = false;
    }

    public void rateUser(int vote, String tag) {
        // Sends a vote for this user; the tap handlers use 1 for reliability and 2 for charm, each
        // with an empty tag.
        new UserLinkRequester(this).rate(this, uid, vote, "userinfo_1001", tag);
    }

    //喜欢用户
    private void likeUser(boolean canceled, String spm) {
        LikePresenter likePresenter = new LikePresenter(this);
        // Only an unliked user triggers the request; a liked user gets a tip and their state is
        // left as it is.
        if (canceled) {
            //已喜欢,显示提示
            showMessageRes(R.string.lib_profile_like_tips, 0);
        } else {
            likePresenter.like(this, uid, platform, spm);
        }
    }

    //喜欢成功
    @Override
    public void onDoLikeBackSuccess(String message) {
        // Flips the flag instead of reading it from the message, then updates the button and
        // broadcasts the new state.
        user.liked = !user.liked;

        likeIcon.setSelected(user.liked);
        likeText.setText(user.liked ? R.string.lib_profile_cancel_like : R.string.lib_profile_like);

        //发送消息广播，通知其他列表更新
        Intent intent = new Intent("com.cyvaza.re.action.update.like");
        intent.putExtra("isLike", user.liked);
        intent.putExtra("uid", user.uid);
        if (getActivity() != null) {
            ((MageActivity) getActivity()).sendLocalBroadcast(intent);
        }
    }

    /**
     * 请求他人上传生活照时
     */
    public void requestUploadPhoto(int likeState) {
        SpmReporter.report(getContext(), "客态页-点击邀请他上传|19.72");
        // likeState comes from the caller and is passed through unchanged; the result arrives in
        // onInviteSuccess.
        new InviteRequest(this).invite(this, uid, likeState, platform);
    }

    /**
     * 邀请用户上传请求成功后回调
     */
    @Override
    public void onInviteSuccess(boolean liked, boolean followed) {
        // On "cyvaza" the server's like and follow flags overwrite the local ones, and the like
        // button, top row and banner icon are redrawn.
        boolean isCyvaza = "cyvaza".equals(platform);
        // Like and follow states are synced only on the "cyvaza" platform; other platforms leave
        // the local state unchanged.
        if (isCyvaza) {
            //同步喜欢和关注状态
            user.liked = liked;
            user.followed = followed;
            likeIcon.setSelected(user.liked);
            likeText.setText(user.liked ? R.string.lib_profile_cancel_like : R.string.lib_profile_like);
            infoAdapter.notifyItemChanged(0);
            if (bannerDark) {
                bannerRightImage.setImageResource(user.followed ? R.drawable.lib_square_cancel_follow_icon : R.drawable.lib_square_unfollow_icon);
            }
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Only the service-update action does anything here; the like and follow actions are
        // matched but ignored.
        if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {

            // Waits 3000 ms off the main thread, then calls loadData on the main thread, which
            // reloads the user info and photos.
            Observable.just("OtherInfoFragment").subscribeOn(Schedulers.io()).delay(3 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // 刷新数据
                    loadData();
                }
            });

        } else if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {

        } else if ("com.cyvaza.re.action.update.follow".equals(intent.getAction())) {

        }
    }

    /**
     * 刷新照片Adapter
     */
    public void refreshPhotoAdapter() {
        // Redraws the strip from photoData without changing photoState or the index text.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 加载其他信息
     */
    private void loadExtraInfo() {
        // The match-rate result reaches onPairResult, which copies the two ids onto the current
        // user object.
        new MatchRateRequest(this).request(this, uid);
    }

    @Override
    public void onPairResult(String baseContentId, String destContentId) {
        // Stored on the user object that is shared with the list items, so holders see them when
        // they are next bound.
        user.baseContentId = baseContentId;
        user.destContentId = destContentId;
    }

    //#################### 以下为空实现的方法 ####################

    @Override
    protected boolean isImmersiveMode() {
        // Immersive mode lets the photo header reach the top of the screen under the status bar.
        return true;
    }

    @Override
    public int getStatusBarColorRes() {
        // Returns 0 as the status bar color resource, and createStatusBar adds no view to its
        // container.
        return 0;
    }

    @Override
    public void createStatusBar(FrameLayout statusBarContainer) {

    }

    @Override
    public void onCollapsingOffsetChanged(float percent) {

    }

    @Override
    public void onSaved(String message, String jsonString) {

    }

    @Override
    public void onRequestEnd() {

    }
}
