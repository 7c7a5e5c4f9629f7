/*
 * Shows another user's profile page: it reads the target user's id, sex, source and tag from the
 * launching intent, finds every view, wires one shared click listener and registers a receiver for
 * a close broadcast. Each onResume requests the profile and the photo list again; the results come
 * back through the static access$ helpers into onProfileLoaded and onPhotoListLoaded, which fill
 * the views and then start the relation request and the advert requests. The fields profile,
 * isFollowed, isBlacklisted, scrollY, photoUrls and thumbUrls carry state between these callbacks,
 * click handling and the photo viewer. Views must be bound by isAdvertShadeTransition before
 * bindListeners or any result handler touches them.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;
import com.cyvaza.re.data.beans.profile.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.dict.ArrayDict;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.net.api.AdvertRequest;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.net.api.FollowRequest;
import com.cyvaza.re.net.api.FollowRequest2;
import com.cyvaza.re.net.api.GiftSendRequest;
import com.cyvaza.re.net.api.OwnGiftListRequest;
import com.cyvaza.re.net.api.ProfileRequest;
import com.cyvaza.re.net.result.ProfileResult;
import com.cyvaza.re.share.ShareListener;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.adapter.PhotoAdapter;
import com.cyvaza.re.ui.layouts.AdOneEightNotScrollLayout;
import com.cyvaza.re.ui.views.AvoidRepeatClickLinearLayout;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.ui.views.EllipsizingTextView;
import com.cyvaza.re.ui.views.observablescrollview.ColorBlender;
import com.cyvaza.re.ui.views.observablescrollview.ObservableScrollView;
import com.cyvaza.re.ui.views.observablescrollview.ScrollCallback;
import com.cyvaza.re.ui.views.observablescrollview.ScrollState;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TimeFormatter;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives share results through onShareResult and scroll events from the ObservableScrollView
 * through the ScrollCallback methods, which drive the title bar fade.
 */
public class ProfileActivity extends BaseActivity implements ShareListener,
		ScrollCallback {

	private final static String TAG = "ProfileActivity";

	protected boolean isAdLoaded = false;
	protected boolean isActive = true;

    protected int pageNumber = 1;
    
	// 用户ID
	long uid;
	// 用户性别
	private String sex;
	/**
	 * Value of the "src" extra, 0 when absent; it is sent with the profile request and passed on
	 * to the photo viewer.
	 */
	int source;
	/**
	 * Value of the "tag_view" extra; it is sent with the profile request and passed on to the
	 * photo viewer.
	 */
	private String tagView;

	/**
	 * The logged-in viewer; its sex supplies the default for the viewed user's sex in onCreate.
	 */
	UserInfo currentUser;
	/**
	 * Last successfully loaded profile, null until the first result with code 1 arrives; likeUser,
	 * unlikeUser, requestAdvertData and one branch of showOnlineStatus read it without a null
	 * check, so they need a loaded profile.
	 */
	ReplyUpdate profile;
	
	private ImageView backButton;
	private TextView loginText;
	private TextView nameText;
	TextView logoutText;
	ImageView headerImage;
	private View shadeView;
	private RelativeLayout titleLayout;
	ObservableScrollView scrollView;
	private ImageView accountTypeIcon;
	CircularImage avatarImage; // 头像
	private AvoidRepeatClickLinearLayout followLayout;
	private AvoidRepeatClickLinearLayout helloLayout;
	private AvoidRepeatClickLinearLayout sayLayout;
	private TextView shadeNameText;
	LinearLayout photoLayout; // 显示照片的layout
	private RecyclerView photoRecycler; // 图片
	private PhotoAdapter photoAdapter; // 图片适配器
	private LinearLayout bottomLayout;
	EllipsizingTextView introText;
	ImageView expandButton; // 展开按钮
	private TextView basicInfoText; // 基本信息TextView
	TextView subtitleText;
	private TextView onlineStatusText; // 在线状态TextView
	TextView followStateText;
	private TextView followCountText; // 关注数TextView
	private TextView fansCountText; // 粉丝数TextView
	private TextView giftCountText; // 礼物数TextView

	private ImageView levelIcon;// 等级图标
	private ImageView sexIcon;
	private ImageView badgeIcon1;
	private ImageView badgeIcon2;
	private ImageView vipIcon;	// VIP图标
	private ImageView authIcon;
	private TextView vipLevelText;
	
	private TextView heartIndexText;
	
	private TextView ageText;
	private TextView heightText;
	private TextView weightText;
	private TextView educationText;
	private TextView marriageText;
	private TextView ageRangeText;
	private TextView heightRangeText;

	// 个人资料
	private TextView selfHeightText;
	private TextView selfIncomeText;
	private TextView partnerWeightText;
	private TextView maritalStatusText;
	private TextView partnerEducationText;
	private TextView selfAgeText;
	private TextView partnerHeightMinText;
	private TextView selfHeightMinText;
	private TextView selfHeightMaxText;
	private TextView partnerWeightMinText;
	private TextView selfWeightMaxText;
	private TextView selfHobbyText;
	private TextView selfWorkTimeText;
	private TextView selfCityText;
	private TextView selfCurrentCityText;
	private TextView selfResidenceText;
	private TextView selfMaritalStatusText;
	private TextView selfEducationText;
	private TextView selfProfessionText;
	private TextView selfHousingText;
	private TextView selfHasChildrenText;
	private TextView selfSmokeText;
	private TextView selfDrinkText;
	private TextView partnerHasChildrenText;
	private TextView partnerSmokeText;
	private TextView partnerDrinkText;
	private TextView starsText;
	private TextView partnerShapeText;
	private TextView zodiacText;
	private TextView constellationText;
	private TextView degreeText;
	private TextView partnerAgeText;
	private TextView partnerMonthIncomeText;
	private TextView bloodText;
	private TextView selfWalkTimeText;
	private TextView otherWalkTimeText;

	private LinearLayout unavailableLayout;
	private TextView unavailableText;

	private LinearLayout advertContainer; // 显示广告的容器
	RelativeLayout othersLayout;
	private RelativeLayout advertLayout;
	private AdOneEightNotScrollLayout oneEightAdvertLayout;
	private View headerAreaView;

	/**
	 * Created anew on each showPopup call around the shared popupView.
	 */
	PopupWindow popupWindow; // 设置拉黑和取消按钮
	private View popupView;
	private RelativeLayout popupBlockItem; // 拉黑
	private RelativeLayout popupCancelItem; // 取消
	TextView popupBlockText; // 拉黑或解除拉黑
	private TextView popupCancelText;
	TextView followButtonText;

	/**
	 * Last scroll offset seen by onScrollChanged; onResume and bindProfileData scroll back to it
	 * so a refresh keeps the reader's position.
	 */
	int scrollY = 0;

	boolean isExpanded = false;

	boolean hasLoaded = false;

	/**
	 * Full-size photo URLs in display order; handed whole to the photo viewer as "photoList", so
	 * its indexes must match thumbUrls.
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>();
	/**
	 * Thumbnail URLs derived from photoUrls in the same order; this is the list the photo adapter
	 * shows.
	 */
	ArrayList<String> thumbUrls = new ArrayList<String>();

	/**
	 * Sent to the photo viewer as "selected_index" to choose which photo opens first.
	 */
	int selectedIndex;

	/**
	 * Copied from profile.followed on every bind, so toggleFollow decides between remove and add
	 * from the latest server answer.
	 */
	boolean isFollowed = false;

	/**
	 * Chooses the popup's block label in initPopupView and whether toggleBlacklist removes or
	 * adds.
	 */
	boolean isBlacklisted = false;

	/**
	 * Set true for profile statuses -1, 10 and 20 and false for normal statuses; statuses -2 and
	 * -3 leave it unchanged.
	 */
	boolean isUnavailable = false;

	private LinearLayout loadingLayout;
	
	private ImageView loadingImage;

	/**
	 * Taken from loadingImage's drawable each time showLoading makes the overlay visible.
	 */
	AnimationDrawable loadingAnimation;

	/**
	 * Stays 0 until the first loadProfile call; afterwards it keeps later refreshes from showing
	 * the loading overlay again.
	 */
	private int loadCount = 0;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private CloseReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate");
		// Read before super.onCreate because the sex default below dereferences currentUser.sex,
		// so a session user is needed at this point.
		currentUser = UserSession.getUser();
		Intent intent = getIntent();
		// 获取用户id、性别、来源、埋点
		Bundle bundle = intent.getBundleExtra("bundle");
		// Launchers may nest the arguments in a "bundle" extra or put them straight on the intent;
		// both paths default uid and src to 0.
		if (bundle != null) {
			uid = bundle.getLong("uid", 0);
			sex = bundle.getString("sex");
			source = bundle.getInt("src", 0);
			tagView = bundle.getString("tag_view");
		} else {
			uid = intent.getLongExtra("uid", 0);
			sex = intent.getStringExtra("sex");
			source = intent.getIntExtra("src", 0);
			tagView = intent.getStringExtra("tag_view");
		}
		// With no sex given, the opposite of the viewer's is assumed: a viewer "m" gives "f", and
		// any other viewer value, including null, gives "m".
		if (TextUtils.isEmpty(sex)) {
			sex = "m".equals(currentUser.sex) ? "f" : "m";
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// Binds every view field; bindListeners dereferences those fields, so this must run first.
		isAdvertShadeTransition();
		showDefaultLoading();

		bindListeners();

		closeReceiver = new CloseReceiver(this);
		// The receiver is told about this activity so a broadcast with this action can act on the
		// page.
		registerReceiver(closeReceiver, new IntentFilter("action.brocast.close.profilepage"));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the advert holders under both keys this page uses, TAG and "profile_advert_2".
        AdManager.getInstance().release(TAG);
		AdManager.getInstance().release("profile_advert_2");
		unregisterReceiver(closeReceiver);
    }

    @Override
	protected void onPause() {
		super.onPause();

		// 记录浏览时间
		StatisticsUtil.record(getString(R.string.st_viewUserDuration), 106000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
        // Restores the offset saved by onScrollChanged.
        scrollView.scrollTo(0, scrollY);
		// Retries the session lookup when the viewer was not available earlier.
		if (currentUser == null) {
			currentUser = UserSession.getUser();
		}
		// Profile and photos are fetched on every resume, not only the first, so returning from
		// another screen refreshes the page.
		loadProfile();
		loadPhotoCount();
		// Redraws the online status from the previous profile while the new request is still
		// pending.
		if (profile != null) {
			showOnlineStatus(profile.lastLoginTime);
		}
		
		// 记录浏览时间
		StatisticsUtil.record(getString(R.string.st_viewUserDuration), 106000, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 点击事件
	private ClickListener clickListener = new ProfileClickListener(this);

	@Override
	public void onDownMotionEvent() {
	}

	/**
	 * Must run before showPopup, which wraps popupView; the block label reflects isBlacklisted at
	 * inflate time, so it has to be called again after that flag changes to show the new text.
	 */
	final void initPopupView() {
		popupView = getLayoutInflater().inflate(R.layout.popup_block, null);
		popupBlockItem = (RelativeLayout) popupView
				.findViewById(R.id.popup_block_item);
		popupCancelItem = (RelativeLayout) popupView
				.findViewById(R.id.popup_cancel_item);
		popupBlockText = (TextView) popupView.findViewById(R.id.popup_text);
		popupCancelText = (TextView) popupView.findViewById(R.id.popup_text2);
		// 设置拉黑按钮文字内容
		popupBlockText.setText(isBlacklisted ? R.string.block_item_cancel
				: R.string.block_item);

		RelativeLayout mask = (RelativeLayout) popupView
				.findViewById(R.id.popup_mask);
		// The mask, block item and cancel item all route to the shared listener, which tells them
		// apart by view.
		mask.setOnClickListener(clickListener);
		popupBlockItem.setOnClickListener(clickListener);
		popupCancelItem.setOnClickListener(clickListener);
	}

	// 加/取消关注
	final void toggleFollow() {
		// Shows a progress dialog, then asks BlockApi to remove the follow when isFollowed is true
		// and to add it otherwise; ToggleFollowCallback gets the answer.
		DialogUtil.showProgress(this);
		BlockApi followApi2 = new BlockApi(this, new ToggleFollowCallback(
				this));
		if (isFollowed) {
			followApi2.remove(uid);
		} else {
			followApi2.add(uid);
		}
	}

	/**
	 * Issues a FollowRequest2 query whose answer goes to PhotoAdvertCallback; onProfileLoaded
	 * calls it only when a session token is present.
	 */
	private void loadPhotoAdvert() {
		FollowRequest2 advertApi = new FollowRequest2(
				this, new PhotoAdvertCallback(
						this));
		advertApi.query();
	}

	// 拉黑/解除拉黑
	final void toggleBlacklist() {
		// Same pattern as toggleFollow, but through FollowRequest2 and keyed on isBlacklisted;
		// ToggleBlacklistCallback gets the answer.
		DialogUtil.showProgress(this);
		FollowRequest2 followApi2 = new FollowRequest2(
				this, new ToggleBlacklistCallback(
						this));
		if (isBlacklisted) {
			followApi2.remove(uid);
		} else {
			followApi2.add(uid);
		}
	}

	// 读取礼物列表
	final void loadGiftList() {
		// Asks for the gift list with a progress dialog; the "uid" parameter is the viewer's own
		// id from the session, not the viewed user's.
		DialogUtil.showProgress(this);
		OwnGiftListRequest api = new OwnGiftListRequest(this,
				new GiftListCallback(this));
		api.addParam("action", "giftsystemnew");
		api.addParam("fun", "listowngift");
		api.addParam("uid", "" + UserSession.getUser().uid);
		api.addParam("findall", "1");

		// "canuse" is "0" when no target uid was passed (uid is 0) and "1" otherwise.
		if (uid == 0) {
			api.addParam("canuse", "0");
		} else {
			api.addParam("canuse", "1");
		}

		api.addParam("clientid", ProfileNavigator.getClientId());
		AppConfig.getInstance().submit(api);
	}

	/**
	 * Sends a FollowRequest add for the loaded profile's uid; LikeCallback gets the answer.
	 */
	final void likeUser() {
		DialogUtil.showProgress(this);
		new FollowRequest(this, new LikeCallback(
				this)).add(profile.uid);
	}

	/**
	 * Sends a FollowRequest remove for the loaded profile's uid; UnlikeCallback gets the answer.
	 */
	final void unlikeUser() {
		DialogUtil.showProgress(this);
		new FollowRequest(this, new UnlikeCallback(
				this)).remove(profile.uid);
	}

	/**
	 * Requests credit info through BlockApi with "6" and 106000; CreditInfoCallback gets the
	 * answer.
	 */
	final void loadCreditInfo() {
		new BlockApi(this, new CreditInfoCallback(
				this)).request("6", 106000);
	}
	
	// 显示loading
	private void showLoading() {
		// Acts only while the overlay is hidden, so repeated calls do not restart it; the
		// LoadingAnimationTask is posted to loadingImage's queue and runs after the current pass
		// rather than inline.
		if (loadingLayout.getVisibility() == View.GONE) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
			loadingImage.post(new LoadingAnimationTask(this));
		}
	}
	
	// 发送礼物
	private void sendGift(int giftId, Intent giftIntent) {
		// Sends gift giftId to the viewed uid; the launching giftIntent travels with
		// GiftSendCallback.
		DialogUtil.showProgress(this);
		new GiftSendRequest(this,
				new GiftSendCallback(this, giftIntent)).send(uid, giftId);
	}
	
	// 显示popup
	private void showPopup(View parent, int offsetX, int offsetY) {
		// Width is a fixed 130dp and the offsets arrive in dp and are converted here; popupView
		// must already be inflated by initPopupView.
		popupWindow = new PopupWindow(popupView,
				DensityUtil.dp2px(130.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景为透明（必须加否则边缘显示不正常）
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
				0)));
		// A background drawable is set so that outside touches and focus can dismiss the window,
		// as PopupWindow needs a background for that.
		popupView.setPadding(0, 0, 0, 0);
		// 设置点击外侧区域可以消失
		popupWindow.setOutsideTouchable(true);
		// 设置可以获取焦点
		popupWindow.setFocusable(true);
		// 将PopupWindow显示为下拉框的形式
		popupWindow.showAsDropDown(parent, DensityUtil.dp2px(offsetX), DensityUtil.dp2px(offsetY));
		// The dismiss listener is given the anchor view so it can act on it once the popup closes.
		popupWindow.setOnDismissListener(new PopupDismissListener(this,
				parent));
	}

	// 显示广告
	private void showAdvert(ViewGroup container, String abstractTag, String adCacheKey, String actName) {
		// Fetches the billboard for adCacheKey, makes the container visible and either replays
		// cached content for actName or requests fresh data.
		BillBoard billboard = AdManager.getInstance().getBillBoard(this, adCacheKey);
		AdManager.getInstance().getAdvert(adCacheKey);
		billboard.switchInterval = 2000;
		if (container.getVisibility() != View.VISIBLE) {
			container.setVisibility(View.VISIBLE);
		}
		// A view that already has a parent cannot be added again, so the billboard is attached
		// only once even when this runs on every profile refresh.
		if (billboard.getParent() == null) {
			container.addView(billboard);
		}

		// Cached content for the slot is shown directly; only a cache miss costs a network
		// request.
		if (!AdManager.getInstance().getAdvert(adCacheKey).hasCache(actName)) {
			requestAdvertData(abstractTag, adCacheKey, actName);
		} else {
			AdManager.getInstance().getAdvert(adCacheKey).showCache(actName);
		}
	}

	/**
	 * Static bridge that lets other classes reach the private sendGift.
	 */
	static void access$2500(ProfileActivity activity, int giftId, Intent giftIntent) {
		activity.sendGift(giftId, giftIntent);
	}

	/**
	 * Static bridge to the private showPopup.
	 */
	static void access$2600(ProfileActivity activity, View parent, int offsetX, int offsetY) {
		activity.showPopup(parent, offsetX, offsetY);
	}

	/**
	 * Static bridge to the private onProfileLoaded for the profile result.
	 */
	static void access$2700(ProfileActivity activity, Object response) {
		activity.onProfileLoaded(response);
	}

	// 处理个人资料返回信息
	private void onProfileLoaded(Object response) {
		// A null response or a code other than 1 is ignored, leaving the page as it was. Status
		// picks the layout: -1, 10 or 20 hides the scroll view behind one message and sets
		// isUnavailable; -2 or -3 hides it behind another message without touching the flag; any
		// other status shows the profile. For example status 10 fails the first test and lands in
		// the last branch.
		if (response != null) {
			ProfileResult result = (ProfileResult) response;
			if (result.code == 1) {
				profile = result.profile;
				if (profile.status != -1 && profile.status != 10 && profile.status != 20) {
					if (profile.status != -2 && profile.status != -3) {
						isUnavailable = false;
						unavailableLayout.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
					} else {
						unavailableText.setText(getString(2131428251));
						unavailableLayout.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.GONE);
					}
				} else {
					isUnavailable = true;
					unavailableText.setText(getString(2131428246));
					unavailableLayout.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
				}
				// Data binding and the relation request happen for every status, including the
				// hidden ones.
				bindProfileData();
				loadRelation();

				// Adverts need a session token; without one the whole advert area stays hidden and
				// no advert request is sent.
				if (!TextUtils.isEmpty(UserSession.getToken())) {
					loadPhotoAdvert();
					advertLayout.setVisibility(View.VISIBLE);
					// Slot 3 goes into advertContainer and slot 4 into the one-eight layout, each
					// with its own location tag, cache key and slot name.
					showAdvert(advertContainer, "106000_3", "ProfileActivity_advert_3", "profile_advert_3");
					showAdvert(oneEightAdvertLayout, "106000_4", "ProfileActivity_advert_4", "profile_advert_4");
				} else {
					advertLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds the advert request for one location; screen size, viewer session values and client
	 * identifiers go along with it.
	 */
	private void requestAdvertData(String abstractTag,
			final String adCacheKey, final String actName) {
		AdvertRequest advertApi = new AdvertRequest(
				this, new AdvertCallback(
						this, adCacheKey, actName));
		advertApi.addParam("funType", "2");
		advertApi.addParam("platform", "0");
		advertApi.addParam("location", abstractTag);
		advertApi.addParam("screenWidth", ScreenSize.width + "");
		advertApi.addParam("screenHeight", ScreenSize.height + "");

		advertApi.addParam("uid", UserSession.getUser().uid + "");
		advertApi.addParam("product", "2");
		advertApi.addParam("token", UserSession.getToken());
		advertApi.addParam("clientVer", ProfileNavigator.getClientVersion());
		advertApi.addParam("clientID", ProfileNavigator.getClientId());
		advertApi.addParam("channelID", ProfileNavigator.getChannelId());
		// Hand-built JSON naming the viewed user; uid 123 gives {"touid":123}. It reads
		// profile.uid, so a profile must already be loaded.
		advertApi.addParam("otherParams", "{\"touid\":" + profile.uid + "}");

		AppConfig.getInstance().submit(advertApi);
	}

	/**
	 * Static bridge to the private onPhotoListLoaded for the photo list result.
	 */
	static void access$3200(ProfileActivity activity, Object response) {
		activity.onPhotoListLoaded(response);
	}

	/**
	 * Static bridge to the private openPhotoViewer.
	 */
	static void access$3300(ProfileActivity activity, String castFilter) {
		activity.openPhotoViewer(castFilter);
	}

	// 处理个人图片返回信息
	private void onPhotoListLoaded(Object response) {
		// Only a code of 1 changes the page; null data or an empty array hides the photo row.
		Logger.debug("handleProfilePhotoResult", String.valueOf(response));
		if (response != null) {
			ResponseResult result = (ResponseResult) response;
			if (result.code == 1) {
				if (result.data != null) {
					photoLayout.setVisibility(View.VISIBLE);
					JSONArray temp = (JSONArray) result.data;
					// Fresh lists replace the old ones on every result, so photos from an earlier
					// load never pile up.
					photoUrls = new ArrayList<String>();
					thumbUrls = new ArrayList<String>();
					if (temp != null && temp.length() > 0) {
						for (int i = 0; i < temp.length(); i++) {
							try {
								String photoUrl = temp.get(i).toString();
								photoUrls.add(photoUrl);
								// The thumbnail URL is the full URL with every "d_iphone" turned
								// into "t" and every "d.jpg" into "t.jpg"; ".../d_iphone/a_d.jpg"
								// becomes ".../t/a_t.jpg".
								String thumbUrl = photoUrl
										.replace("d_iphone", "t").replace(
												"d.jpg", "t.jpg");
								thumbUrls.add(thumbUrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Both lists are reversed together, keeping index i of the thumbnails
						// pointing at the same photo as index i of photoUrls, which the viewer
						// receives.
						Collections.reverse(thumbUrls);
						Collections.reverse(photoUrls);
						Logger.debug(TAG, "for循环 ============" + thumbUrls.toString());
						photoAdapter.setPhotos(thumbUrls);
						photoAdapter.refresh();
					} else {
						photoLayout.setVisibility(View.GONE);
					}
				} else {
					photoLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Opens the photo viewer only with a network connection and a loaded profile; either failure
	 * shows the same network error toast.
	 */
	private void openPhotoViewer(String castFilter) {
		if (!NetworkUtil.isConnected(this)) {
			ToastUtil.show(R.string.networkError, false);
		} else if (profile == null) {
			ToastUtil.show(R.string.networkError, false);
		} else {
			Intent photoIntent = new Intent();
			// 参数：用户uid
			photoIntent.putExtra("uid", profile.uid);
			// 参数：用户昵称
			photoIntent.putExtra("nick_name", profile.nickName);
			// 参数：默认显示照片的位置
			photoIntent.putExtra("selected_index", selectedIndex);
			// 参数：用户性别
			photoIntent.putExtra("sex", profile.sex);
			// 埋点
			photoIntent.putExtra("tag_view", tagView);
            // The viewer gets the same source and tag values this page was opened with.
            photoIntent.putExtra("src", source);
			photoIntent.putExtra("photoList", photoUrls);
			// Opened through the router with 1000 and 144000.
			ActivityRouter.getInstance().open(this,
					1000,
					Integer.valueOf(144000),
					photoIntent);
		}
	}

	// 按钮点击事件
	private void bindListeners() {
		// Every clickable view shares clickListener; the online status text only gets it later, in
		// showOnlineStatus.
		headerAreaView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		loginText.setOnClickListener(clickListener);
		logoutText.setOnClickListener(clickListener);
		shadeNameText.setOnClickListener(clickListener);
		followStateText.setOnClickListener(clickListener);
		followCountText.setOnClickListener(clickListener); // 关注数
		fansCountText.setOnClickListener(clickListener); // 粉丝数
		giftCountText.setOnClickListener(clickListener); // 礼物数
		followLayout.setOnClickListener(clickListener);
		helloLayout.setOnClickListener(clickListener);
		sayLayout.setOnClickListener(clickListener);
		bottomLayout.setOnClickListener(clickListener);
		expandButton.setOnClickListener(clickListener); // 展开/收缩
		// introText reports its ellipsizing state to EllipsizeListener rather than to the click
		// listener.
		introText.addEllipsizeListener(new EllipsizeListener(this));
		vipIcon.setOnClickListener(clickListener); // VIP图标
		authIcon.setOnClickListener(clickListener);
		// 下滑监听器，控制渐变色
		scrollView.setScrollCallback(this);
		photoAdapter.setOnItemClickListener(new PhotoClickListener(this));
	}

	/**
	 * Only the very first call shows the loading overlay; later calls refresh quietly in the
	 * background.
	 */
	private void loadProfile() {
		// 首次进入页面显示loading
		if (loadCount < 1) {
			loadCount = 1;
			showLoading();
		}
		// ProfileCallback gets the result along with source, uid and tagView.
		ProfileRequest profileApi = new ProfileRequest(this);
		profileApi.getProfile(new ProfileCallback(this), source, uid, tagView);
	}

	/**
	 * Requests the viewed user's photo list; the result reaches onPhotoListLoaded through
	 * PhotoListCallback.
	 */
	private void loadPhotoCount() {
		ProfileRequest profileApi = new ProfileRequest(this);
		profileApi.getPhotos(new PhotoListCallback(this), uid);
	}

	/**
	 * Requests the relation between viewer and viewed user; it runs after each profile result with
	 * code 1.
	 */
	private void loadRelation() {
		ProfileRequest profileApi = new ProfileRequest(this);
		profileApi.getRelation(new RelationCallback(this), uid);
	}

	/**
	 * Copies the loaded profile into every view; province, city and location fields of profile are
	 * overwritten with normalized names along the way. Coded fields are mostly 1-based, so one is
	 * subtracted before the array lookup.
	 */
	private void bindProfileData() {
		StringBuilder builder = new StringBuilder();
		if (profile != null) {
			nameText.setText(profile.nickName);
			if (profile.followState) {
				followStateText.setText(R.string.hide_profile);
			} else {
				followStateText.setText(R.string.show_profile);
			}
			followCountText.setText(getString(R.string.profile_descr_follow) + profile.followCount);
			/**
			 * 粉丝数
			 */
			if (profile.fansCount >= 10000) {
				if (profile.fansCount % 10000 == 0) {
					fansCountText.setText(getString(R.string.profile_descr_liked)
							+ (profile.fansCount / 10000) + "万");
				} else {
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					double num = Double.parseDouble(profile.fansCount + "") / 10000;
					fansCountText.setText(getString(R.string.profile_descr_liked)
							+ decimalFormat.format(num) + "万");
				}
			} else {
				fansCountText.setText(getString(R.string.profile_descr_liked) + profile.fansCount);
			}
			/**
			 * 收到的礼物数
			 */
			giftCountText.setText(getString(R.string.profile_descr_gift) + profile.giftCount);
			// Keeps the follow flag in step with the server before the button text is chosen.
			isFollowed = profile.followed;
			/**
			 * 是否已关注
			 */
			if (profile.followed) {
				followButtonText.setText(R.string.button_text_followed);
			} else {
				followButtonText.setText(R.string.button_text_follow);
			}
			if (profile.accountType == 1) {
				accountTypeIcon.setImageResource(R.drawable.pic_detail_tourist);
				nameText.setTextColor(getResources().getColor(R.color.green));
			} else {
				accountTypeIcon.setImageResource(R.drawable.pic_detail_verified);
			}
			/**
			 * 头像
			 */
			if (!TextUtils.isEmpty(profile.avatarUrl)
					&& !profile.avatarUrl.equals("null")) {
				com.bumptech.glide.h.a(this)
					.a(profile.avatarUrl)
					.h()
					.a(new AvatarLoadListener(this))
					.a(R.drawable.picture_default_big)
					.b(R.drawable.picture_default_big)
					.a(avatarImage);
			}
			if (!TextUtils.isEmpty(profile.headerImageUrl)
					&& !profile.headerImageUrl.equals("null")) {
				com.bumptech.glide.h.a(this)
					.a(profile.headerImageUrl)
					.a(200, 100)
					.a()
					.a(new HeaderLoadListener(this))
					.a(R.drawable.default_image_square)
					.b(R.drawable.default_image_square)
					.a(headerImage);
			}
			// Province and city names go through index lookups and back to canonical names; when
			// the city comes out as "不限" the province is shown instead.
			int provinceId = AreaUtil.provinceIndex(profile.province);
			profile.province = AreaUtil.provinceName(provinceId);
			int cityId = AreaUtil.cityIndex(provinceId, profile.city);
			profile.city = AreaUtil.cityName(provinceId, cityId, false);
			String cityStr = "不限".equals(profile.city) ? profile.province : profile.city;

			// For age 25, city X and height 170 the text is 25, the age suffix, "|X|", 170 and the
			// node suffix.
			String basicInfoStr = profile.age + getString(R.string.profile_age)
					+ "|" + cityStr + "|" + profile.height + getString(R.string.node);

			basicInfoText.setText(basicInfoStr);

			// Without a session token the viewer sees the tourist label instead of the last login
			// time.
			if (TextUtils.isEmpty(UserSession.getToken())) {
				onlineStatusText.setText(R.string.tourist);
			} else {
				showOnlineStatus(profile.lastLoginTime);
			}
			
			introText.setMaxLines(3);
			// trim only removes characters up to U+0020, so leading full-width spaces (U+3000) are
			// stripped in a loop; aboutMe must not be null.
			String text = profile.aboutMe.trim();
			// 去掉开头的全角空格
			while (!text.isEmpty() && text.startsWith("　")) {
				text = text.replaceFirst("　", "");
			}
			introText.setText(text);
			isExpanded = false;
			expandButton.setImageResource(R.drawable.bt_arrow_down);
			// The expand arrow appears only when the text runs past the three-line limit;
			// otherwise it stays collapsed and hidden.
			if (introText.getLineCount() <= introText.getMaxLineCount()) {
				expandButton.setVisibility(View.GONE);
			} else {
				expandButton.setVisibility(View.VISIBLE);
				scrollView.scrollTo(0, scrollY);
				introText.setMaxLines(3);
				isExpanded = false;
				expandButton.setImageResource(R.drawable.bt_arrow_down);
			}

			heartIndexText.setText(String.valueOf(profile.getHeartIndex()));

			bindLevelIcons();

			// ageCode must be numeric; parseInt throws NumberFormatException on null or other
			// text.
			ageText.setText(DictLookup.ageLabel(Integer.parseInt(profile.ageCode)));
			heightText.setText(DictLookup.heightLabel(profile.heightCode));
			weightText.setText(DictLookup.weightLabel(profile.weightCode));
			educationText.setText(ArrayDict.educationLabel(profile.education));
			marriageText.setText(ArrayDict.marriageLabel(profile.marriage));
			builder.delete(0, builder.length());

			// Four cases: only a maximum, "30", gives 30 plus the "below" text; only a minimum
			// gives the "above" text; both "0" gives the similar label; min "22" and max "30" give
			// 22, age suffix, connector, 30, age suffix.
			if ("0".equals(profile.partnerMinAge) && !"0".equals(profile.partnerMaxAge)) {
				builder.append(profile.partnerMaxAge).append(getString(R.string.age_below));
			} else if (!"0".equals(profile.partnerMinAge) && "0".equals(profile.partnerMaxAge)) {
				builder.append(profile.partnerMinAge).append(getString(R.string.age_above));
			} else if ("0".equals(profile.partnerMinAge) && "0".equals(profile.partnerMaxAge)) {
				builder.append(getResources().getString(R.string.similar));
			} else {
				builder.append(profile.partnerMinAge).append(getString(R.string.profile_age));
				builder.append(getString(R.string.wordconnection));
				builder.append(profile.partnerMaxAge).append(getString(R.string.profile_age));
			}
			ageRangeText.setText(builder.toString());
			builder.delete(0, builder.length());
			// Same four cases for height, but the both-set form ends in the literal "厘米" on the
			// maximum only.
			if ("0".equals(profile.partnerMinHeight) && !"0".equals(profile.partnerMaxHeight)) {
				builder.append(profile.partnerMaxHeight).append(getString(R.string.cm)).append("以下");
			} else if (!"0".equals(profile.partnerMinHeight) && "0".equals(profile.partnerMaxHeight)) {
				builder.append(profile.partnerMinHeight).append(getString(R.string.cm)).append("以上");
			} else if ("0".equals(profile.partnerMinHeight) && "0".equals(profile.partnerMaxHeight)) {
				builder.append(getResources().getString(R.string.similar));
			} else {
				builder.append(profile.partnerMinHeight);
				builder.append(getString(R.string.wordconnection));
				builder.append(profile.partnerMaxHeight).append("厘米");
			}
			heightRangeText.setText(builder.toString());
			String maxHeight = DictLookup.selfHeightLabel(profile.selfHeight);
			// A "不限" result gets the field label put in front so the value is not shown bare.
			if ("不限".equals(maxHeight)) {
				maxHeight = getString(R.string.max_height) + maxHeight;
			}
			selfHeightText.setText(maxHeight);
			// The maximum income index is found relative to the minimum index; when both ends read
			// "不限" one prefixed label is shown, otherwise the two names are joined.
			int minIncomeStr = AreaUtil.incomeMinIndex(profile.incomeMin);
			String minIncomeMoneyStr = AreaUtil.incomeMinName(minIncomeStr);
			String maxIncomeMoneyStr = AreaUtil.incomeMaxName(minIncomeStr,
					AreaUtil.incomeMaxIndex(minIncomeStr, profile.incomeMax), false);
			if (minIncomeMoneyStr.equals("不限")
					&& maxIncomeMoneyStr.equals("不限")) {
				selfIncomeText.setText(getString(R.string.income) + minIncomeMoneyStr);
			} else {
				selfIncomeText.setText(minIncomeMoneyStr + maxIncomeMoneyStr);
			}
			String minWeight = DictLookup.partnerWeightLabel(profile.partnerWeight);
			if ("不限".equals(minWeight)) {
				minWeight = getString(R.string.weight) + minWeight;
			}
			partnerWeightText.setText(minWeight);
			String matralBack = DictLookup.maritalStatusLabel(profile.maritalStatus);
			if ("不限".equals(matralBack)) {
				matralBack = getString(R.string.marital_status2) + matralBack;
			}
			maritalStatusText.setText(matralBack);
			String otherEdu = DictLookup.partnerEducationLabel(profile.partnerEducation);
			if ("不限".equals(otherEdu)) {
				otherEdu = getString(R.string.degree) + otherEdu;
			}
			partnerEducationText.setText(otherEdu);
			// The age code is in tens: "30" gives 30/10-1 = 2. The sex chooses between the two age
			// arrays.
			int selfAge = Integer.parseInt(profile.selfAge) / 10 - 1;
			if ("m".equals(profile.sex)) {
				selfAgeText.setText(ArrayDict.arrayItem(R.array.myYearBreif,
						selfAge));
			} else {
				selfAgeText.setText(ArrayDict.arrayItem(R.array.herYearBreif,
						selfAge));
			}
			// Unlike the fields below, this code has no null check, so it must be a numeric
			// string.
			int selfHeight = Integer.parseInt(profile.partnerHeightMin) - 1;
			partnerHeightMinText.setText(ArrayDict.arrayItem(R.array.selfHeightBreif,
							selfHeight));
			// A null code becomes 0, so arrayItem receives index -1; the same holds for each
			// null-guarded field that follows.
			int matermaxHeight = 0;
			if (profile.selfHeightMin == null) {
				matermaxHeight = 0;
			} else {
				matermaxHeight = Integer.parseInt(profile.selfHeightMin);
			}
			selfHeightMinText.setText(ArrayDict.arrayItem(R.array.minHeightBreif,
							matermaxHeight - 1));
			int minHeight = 0;
			if (profile.selfHeightMax == null) {
				minHeight = 0;
			} else {
				minHeight = Integer.parseInt(profile.selfHeightMax);
			}
			selfHeightMaxText.setText(ArrayDict.arrayItem(R.array.selfMinHeightBreif,
							minHeight - 1));
			int weightHeight = 0;
			if (profile.partnerWeightMin == null) {
				weightHeight = 0;
			} else {
				weightHeight = Integer.parseInt(profile.partnerWeightMin);
			}
			partnerWeightMinText.setText(ArrayDict.arrayItem(R.array.minWeightBreif, weightHeight - 1));
			int maxWeight = 0;
			if (profile.selfWeightMax == null) {
				maxWeight = 0;
			} else {
				maxWeight = Integer.parseInt(profile.selfWeightMax);
			}
			selfWeightMaxText.setText(ArrayDict.arrayItem(R.array.maxWeightBreif, maxWeight - 1));
			String hobby;
			// Null, empty and "0" all count as not filled in.
			if (profile.hobby == null || "".equals(profile.hobby) || "0".equals(profile.hobby)) {
				hobby = getString(R.string.no_fill);
			} else {
				hobby = profile.hobby + getString(R.string.hobby) + "";
			}
			selfHobbyText.setText(hobby);
			int worklenth = 0;
			if (profile.workTime == null) {
				worklenth = 0;
			} else {
				worklenth = Integer.parseInt(profile.workTime);
			}
			selfWorkTimeText.setText(ArrayDict.arrayItem(R.array.workLengthBreif,
							worklenth - 1));
			String nativeBreif;
			if (profile.nativePlace == null || "".equals(profile.nativePlace)) {
				nativeBreif = getString(R.string.no_fill);
			} else {
				nativeBreif = profile.nativePlace;
			}
			selfCityText.setText(nativeBreif);
			builder.delete(0, builder.length());
			// The current location is normalized the same way and written back into profile; if
			// both names come out empty the not-filled text is shown.
			int nativeProvince = AreaUtil.provinceIndex(profile.currentProvince);
			int nativeCity = AreaUtil.cityIndex(nativeProvince, profile.currentCity);
			profile.currentProvince = AreaUtil.provinceName(nativeProvince);
			profile.currentCity = AreaUtil.cityName(nativeProvince, nativeCity, false);
			if (TextUtils.isEmpty(profile.currentProvince) && TextUtils.isEmpty(profile.currentCity)) {
				builder.append(getString(R.string.no_fill));
			} else {
				builder.append(profile.currentProvince + profile.currentCity);
			}
			selfCurrentCityText.setText(builder.toString());
			builder.delete(0, builder.length());
			// The residence goes through the same normalization as the current location.
			int provienceId = AreaUtil.provinceIndex(profile.residenceProvince);
			int cityId2 = AreaUtil.cityIndex(provienceId, profile.residenceCity);
			profile.residenceProvince = AreaUtil.provinceName(provienceId);
			profile.residenceCity = AreaUtil.cityName(provienceId, cityId2, false);
			if (TextUtils.isEmpty(profile.residenceProvince) && TextUtils.isEmpty(profile.residenceCity)) {
				builder.append(getString(R.string.no_fill));
			} else {
				builder.append(profile.residenceProvince + profile.residenceCity);
			}
			selfResidenceText.setText(builder.toString());
			selfMaritalStatusText.setText(ArrayDict.selfMaritalStatusLabel(profile.selfMaritalStatus));
			selfEducationText.setText(ArrayDict.selfEducationLabel(profile.selfEducation));
			selfProfessionText.setText(DictLookup.professionLabel(profile.profession));
			selfHousingText.setText(DictLookup.housingLabel(profile.housing));
			// children and smoke are parsed without a null check and must be numeric.
			String child = ArrayDict.arrayItem(
					R.array.selfChildrenBreif, Integer.parseInt(profile.children) - 1);
			selfHasChildrenText.setText(child);
			int smoke = Integer.parseInt(profile.smoke) - 1;
			selfSmokeText.setText(ArrayDict.arrayItem(
					R.array.selfSmokeBreif, smoke));
			int drink = 0;
			if (profile.drink == null) {
				drink = 0;
			} else {
				drink = Integer.parseInt(profile.drink);
			}
			selfDrinkText.setText(ArrayDict.arrayItem(
					R.array.selfDrinkBreif, drink - 1));
			int modestWishChildren = 0;
			if (profile.partnerChildren == null) {
				modestWishChildren = 0;
			} else {
				modestWishChildren = Integer.parseInt(profile.partnerChildren);
			}
			partnerHasChildrenText.setText(ArrayDict.arrayItem(
									R.array.wishChildrenBreif,
									modestWishChildren - 1));
			int modestWishSmoke = 0;
			if (profile.partnerSmoke == null) {
				modestWishSmoke = 0;
			} else {
				modestWishSmoke = Integer.parseInt(profile.partnerSmoke);
			}
			partnerSmokeText.setText(ArrayDict.arrayItem(
									R.array.wishSmokeBreif,
									modestWishSmoke - 1));
			int modestWishDrink = 0;
			if (profile.partnerDrink == null) {
				modestWishDrink = 0;
			} else {
				modestWishDrink = Integer.parseInt(profile.partnerDrink);
			}
			partnerDrinkText.setText(ArrayDict.arrayItem(
									R.array.selfWishDrinkBreif,
									modestWishDrink - 1));
			// Stars are offset by two rather than one: stars 5 gives 3.
			int modestStars = profile.stars - 2;
			starsText.setText(DictLookup.starsLabel(modestStars));
			int modestShape = 0;
			if (profile.partnerShape == null) {
				modestShape = 0;
			} else {
				modestShape = Integer.parseInt(profile.partnerShape);
			}
			partnerShapeText.setText(ArrayDict.arrayItem(
					R.array.selfPartnerShapeBreif,
					modestShape - 1));
			// zodiac is 1-based, while constellation is passed through as parsed; both must be
			// numeric strings.
			int modestZodica = Integer.parseInt(profile.zodiac) - 1;
			zodiacText.setText(ArrayDict.arrayItem(
					R.array.selfPartnerChineseBreif, modestZodica));
			int modestChinese = Integer.parseInt(profile.constellation);
			constellationText.setText(ArrayDict.constellationLabel(modestChinese));
			int modestEdu = 0;
			if (profile.degree == null) {
				modestEdu = 0;
			} else {
				modestEdu = Integer.parseInt(profile.degree);
			}
			degreeText.setText(ArrayDict.arrayItem(
					R.array.selfPartnerEduBreif, modestEdu - 1));
			int partnerAge = 0;
			if (profile.partnerAge == null) {
				partnerAge = 0;
			} else {
				partnerAge = Integer.parseInt(profile.partnerAge);
			}
			// The partner age code is in tens like selfAge: "40" gives index 3.
			partnerAgeText.setText(ArrayDict.arrayItem(
					R.array.selfPartnerAge, partnerAge / 10 - 1));
			String monthSalary;
			if (profile.partnerMonthIncome == null || "".equals(profile.partnerMonthIncome)) {
				monthSalary = getString(R.string.no_fill);
			} else {
				monthSalary = profile.partnerMonthIncome;
			}
			partnerMonthIncomeText.setText(monthSalary);
			// bloodType, selfWalkTime and otherWalkTime are parsed without a null check and must
			// be numeric.
			int bloodType = Integer.parseInt(profile.bloodType);
			bloodText.setText(ArrayDict.arrayItem(R.array.selfBloodBreif, bloodType - 1));
			int selfWalk = Integer.parseInt(profile.selfWalkTime) - 1;
			selfWalkTimeText.setText(ArrayDict.arrayItem(
					R.array.partnerWalkBreif, selfWalk));
			// Both walk times use the partnerWalkBreif array.
			int partnerWalk = Integer.parseInt(profile.otherWalkTime) - 1;
			otherWalkTimeText.setText(ArrayDict.arrayItem(
					R.array.partnerWalkBreif, partnerWalk));
		}
	}

	/**
	 * Needs a loaded profile; bindProfileData calls it only inside its null check.
	 */
	private void bindLevelIcons() {
		/**
		 * 等级图标
		 */
		if (profile.level != null) {
			// Levels 0 through 5 map to their drawables; any other number leaves the icon as it
			// was. A non-numeric level throws NumberFormatException.
			switch (Integer.parseInt(profile.level)) {
			case 0:
				levelIcon.setImageResource(R.drawable.pic_detail_level_0);
				break;
			case 1:
				levelIcon.setImageResource(R.drawable.pic_detail_level_1);
				break;
			case 2:
				levelIcon.setImageResource(R.drawable.pic_detail_level_2);
				break;
			case 3:
				levelIcon.setImageResource(R.drawable.pic_detail_level_3);
				break;
			case 4:
				levelIcon.setImageResource(R.drawable.pic_detail_level_4);
				break;
			case 5:
				levelIcon.setImageResource(R.drawable.pic_detail_level_5);
				break;
			default:
				break;
			}
		}
		if (profile.badges != null) {
			// A state of 2 means active for each badge and for the sex icon; with no badges object
			// all three show their inactive images.
			if (profile.badges.badge1State == 2) {
				badgeIcon1.setImageResource(R.drawable.pic_detail_gongji_active);
			} else {
				badgeIcon1.setImageResource(R.drawable.pic_detail_gongji);
			}
			if (profile.badges.badge2State == 2) {
				badgeIcon2.setImageResource(R.drawable.pic_detail_shouwei_active);
			} else {
				badgeIcon2.setImageResource(R.drawable.pic_detail_shouwei);
			}
			if (profile.badges.sexState == 2) {
				sexIcon.setImageResource(R.drawable.pic_detail_sex);
			} else {
				sexIcon.setImageResource(R.drawable.pic_detail_sex_zero);
			}
		} else {
			badgeIcon1.setImageResource(R.drawable.pic_detail_gongji);
			badgeIcon2.setImageResource(R.drawable.pic_detail_shouwei);
			sexIcon.setImageResource(R.drawable.pic_detail_sex_zero);
		}
		/**
		 * VIP图标
		 */
		if (profile.vipLevel == -2) {
			vipLevelText.setVisibility(View.GONE);
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.bt_detail_vip_diamond);
		} else if (profile.vipLevel == -1) {
			vipLevelText.setVisibility(View.GONE);
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.bt_detail_vip_normal);
		} else if (profile.vipLevel > 0) {
			vipLevelText.setVisibility(View.VISIBLE);
			vipIcon.setVisibility(View.GONE);
			vipLevelText.setText(profile.vipLevel + "");
		}

	}

	/**
	 * Finds the title bar views; isAdvertShadeTransition calls it first.
	 */
	protected void isLoginOrRegisterTransition() {
		backButton = (ImageView) findViewById(R.id.im_back);
		loginText = (TextView) findViewById(R.id.login);
		nameText = (TextView) findViewById(R.id.profile_register);
		logoutText = (TextView) findViewById(R.id.logout);
	}

    /**
     * Finds and configures every view the page uses; it must run after setContentView and before
     * bindListeners.
     */
    protected void isAdvertShadeTransition() {
        isLoginOrRegisterTransition();

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        headerImage = (ImageView) findViewById(R.id.header);
        titleLayout = (RelativeLayout) findViewById(R.id.titleView);
        shadeView = findViewById(R.id.shadeViews2);
        unavailableLayout = (LinearLayout) findViewById(R.id.load_info);
        shadeNameText = (TextView) findViewById(R.id.shade_user_name);
        basicInfoText = (TextView) findViewById(R.id.visit_count);
        subtitleText = (TextView) findViewById(R.id.visitCountRound10);
        onlineStatusText = (TextView) findViewById(R.id.online_state);
        accountTypeIcon = (ImageView) findViewById(R.id.sex);
        // 头像
        avatarImage = (CircularImage) findViewById(R.id.faceImageView);
        avatarImage.setBorderWidth(5);
        // Asks the scroll view to treat the avatar as its focused child.
        scrollView.requestChildFocus(avatarImage, null);
        followStateText = (TextView) findViewById(R.id.profile_completion);
        // 关注数
        followCountText = (TextView) findViewById(R.id.follow_count);
        // 粉丝数
        fansCountText = (TextView) findViewById(R.id.fans_count);
        // 礼物数
        giftCountText = (TextView) findViewById(R.id.gift_count);
        photoLayout = (LinearLayout) findViewById(R.id.showPhoto);
        photoRecycler = (RecyclerView) findViewById(R.id.photo_recycler);

        // 照片列表高度：一屏显示4.5张照片
        int photoHeight = (int) ((ScreenSize.width - DensityUtil.dp2px(15.0F) - 40) / 4.5);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoRecycler.getLayoutParams();
        // The params object is changed in place before the first layout pass, so no
        // setLayoutParams call is needed.
        params.height = photoHeight;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.a(0);
        photoRecycler.setLayoutManager(manager);

        photoRecycler.a(new PhotoListListener(this));
        // The adapter is created here, before bindListeners attaches its item click listener.
        photoAdapter = new PhotoAdapter(this);
        photoRecycler.setAdapter(photoAdapter);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        introText = (EllipsizingTextView) findViewById(R.id.desc_view);
        // 展开按钮
        expandButton = (ImageView) findViewById(R.id.desc_expand_button);
        levelIcon = (ImageView) findViewById(R.id.moneyIcon);
        sexIcon = (ImageView) findViewById(R.id.ensignTag);
        badgeIcon1 = (ImageView) findViewById(R.id.certificationTag);
        badgeIcon2 = (ImageView) findViewById(R.id.vipTag);
        vipIcon = (ImageView) findViewById(R.id.heartAdd);
        vipLevelText = (TextView) findViewById(R.id.vipText);
        authIcon = (ImageView) findViewById(R.id.heart_index_container);
        heartIndexText = (TextView) findViewById(R.id.heart_index);
        ageText = (TextView) findViewById(R.id.userIdView);
        heightText = (TextView) findViewById(R.id.userVipLevelView);
        weightText = (TextView) findViewById(R.id.ensnarePrecentView);
        educationText = (TextView) findViewById(R.id.acccountView);
        marriageText = (TextView) findViewById(R.id.continuousView);
        ageRangeText = (TextView) findViewById(R.id.lastLoginView);
        heightRangeText = (TextView) findViewById(R.id.regDateView);
        // 个人资料控件
        selfHeightText = (TextView) findViewById(R.id.self_height);
        selfIncomeText = (TextView) findViewById(R.id.self_income);
        partnerWeightText = (TextView) findViewById(R.id.partner_weight);
        maritalStatusText = (TextView) findViewById(R.id.marital_status);
        partnerEducationText = (TextView) findViewById(R.id.partner_education);
        selfAgeText = (TextView) findViewById(R.id.self_age);
        partnerHeightMinText = (TextView) findViewById(R.id.partner_height_min);
        selfHeightMinText = (TextView) findViewById(R.id.self_height_min);
        selfHeightMaxText = (TextView) findViewById(R.id.self_height_max);
        partnerWeightMinText = (TextView) findViewById(R.id.partner_weight_min);
        selfWeightMaxText = (TextView) findViewById(R.id.self_weight_max);
        selfHobbyText = (TextView) findViewById(R.id.self_hobby);
        selfWorkTimeText = (TextView) findViewById(R.id.self_work_time);
        selfCityText = (TextView) findViewById(R.id.self_city);
        selfCurrentCityText = (TextView) findViewById(R.id.self_current_city);
        selfResidenceText = (TextView) findViewById(R.id.self_residence);
        selfMaritalStatusText = (TextView) findViewById(R.id.self_marital_status);
        selfEducationText = (TextView) findViewById(R.id.self_education);
        selfProfessionText = (TextView) findViewById(R.id.self_profession);
        selfHousingText = (TextView) findViewById(R.id.self_housing);
        selfHasChildrenText = (TextView) findViewById(R.id.self_has_children);
        selfSmokeText = (TextView) findViewById(R.id.self_smoke);
        selfDrinkText = (TextView) findViewById(R.id.self_drink);
        partnerHasChildrenText = (TextView) findViewById(R.id.partner_has_children);
        partnerSmokeText = (TextView) findViewById(R.id.partner_smoke);
        partnerDrinkText = (TextView) findViewById(R.id.partner_drink);
        starsText = (TextView) findViewById(R.id.modestStars);
        partnerShapeText = (TextView) findViewById(R.id.partner_shape);
        zodiacText = (TextView) findViewById(R.id.chineseZodica);
        constellationText = (TextView) findViewById(R.id.user_constellation);
        degreeText = (TextView) findViewById(R.id.degree);
        partnerAgeText = (TextView) findViewById(R.id.partner_age);
        partnerMonthIncomeText = (TextView) findViewById(R.id.partner_month_income);
        bloodText = (TextView) findViewById(R.id.user_blood);
        selfWalkTimeText = (TextView) findViewById(R.id.self_walk_time);
        otherWalkTimeText = (TextView) findViewById(R.id.other_walk_time);
        followButtonText = (TextView) findViewById(R.id.heart_letter_button);
        followLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.followBtn);
        helloLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.helloBtn);
        sayLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.sayBtn);
        advertContainer = (LinearLayout) findViewById(R.id.respLyout);
        oneEightAdvertLayout = (AdOneEightNotScrollLayout) findViewById(R.id.one_eight_advert_layout);
        othersLayout = (RelativeLayout) findViewById(R.id.others);
        advertLayout = (RelativeLayout) findViewById(R.id.showAdView);
        headerAreaView = findViewById(R.id.headerArea);
        unavailableText = (TextView) findViewById(R.id.info_text);
        // Hidden until a profile result reports an unavailable status.
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) findViewById(R.id.wait_shade);
        loadingImage = (ImageView) findViewById(R.id.wait_anim);
    }

	/**
	 * Fades the title bar in over the first 180 pixels of scroll: 90 gives alpha 0.5 and 180 or
	 * more gives 1. The 1.0F factor keeps the division in floating point, since 90/180 in int
	 * would be 0.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean isManual, boolean starting) {
		// 随滚动距离改变标题栏背景透明度
		float alpha = Math.min(1.0F, 1.0F * scrollY / 180);
		titleLayout.setBackgroundColor(ColorBlender.withAlpha(alpha,
                getResources().getColor(R.color.navigation_bar)));
		// The shade moves at half the scroll speed; integer division makes 91 into 45.
		com.nineoldandroids.view.ViewHelper.setTranslationY(shadeView, scrollY / 2);
		// Saved so onResume and bindProfileData can restore the position.
		this.scrollY = scrollY;
	}

	/**
	 * Without a token the tourist label wins; otherwise a real last login time, given in seconds,
	 * is multiplied by 1000 and formatted. A time of -1 shows a formatted message and makes the
	 * label clickable.
	 */
	public void showOnlineStatus(long lastLoginTime) {
		if (TextUtils.isEmpty(UserSession.getToken())) {
            onlineStatusText.setText(R.string.tourist);
		} else if (lastLoginTime != -1) {
            onlineStatusText.setText(TimeFormatter.formatTime(lastLoginTime * 1000));
		} else {
			String str1 = getString(R.string.profile_describe_6);
			String str2;
			// Needs a loaded profile; a viewed "f" user fills the message with the man string, any
			// other value with the woman string.
			if (profile.sex.equals("f")) {
				str2 = String.format(str1,
						getString(R.string.man));
			} else {
				str2 = String.format(str1,
						getString(R.string.woman));
			}
            onlineStatusText.setText(str2);
			onlineStatusText.setOnClickListener(clickListener);
		}
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	@Override
	public void onShareResult(int tag, int error, int errorCode, String msg) {
		// Only tag 2 shows the message: tags 1 and 3 fail the first two tests, and any other tag
		// fails the last.
		if (tag != 1 && tag != 3 && tag == 2) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Public, unlike showLoading, so code outside this class can hide the overlay once data
	 * arrives.
	 */
	public void hideLoading() {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 赠送礼物成功
		if (resultCode == 1) {
			Toast.makeText(this, "礼物赠送成功", Toast.LENGTH_SHORT).show();
		}
	}

}
