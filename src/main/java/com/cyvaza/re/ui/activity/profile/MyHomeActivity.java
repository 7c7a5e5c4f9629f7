/*
 * Shows the signed-in user's own profile page and keeps it in step with the server and with the
 * screens it opens. onCreate takes the user from UserSession into `profile`, builds the views,
 * draws them from `profile`, and asks ProfileRequest for details and album photos. A new UserInfo
 * replaces `profile`, is saved back to the session, and the whole page is redrawn. Editor screens
 * are opened with request code 1000; when they return, `profile` is re-read from the session and
 * only the section matching the result code is redrawn. Picked or captured images come back under
 * codes 3, 11 and 12 and are uploaded as avatar or album photo, depending on `isAvatarUpload`.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoItem2;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.http.net.AvatarUploadRequest;
import com.cyvaza.re.http.net.BlockApi;
import com.cyvaza.re.http.net.ProfileRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.activity.sesame.SesameManager;
import com.cyvaza.re.ui.adapter.PhotoGridAdapter;
import com.cyvaza.re.ui.adapter.TagGridAdapter;
import com.cyvaza.re.ui.dialog.ResultCallback;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.ui.views.EllipsizingTextView;
import com.cyvaza.re.ui.views.NotScollGridView;
import com.cyvaza.re.ui.views.StickyScrollView;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MyHomeActivity extends CommTitleActivity implements View.OnClickListener, OnRefreshListener {

	/**
	 * Counter and level labels; refreshProfileViews, updateVipBadges and updateGiftView fill them
	 * from `profile`.
	 */
	private TextView tvFansCount, tvVisitCount, tvLevelB, tvLevelC, tvLevelA, tvGiftCount;
	private StickyScrollView scrollContainer;
	private PullToRefreshLayout refreshLayout;

	LinearLayout emptyAlbumLayout; // 空相册
	private ImageView ivAddPhoto;
	private TextView tvEditInfo;
	EllipsizingTextView tvSignature;// 签名
	TextView tvSignatureToggle; // 查看签名
	private TextView tvLocation; // 活动范围

	private TextView tvEditBasic;//编辑基本资料
	private TextView tvBasicInfo1;//TA资料行1
	private TextView tvBasicInfo2;//TA资料行2
	private TextView tvBasicInfo3;//TA资料行3
	private TextView tvBasicInfo4;//TA资料行4
	private TextView tvBasicInfo5;//TA资料行5
	private TextView tvBasicInfo6;//TA资料行6

	private TextView tvEditHobby; //编辑兴趣爱好
	private TextView tvMarriageInfo;
	private TextView tvChildInfo;
	private TextView tvHousingInfo;
	private TextView tvCarInfo;
	private TextView tvIncomeInfo;
	private TextView tvConstellationInfo;

	private TextView tvEditEmotion; //编辑情感态度
	private TextView tvCareerInfo1, tvCareerInfo2, tvCareerInfo3, tvCareerInfo4;

	private TextView tvEditCareer; //编辑职业事业
	private TextView tvLifeInfo1, tvLifeInfo2, tvLifeInfo3, tvLifeInfo4;

	private TextView tvEditLife; //编辑生活情况
	private TextView tvExtraInfo;

	/** 个人相册 */
	PhotoGridAdapter albumAdapter;
	private TagGridAdapter tagAdapter;
	/**
	 * Assigned only in onCreate, and only when the profile's audit status is 0.
	 */
	ResultCallback dialog;  // 资料审核未通过提示框
	/**
	 * Image chosen in onActivityResult; uploadAvatar and uploadPhoto read its path, so it must be
	 * set and exist before either runs.
	 */
	File photoFile;
	/**
	 * Sent as the "selected_index" extra by openPhotoAlbum.
	 */
	int selectedIndex;
	/**
	 * The user being shown. Every update method reads it without a null check except
	 * refreshProfileViews. onProfileLoaded replaces it, and so does any result under request code
	 * 1000.
	 */
	UserInfo profile;
	/**
	 * Chosen by sex in onCreate before super.onCreate. It serves as the avatar's initial image and
	 * as the image loader's fallback.
	 */
	int defaultAvatarRes; // 默认头像

	CircularImage ivAvatar;
	private TextView tvNickname, tvBasicSummary;
	RecyclerView albumList;
	private TextView tvGiftEntry; // 礼物
	private NotScollGridView tagGrid;
	private TextView tvEmptyTags; // 没有标签的提示
	private RelativeLayout layoutPhotoSetting, layoutAnswer, layoutVipB, layoutVipC, layoutVipA, layoutSesame;

	private ImageView ivLevelB, ivLevelC, ivLevelA, ivGift;

	/**
	 * onRefreshStarted ignores new pulls while this is true; only initTitleBar clears it.
	 */
	protected boolean isRefreshing = false;/* 是否正在下拉刷新 */
	protected boolean hasMoreData = true;/* 是否有更多数据 */
	protected int currentPage = 1;/* 当前页码 */

	/**
	 * Scroll Y saved when the signature expands, restored when it collapses, so the page returns
	 * to where the user was.
	 */
	private int scrollOffset = 0; /* 滚动位置 */
	private boolean signatureExpanded = false; /* 签名是否展开 */

	/**
	 * Large and small image URLs kept as parallel lists: index i in one matches index i in the
	 * other. They are replaced as whole lists, never cleared in place.
	 */
	ArrayList<String> photoList = new ArrayList<String>(); /* 相册大图列表 */
	ArrayList<String> smallPhotoList = new ArrayList<String>(); /* 相册小图列表 */

	/**
	 * Set in onCreate when the avatar URL contains a fixed marker; such accounts get audit status
	 * 1.
	 */
	private boolean isSpecialAccount = false; /* 特殊账号处理 */

	/** 更新头像时需要此变量确定更新头像还是相册 */
	boolean isAvatarUpload = true;

	/** 个人中心更新照片广播接收器 */
	private BroadcastReceiver photoUpdateReceiver = new PhotoTouchListener2(this);

	/**
	 * Each of the three levels is drawn on its own. A level value of exactly 2 selects that
	 * level's first icon and its own text color. Any other value selects the alternate icon with a
	 * shared color resource. A null vipInfo gives all three the alternate look, the same as three
	 * non-2 values.
	 */
	private void updateVipBadges() {
		// 更新vip图标显示状态
		if (profile.vipInfo != null) {
			if (profile.vipInfo.levelC == 2) {
				ivLevelC.setImageResource(2130837874);
				tvLevelC.setTextColor(getResources().getColor(2131100010));
			} else {
				ivLevelC.setImageResource(2130837873);
				tvLevelC.setTextColor(getResources().getColor(2131100012));
			}

			if (profile.vipInfo.levelA == 2) {
				ivLevelA.setImageResource(2130838531);
				tvLevelA.setTextColor(getResources().getColor(2131100011));
			} else {
				ivLevelA.setImageResource(2130838530);
				tvLevelA.setTextColor(getResources().getColor(2131100012));
			}

			if (profile.vipInfo.levelB == 2) {
				ivLevelB.setImageResource(2130838304);
				tvLevelB.setTextColor(getResources().getColor(2131100009));
			} else {
				ivLevelB.setImageResource(2130838303);
				tvLevelB.setTextColor(getResources().getColor(2131100012));
			}
		} else {
			ivLevelC.setImageResource(2130837873);
			tvLevelC.setTextColor(getResources().getColor(2131100012));

			ivLevelA.setImageResource(2130838530);
			tvLevelA.setTextColor(getResources().getColor(2131100012));

			ivLevelB.setImageResource(2130838303);
			tvLevelB.setTextColor(getResources().getColor(2131100012));
		}
	}

	// 更新礼物显示状态
	private void updateGiftView() {
		// Three states. A positive count shows the label, a newline and the number (giftCount 5
		// gives "label\n5"). Exactly -1 keeps the same icon and color but shows the label alone.
		// Zero or any other negative value switches to the other icon, color and text.
		if (profile.giftCount > 0) {
			ivGift.setImageResource(2130838175);
			tvGiftCount.setTextColor(getResources().getColor(2131100015));
			tvGiftCount.setText(getString(2131429094) + "\n" + profile.giftCount);
		} else if (profile.giftCount == -1) {
			ivGift.setImageResource(2130838175);
			tvGiftCount.setTextColor(getResources().getColor(2131100015));
			tvGiftCount.setText(getString(2131429094));
		} else {
			ivGift.setImageResource(2130838174);
			tvGiftCount.setTextColor(getResources().getColor(2131100012));
			tvGiftCount.setText(2131429071);
		}
	}

	/** 更新标签 */
	private void updateTags() {
		// Each tag string becomes a PhotoItem2 with an empty url and the tag as title, so the tag
		// grid can reuse that item type.
		ArrayList<PhotoItem2> list = new ArrayList<PhotoItem2>();
		if (profile.tags != null && profile.tags.length != 0) {
			tvEmptyTags.setVisibility(View.GONE);
			tagGrid.setVisibility(View.VISIBLE);
			for (int i = 0; i < profile.tags.length; i++) {
				PhotoItem2 item = new PhotoItem2();
				item.url = "";
				item.title = profile.tags[i];
				list.add(item);
			}
			tagAdapter.setData(list);
			tagAdapter.notifyDataSetChanged();
		} else {
			// A null or zero-length tag array shows the empty hint, hides the grid and clears the
			// adapter's data, so old tags do not linger.
			tvEmptyTags.setVisibility(View.VISIBLE);
			tagGrid.setVisibility(View.GONE);
			tagAdapter.setData(null);
			tagAdapter.notifyDataSetChanged();
		}
	}

	/** 获取相册照片 */
	final void fetchProfile() {
		// Despite its name, this only requests the album photo list for profile.uid. onCreate
		// calls it, and so does onProfileLoaded after each profile update.
		ProfileRequest r = new ProfileRequest(this);
		r.getPhotos(new PhotoHolder(this), profile.uid);
	}

	/** 上传头像 */
	private void uploadAvatar() {
		AvatarUploadRequest request = new AvatarUploadRequest();
		// Sends photoFile's absolute path with the "avatar" tag. photoFile must be non-null here;
		// onActivityResult checks that before calling.
		request.upload(new AvatarUploadCallback(this), photoFile.getAbsolutePath(), "avatar");
	}

	/** 上传相册 */
	private void uploadPhoto() {
		AvatarUploadRequest request = new AvatarUploadRequest();
		// Same request as uploadAvatar but tagged "photo"; the choice between the two is made from
		// isAvatarUpload.
		request.upload(new PhotoUploadCallback(this), photoFile.getAbsolutePath(), "photo");
	}

	/** 下拉刷新时的请求 */
	private void fetchVisitors() {
		// Started only from onRefreshStarted, with isRefreshing already true.
		ProfileRequest request = new ProfileRequest(this);
		request.getVisitors(new RefreshCallback(this), profile.uid);
	}

	/** 页面恢复时的请求 */
	private void fetchStatus() {
		// Runs on every onResume, so the status is requested again each time the page returns to
		// the foreground.
		ProfileRequest request = new ProfileRequest(this);
		request.getStatus(new StatusCallback(this), profile.uid);
	}

	/** 获取详细信息 */
	private void fetchDetail() {
		// Called from onCreate when audit status is 1, and from refreshProfileViews when it is not
		// 1, so a detail request goes out at creation either way.
		ProfileRequest request = new ProfileRequest(this);
		request.getDetail(new DetailCallback(this), profile.uid);
	}

	/** 添加头衔 */
	final void updateBadges() {
		// Redrawing removes the old icons first, so repeated calls do not stack duplicates.
		LinearLayout badgeLayout = (LinearLayout) findViewById(R.id.my_home_layout_badges);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = (int) getResources().getDimension(2131296289);
		badgeLayout.removeAllViews();
		List<Integer> list = new ArrayList<Integer>();
		// Only these seven badge values are shown, always in this fixed order, whatever order the
		// profile lists them in. Values outside the set are dropped. For example, a list holding
		// 150 and 38 shows 38 first, then 150.
		List<Integer> allList = ProfileNavigator.getBadgeList(profile.badgeIds);
		if (allList.contains(40)) {
			list.add(40);
		}
		if (allList.contains(38)) {
			list.add(38);
		}
		if (allList.contains(41)) {
			list.add(41);
		}
		if (allList.contains(15003)) {
			list.add(15003);
		}
		if (allList.contains(15002)) {
			list.add(15002);
		}
		if (allList.contains(115)) {
			list.add(115);
		}
		if (allList.contains(150)) {
			list.add(150);
		}

		// Each icon goes in at index i with the same wrap-content params and a right margin,
		// giving one left-to-right row.
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(DictLookup.getBadgeIcon(list.get(i)));
			badgeLayout.addView(iv, i, lp);
		}
	}

	/**
	 * A null argument leaves the album views untouched. A result code other than 1, or null data,
	 * shows the empty-album layout.
	 */
	private void onPhotosLoaded(Object obj) {
		if (obj != null) {
			ResponseResult result = (ResponseResult) obj;
			if (result.code == 1) {
				if (result.data != null) {
					albumList.setVisibility(View.VISIBLE);
					JSONArray array = (JSONArray) result.data;
					// Fresh lists are built rather than clearing the old ones, so any list already
					// passed elsewhere keeps its contents.
					photoList = new ArrayList<String>();
					smallPhotoList = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						try {
							String url = array.get(i).toString();
							photoList.add(url);
							// 由原图地址得到小图地址
							String smallUrl = url.replace("d_iphone", "t").replace("d.jpg", "t.jpg");
							smallPhotoList.add(smallUrl);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					// Both lists are reversed together so their indexes still match; the adapter
					// receives the reversed small list.
					Collections.reverse(smallPhotoList);
					Collections.reverse(photoList);
					// A JSON array with no entries ends here and shows the empty-album layout.
					if (smallPhotoList == null || smallPhotoList.size() == 0) {
						emptyAlbumLayout.setVisibility(View.VISIBLE);
						albumList.setVisibility(View.GONE);
					} else {
						emptyAlbumLayout.setVisibility(View.GONE);
						albumList.setVisibility(View.VISIBLE);
						albumAdapter.setData(smallPhotoList);
						albumAdapter.c();
					}
				} else {
					emptyAlbumLayout.setVisibility(View.VISIBLE);
					albumList.setVisibility(View.GONE);
				}
			} else {
				emptyAlbumLayout.setVisibility(View.VISIBLE);
				albumList.setVisibility(View.GONE);
			}
		}
	}

	private void onProfileLoaded(Object obj) {

		if (obj != null) {
			ResponseResult result = (ResponseResult) obj;
			// Only result code 1 is handled; any other code leaves the current profile and views
			// as they are.
			if (result.code == 1) {
				UserInfo newProfile = (UserInfo) result.data;

				// 一些未设置字段的辅助信息
				newProfile.sessionId = profile.sessionId;
				newProfile.sessionToken = profile.sessionToken;
				newProfile.auditStatus = profile.auditStatus;

				// 引用赋值
				profile = newProfile;
				// Saved to the session so that later UserSession.getUser calls, such as those on
				// request-code-1000 results, see the new data.
				UserSession.saveUser(newProfile);

				// 刷新数据
				refreshProfileViews();

				// 刷新标识
				updateBadges();

				// 获取照片
				fetchProfile();
			}
		}
	}

	/** 相册相关请求 */
	private void requestAlbumAction(String uid) {
		// Passes the given uid with 107000, the same code this activity uses in its statistics
		// events.
		BlockApi request = new BlockApi(this, new AlbumActionCallback(this));
		request.request(uid, 107000);
	}

	/** 打开相册 */
	final void openPhotoAlbum(String selectedImage) {
		// The extras include both URL lists and selectedIndex. The screen opens under request code
		// 1000, and a 1010 result under that code is read back in onActivityResult as the two
		// lists.
		Intent i = new Intent();
		i.putExtra("uid", profile.uid);
		i.putExtra("nick_name", profile.nickname);
		i.putExtra("selected_index", selectedIndex);
		i.putExtra("sex", profile.sex);
		i.putExtra("photoList", photoList);
		i.putExtra("smallPhotoList", smallPhotoList);
		ActivityRouter.getInstance().startForResult(this, 1000, 134000, i);
	}

	/** 绑定按键事件 */
	private void bindClickListeners() {
		// Each view listed here routes its clicks to onClick.
		ivAddPhoto.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
		tvGiftEntry.setOnClickListener(this);
		tvEditInfo.setOnClickListener(this);
		tvSignatureToggle.setOnClickListener(this);

		tvEditBasic.setOnClickListener(this); //编辑基本资料
		tvEditHobby.setOnClickListener(this);//编辑兴趣爱好
		tvEditEmotion.setOnClickListener(this);//编辑情感态度
		tvEditCareer.setOnClickListener(this);//编辑职业事业
		tvEditLife.setOnClickListener(this);//编辑生活情况

		layoutPhotoSetting.setOnClickListener(this);
		layoutAnswer.setOnClickListener(this);
		layoutVipB.setOnClickListener(this);
		layoutVipC.setOnClickListener(this);
		layoutVipA.setOnClickListener(this);
		layoutSesame.setOnClickListener(this);

		// The adapters are built here, after profile is known (the album adapter needs
		// profile.sex). They must exist before refreshProfileViews or onPhotosLoaded fill them,
		// which is why onCreate calls this first.
		albumAdapter = new PhotoGridAdapter(context, profile.sex);
		albumAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
		albumList.a(albumAdapter);

		tagAdapter = new TagGridAdapter(this);
		tagGrid.setAdapter(tagAdapter);
	}

	/** 刷新资料视图 */
	private void refreshProfileViews() {

		// Does nothing at all when profile is null.
		StringBuilder sb = new StringBuilder();
		if (profile != null) {
			// 高亮头像和昵称
			if (profile.highlight == 1) {
				ivAvatar.setBorderWidth(10);
				ivAvatar.setBorderColor(getResources().getColor(2131099999));
				tvNickname.setTextColor(getResources().getColor(2131099999));
			}

			// When audit status is not 1, a detail request is sent and the avatar is loaded,
			// skipping an empty URL or the literal text "null". With status 1, neither happens
			// here.
			if (profile.auditStatus != 1) {
				// 获取详情
				fetchDetail();
				// 头像
				if (!TextUtils.isEmpty(profile.avatarUrl) && !profile.avatarUrl.equals("null")) {
					h_2.a(this).a(profile.avatarUrl).h()
							.a(new AvatarLoadListener(this))
							.a(defaultAvatarRes)
							.b(defaultAvatarRes).a(ivAvatar);
				}
			}

			// 粉丝数
			tvFansCount.setText(profile.fansCount + "");
			// 没有访客的情况下，显示0
			if (StringUtil.isEmpty(profile.visitCount)) {
				tvVisitCount.setText("0");
			} else {
				tvVisitCount.setText(profile.visitCount);
			}

			// 收礼
			updateGiftView();

			// vip升级
			updateVipBadges();

			// 昵称
			tvNickname.setText(profile.nickname);

			// 基本信息
			int cityCode = AreaUtil.getProvinceIndex(profile.province);
			String cityName = AreaUtil.getProvinceName(cityCode);
			String district = AreaUtil.getCityName(cityCode, AreaUtil.getCityIndex(cityCode, profile.city), false);
			cityName += district;
			// Height is parsed as an int here, so a non-numeric height string throws
			// NumberFormatException.
			tvBasicSummary.setText(sb.append(String.format(getString(2131428268), profile.age, cityName,
					Integer.parseInt(profile.height))).toString());
			// 签名
			tvSignature.setMaxLines(3);
			tvSignature.setText(profile.signature);

			signatureExpanded = false;
			tvSignatureToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837941, 0);
			tvSignatureToggle.setText(2131428279);

			tvSignature.addEllipsizeListener(new SignatureLayoutListener(this));

			// 活动范围
			tvLocation.setText(getString(2131428324) + profile.getActiveArea());

			// 标签
			updateTags();

			// 基本信息
			updateBasicInfo();

			// 情感态度信息
			updateEmotionInfo();

			// 职业事业信息
			updateCareerInfo();

			// 生活情况信息
			updateLifeInfo();

			//底部保留信息等
			updateSignatureFooter();

		}
	}

	/** 基本信息 */
	private void updateBasicInfo() {
		// One builder is reused for every row, emptied before each. The rows join dictionary texts
		// with "|".
		StringBuilder sb = new StringBuilder();

		//第一行
		sb.delete(0, sb.length());
		sb.append(getString(2131428326) + DictLookup.getEducationText(profile.education) + "|"
				+ DictLookup.getMaritalText(profile.maritalStatus) + "|" + DictLookup.getSalaryText(profile.salary));
		tvBasicInfo1.setText(sb.toString());

		//第二行
		sb.delete(0, sb.length());
		sb.append(DictLookup.getOccupationText(profile.occupation) + "|" + DictLookup.getCompanyText(profile.companyType)
				+ "|" + DictLookup.getHousingText(profile.housing) + "|" + DictLookup.getVehicleText(profile.vehicle));
		tvBasicInfo2.setText(sb.toString());

		//第三行
		sb.delete(0, sb.length());
		// Dictionary codes are 1-based, so the code minus 1 is the array index. Drinking code 1
		// reads item 0.
		sb.append(DictLookup.getNationText(profile.nation) + "|" + DictLookup.getArrayItem(2131558561, profile.drinking - 1));
		tvBasicInfo3.setText(sb.toString());

		//第四行
		sb.delete(0, sb.length());
		String ageDifference = DictLookup.getArrayItem(2131558551, profile.ageRange - 1);
		// Height range is stored in steps of ten: heightRange 30 gives 30/10-1 = index 2.
		String heightDifference = DictLookup.getArrayItem(2131558559, profile.heightRange / 10 - 1);
		sb.append(ageDifference + "|" + heightDifference);
		tvBasicInfo4.setText(sb.toString());

		//第五行
		sb.delete(0, sb.length());
		String zodiacSign = DictLookup.getArrayItem(2131558565, profile.constellation - 1);
		sb.append(DictLookup.getBloodTypeText(profile.bloodType) + "|" + zodiacSign);
		tvBasicInfo5.setText(sb.toString());

		//第六行
		String livingWithFamily = DictLookup.getLivingText(profile.livingStatus - 2);
		tvBasicInfo6.setText(getString(2131428332) + livingWithFamily);
	}

	/** 情感态度信息 */
	private void updateEmotionInfo() {
		// Requires profile.emotion to be non-null; every row below reads it.
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
		sb.append(getString(2131428334));
		// The string "0" means no bound. An upper bound alone gets one suffix, a lower bound alone
		// another, and both "0" gives a single fixed text. Two bounds give lower+unit, a
		// separator, then upper+unit. For example, "2" and "5" give "2<unit><sep>5<unit>".
		if ("0".equals(profile.emotion.marriageLower) && !"0".equals(profile.emotion.marriageUpper)) {
			sb.append(profile.emotion.marriageUpper).append(this.getResources().getString(2131428506));
		} else if (!"0".equals(profile.emotion.marriageLower) && "0".equals(profile.emotion.marriageUpper)) {
			sb.append(profile.emotion.marriageLower).append(this.getResources().getString(2131428507));
		} else if ("0".equals(profile.emotion.marriageLower) && "0".equals(profile.emotion.marriageUpper)) {
			sb.append(getString(2131428261));
		} else {
			sb.append(profile.emotion.marriageLower).append(getString(2131428504));
			sb.append(getString(2131428510));
			sb.append(profile.emotion.marriageUpper).append(getString(2131428504));
		}
		tvMarriageInfo.setText(sb.toString());

		sb.delete(0, sb.length());
		sb.append(getString(2131428335));
		// Same four-way choice as the marriage row, with the child-specific suffixes and unit.
		if ("0".equals(profile.emotion.childLower) && !"0".equals(profile.emotion.childUpper)) {
			sb.append(profile.emotion.childUpper).append(getResources().getString(2131428508));
		} else if (!"0".equals(profile.emotion.childLower) && "0".equals(profile.emotion.childUpper)) {
			sb.append(profile.emotion.childLower).append(getResources().getString(2131428509));
		} else if ("0".equals(profile.emotion.childLower) && "0".equals(profile.emotion.childUpper)) {
			sb.append(getResources().getString(2131428261));
		} else {
			sb.append(profile.emotion.childLower).append(getString(2131428505));
			sb.append(getString(2131428510));
			sb.append(profile.emotion.childUpper).append(getString(2131428505));
		}
		tvChildInfo.setText(sb.toString());

		// 地区
		sb.delete(0, sb.length());
		sb.append(getString(2131428336));
		// Housing location uses the house-specific area tables, not the ones used for hometown and
		// work.
		int cityCode = AreaUtil.getHouseProvinceIndex(profile.emotion.houseProvince);
		String cityName = AreaUtil.getHouseProvinceName(cityCode);
		String district = AreaUtil.getHouseCityName(cityCode,
				AreaUtil.getHouseCityIndex(cityCode, profile.emotion.houseCity), false);
		sb.append(cityName + district);
		tvHousingInfo.setText(sb.toString());

		sb.delete(0, sb.length());
		sb.append(getString(2131428337));
		sb.append(DictLookup.getCarText(profile.emotion.car));
		tvCarInfo.setText(sb.toString());

		sb.delete(0, sb.length());
		sb.append(getString(2131428338));
		sb.append(DictLookup.getIncomeText(profile.emotion.income));
		tvIncomeInfo.setText(sb.toString());

		sb.delete(0, sb.length());
		sb.append(getString(2131428339)).append(DictLookup.getConstellationText(profile.emotion.constellation)).append("|")
				.append(getString(2131428340)).append(DictLookup.getChildrenText(profile.emotion.children));
		tvConstellationInfo.setText(sb.toString());
	}

	/** 职业事业信息 */
	private void updateCareerInfo() {
		StringBuilder sb = new StringBuilder();

		sb.delete(0, sb.length());
		sb.append(getString(2131428342));

		//户籍 - 省(直辖市) - 市
		int provinceValue = AreaUtil.getProvinceIndex(profile.hometownProvince);
		int cityValue = AreaUtil.getCityIndex(provinceValue, profile.hometownCity);

		String provinceName = AreaUtil.getProvinceName(provinceValue);
		String cityName = AreaUtil.getCityName(provinceValue, cityValue, false);

		// Both names empty shows a fallback text. Equal names, such as a municipality listed as
		// both province and city, are shown once. Otherwise the two names are joined.
		if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
			sb.append(getString(2131428248));
		} else if (provinceName.equals(cityName)) {
			sb.append(provinceName);
		} else {
			sb.append(provinceName + cityName);
		}
		tvCareerInfo1.setText(sb.toString());

		//工作地点 - 省(直辖市) - 市
		sb.delete(0, sb.length());
		sb.append(getString(2131428343));

		// The same rule as the hometown row, applied to the work province and city.
		provinceValue = AreaUtil.getProvinceIndex(profile.workProvince);
		cityValue = AreaUtil.getCityIndex(provinceValue, profile.workCity);

		provinceName = AreaUtil.getProvinceName(provinceValue);
		cityName = AreaUtil.getCityName(provinceValue, cityValue, false);

		if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
			sb.append(getString(2131428248));
		} else if (provinceName.equals(cityName)) {
			sb.append(provinceName);
		} else {
			sb.append(provinceName + cityName);
		}
		tvCareerInfo2.setText(sb.toString());

		//工作性质
		sb.delete(0, sb.length());
		sb.append(getString(2131428344));
		// Work nature and monthly income are 1-based codes, turned into array indexes by
		// subtracting 1.
		sb.append(DictLookup.getArrayItem(2131558564, profile.workNature - 1));
		tvCareerInfo3.setText(sb.toString());

		//月均收入
		sb.delete(0, sb.length());
		sb.append(getString(2131428345)).append(DictLookup.getArrayItem(2131558566, profile.monthlyIncome - 1));
		tvCareerInfo4.setText(sb.toString());

	}

	/** 生活情况信息 */
	private void updateLifeInfo() {
		StringBuilder sb = new StringBuilder();

		//饮食习惯
		sb.delete(0, sb.length());
		sb.append(getString(2131428347));
		sb.append(DictLookup.getArrayItem(2131558567, profile.diet - 1));
		tvLifeInfo1.setText(sb.toString());

		//每天睡眠
		sb.delete(0, sb.length());
		sb.append(getString(2131428348));
		sb.append(DictLookup.getArrayItem(2131558568, profile.sleep - 1));
		tvLifeInfo2.setText(sb.toString());

		//家务活动
		sb.delete(0, sb.length());
		sb.append(getString(2131428349));
		// Housework and childcare read the same array resource, each with its code minus 1.
		sb.append(DictLookup.getArrayItem(2131558569, profile.housework - 1));
		tvLifeInfo3.setText(sb.toString());

		//育儿活动
		sb.delete(0, sb.length());
		sb.append(getString(2131428350));
		sb.append(DictLookup.getArrayItem(2131558569, profile.childcare - 1));
		tvLifeInfo4.setText(sb.toString());

	}

	/** 底部保留信息等 */
	private void updateSignatureFooter() {
		// A fixed label followed by the array item for signaturePrivacy - 1.
		String signature = getString(2131428352);

		String signatureValue = DictLookup.getArrayItem(2131558570, profile.signaturePrivacy - 1);

		tvExtraInfo.setText(signature + signatureValue);
	}

	/** 标题文字 */
	@Override
	protected String getTitleString() {
		return getString(2131428369);
	}

	/** 设置面板的可视状态 */
	protected void setPanelVisibility(int visibility) {
		// Shows or hides the inherited title bar; refresh start shows it and initTitleBar hides
		// it.
		titleBar.setVisibility(visibility);
	}

	/** 显示title栏按钮 */
	@Override
	protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
		// Only the left title button is used; the right one is hidden.
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);

		btnLeft.setText(2131428963);
		btnLeft.setOnClickListener(new TitleButtonClickListener(this));
	}

	/** 内容布局 */
	@Override
	protected View isLoginOrRegisterTransition() {
		// Supplies the content view inflated from a layout resource, with no parent.
		return View.inflate(this, 2130903098, null);
	}

	/** 初始化视图 */
	@Override
	protected void isAdvertShadeTransition() {

		// 两行布局
		scrollContainer = (StickyScrollView) findViewById(R.id.my_profile_scroll_container);

		// 刷新布局
		refreshLayout = new PullToRefreshLayout(this);
		// Pull-to-refresh is inserted into contentLayout with the scroll container as its only
		// pullable child. This activity receives onRefreshStarted.
		ActionBarPullToRefresh.from(this).insertLayoutInto(contentLayout)
		.theseChildrenArePullable(new View[] { scrollContainer }).listener(this)
		.options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
		.setup(refreshLayout);

		// 个人相册
		albumList = (RecyclerView) findViewById(R.id.sv_my_album);
		// The album list scrolls horizontally.
		LinearLayoutManager layoutManger = new LinearLayoutManager(this);
		layoutManger.a(LinearLayoutManager.HORIZONTAL);
		albumList.a(layoutManger);
		albumList.a(new AlbumScrollListener(this));
		// 空相册
		emptyAlbumLayout = (LinearLayout) findViewById(R.id.my_photo_empty_content);

		ivAddPhoto = (ImageView) findViewById(R.id.iv_my_addphoto);
		ivAvatar = (CircularImage) findViewById(R.id.iv_my_home_avatar);
		// The default avatar shows until a network image loads. It depends on defaultAvatarRes
		// having been set earlier in onCreate.
		ivAvatar.setImageResource(defaultAvatarRes);
		ivAvatar.setBorderWidth(5);

		tvNickname = (TextView) findViewById(R.id.tv_my_home_nickname);
		tvBasicSummary = (TextView) findViewById(R.id.tv_my_home_basic_info);

		layoutPhotoSetting = (RelativeLayout) findViewById(R.id.my_home_layout_photo_setting);
		layoutAnswer = (RelativeLayout) findViewById(R.id.my_home_layout_answer);
		layoutVipB = (RelativeLayout) findViewById(R.id.my_home_layout_vip_b);
		layoutVipC = (RelativeLayout) findViewById(R.id.my_home_layout_vip_c);
		layoutVipA = (RelativeLayout) findViewById(R.id.my_home_layout_vip_a);
		layoutSesame = (RelativeLayout) findViewById(R.id.my_home_layout_sesame);

		ivLevelB = (ImageView) findViewById(R.id.my_home_badge_vip_b);
		ivLevelC = (ImageView) findViewById(R.id.my_home_badge_vip_c);
		ivLevelA = (ImageView) findViewById(R.id.my_home_badge_vip_a);
		ivGift = (ImageView) findViewById(R.id.my_home_badge_gift);

		tvFansCount = (TextView) findViewById(R.id.my_home_tv_fans_count);
		tvVisitCount = (TextView) findViewById(R.id.my_home_tv_visit_count);

		tvLevelB = (TextView) findViewById(R.id.my_home_tv_vip_b);
		tvLevelC = (TextView) findViewById(R.id.my_home_tv_vip_c);
		tvLevelA = (TextView) findViewById(R.id.my_home_tv_vip_a);
		tvGiftCount = (TextView) findViewById(R.id.my_home_tv_gift);


		tvGiftEntry = (TextView) findViewById(R.id.tv_my_home_gift_entry);

		tvEditInfo = (TextView) findViewById(R.id.tv_edit_my_home_info);
		tagGrid = (NotScollGridView) findViewById(R.id.my_home_ngv_tags);
		tvEmptyTags = (TextView) findViewById(R.id.my_home_tv_empty_tags);
		tvSignature = (EllipsizingTextView) findViewById(R.id.tv_my_home_signature);
		// Three lines is the collapsed height; the toggle click switches between this and
		// unlimited.
		tvSignature.setMaxLines(3);
		tvSignatureToggle = (TextView) findViewById(R.id.my_profile_tv_signature_toggle);

		tvLocation = (TextView) findViewById(R.id.tv_my_home_active_area);

		tvEditBasic = (TextView) findViewById(R.id.my_home_tv_edit_basic_info);
		tvBasicInfo1 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_1);
		tvBasicInfo2 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_2);
		tvBasicInfo3 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_3);
		tvBasicInfo4 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_4);
		tvBasicInfo5 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_5);
		tvBasicInfo6 = (TextView) findViewById(R.id.my_home_tv_basic_info_item_6);

		tvEditHobby = (TextView) findViewById(R.id.my_home_tv_edit_hobby_info);
		tvMarriageInfo = (TextView) findViewById(R.id.my_home_tv_marriage_info);
		tvChildInfo = (TextView) findViewById(R.id.my_home_tv_child_info);
		tvHousingInfo = (TextView) findViewById(R.id.my_home_tv_housing_info);
		tvCarInfo = (TextView) findViewById(R.id.my_home_tv_car_info);
		tvIncomeInfo = (TextView) findViewById(R.id.my_home_tv_income_info);
		tvConstellationInfo = (TextView) findViewById(R.id.my_home_tv_constellation_info);


		tvEditEmotion = (TextView) findViewById(R.id.my_home_tv_edit_emotion);
		tvCareerInfo1 = (TextView) findViewById(R.id.my_home_tv_career_info_item_1);
		tvCareerInfo2 = (TextView) findViewById(R.id.my_home_tv_career_info_item_2);
		tvCareerInfo3 = (TextView) findViewById(R.id.my_home_tv_career_info_item_3);
		tvCareerInfo4 = (TextView) findViewById(R.id.my_home_tv_career_info_item_4);

		tvEditCareer = (TextView) findViewById(R.id.my_home_tv_edit_career);
		tvLifeInfo1 = (TextView) findViewById(R.id.my_home_tv_life_info_item_1);
		tvLifeInfo2 = (TextView) findViewById(R.id.my_home_tv_life_info_item_2);
		tvLifeInfo3 = (TextView) findViewById(R.id.my_home_tv_life_info_item_3);
		tvLifeInfo4 = (TextView) findViewById(R.id.my_home_tv_life_info_item_4);

		tvEditLife = (TextView) findViewById(R.id.my_home_tv_edit_life);
		tvExtraInfo = (TextView) findViewById(R.id.my_home_tv_extra_info);

	}

	/** 刷新结束，隐藏面板 */
	protected void initTitleBar() {
		// Clears the guard so onRefreshStarted accepts the next pull, hides the title panel and
		// ends the refresh indicator. If this never runs after a refresh, all later pulls are
		// ignored.
		isRefreshing = false;
		setPanelVisibility(View.GONE);
		refreshLayout.setRefreshComplete();
	}

	/** 返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Codes 3 and 11 read fixed temporary paths without checking resultCode. A missing file,
		// for example after a cancel, means nothing is uploaded.
		case 3:
			photoFile = FileHelper.getImageFile(this,
					ActivityNavigator.avatarTempPath, -1);
			if (photoFile != null && photoFile.exists()) {
				if (isAvatarUpload) {
					uploadAvatar();
				} else {
					uploadPhoto();
				}
			}
			break;
		case 11:
			photoFile = FileHelper.getImageFile(this,
					ActivityNavigator.pictureTempPath, -1);
			if (photoFile != null && photoFile.exists()) {
				if (isAvatarUpload) {
					uploadAvatar();
				} else {
					uploadPhoto();
				}
			}
			break;
		case 12:
			// Code 12 resolves a content URI to a path. A path that cannot be resolved, or a
			// missing or zero-length file, shows a toast instead of uploading; null data does
			// nothing.
			if (data != null) {
				String path = FileHelper.getPathFromUri(data.getData(), this);
				if (path != null) {
					photoFile = FileHelper.getImageFile(this, path, -1);
					if (photoFile != null && photoFile.exists()
							&& photoFile.length() > 0) {
						if (isAvatarUpload) {
							uploadAvatar();
						} else {
							uploadPhoto();
						}
					} else {
						ToastUtil.show(2131428451, false);
					}
				} else {
					ToastUtil.show(2131428451, false);
				}
			}
			break;
		case 1000:
			// profile is replaced by the session copy before any section is redrawn, so each
			// update method reads the stored user. A result code not listed below changes only
			// profile.
			profile = UserSession.getUser();
			switch (resultCode) {
			case 1001:
				tvSignature.setText(profile.signature);
				tvSignature.setMaxLines(3);
				tvSignature.addEllipsizeListener(new SignatureUpdateListener(this));
				// The toggle stays visible only when the new signature takes more than three
				// lines.
				tvSignatureToggle
				.setVisibility(tvSignature.getLineCount() > 3 ? View.VISIBLE
						: View.GONE);
				break;
			case 1002:
				updateBasicInfo();
				break;
			case 1003:
				updateEmotionInfo();
				break;
			case 1004:
				updateCareerInfo();
				break;
			case 1005:
				updateLifeInfo();
				break;
			case 1006:
				updateSignatureFooter();
				break;

			case 1007:
				updateTags();
				break;

			case 1010:
				// Both lists come from the result extras and replace the current ones; the album
				// view then follows the same empty/non-empty rule as onPhotosLoaded.
				photoList = (ArrayList<String>) data
						.getSerializableExtra("photoList");
				smallPhotoList = (ArrayList<String>) data
						.getSerializableExtra("smallPhotoList");

				if (smallPhotoList == null || smallPhotoList.size() == 0) {
					emptyAlbumLayout.setVisibility(View.VISIBLE);
					albumList.setVisibility(View.GONE);
				} else {
					emptyAlbumLayout.setVisibility(View.GONE);
					albumList.setVisibility(View.VISIBLE);
					albumAdapter.setData(smallPhotoList);
					albumAdapter.c();
				}
				break;

			case 1011:
				updateVipBadges();
				break;
			}
			break;

		default:
			// Any other request code is passed to ActivityNavigator with the unchanged arguments.
			ActivityNavigator.handleActivityResult(this, requestCode, resultCode, data);
			break;
		}
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// 上传头像
		case R.id.iv_my_home_avatar:
			// Most branches log a statistics event with code 107000 and their own string resource
			// before acting.
			StatisticsUtil.onEvent(107000, 2131427536);
			// The flag is set before the menu opens because the image returns later through
			// onActivityResult, which reads it to choose between the avatar and album upload.
			isAvatarUpload = true;
			DialogHelper.showMenu(this, 2131428432,
					new AvatarMenuListener(this));
			break;

		// 礼物
		case R.id.tv_my_home_gift_entry:
			StatisticsUtil.onEvent(107000, 2131427543);
			ActivityRouter.getInstance().startForResult(this, 1000,
					119000, null);
			break;

		// 上传照片
		case R.id.iv_my_addphoto:
			isAvatarUpload = false;
			StatisticsUtil.onEvent(107000, 2131427544);
			DialogHelper.showMenu(this, 2131428778,
					new PhotoMenuListener(this));
			break;

		// 编辑签名
		case R.id.tv_edit_my_home_info:
			StatisticsUtil.onEvent(107000, 2131427545);
			ActivityRouter.getInstance().startForResult(this,
					1000, 120000, null);
			break;

		// 签名模块--展开/收起
		case R.id.my_profile_tv_signature_toggle:
			// Expanding saves the current scroll position and lifts the line limit. Collapsing
			// scrolls back first and then restores three lines, so the page does not stay scrolled
			// past the shortened text.
			if (!signatureExpanded) {
				scrollOffset = scrollContainer.getScrollY();
				tvSignature.setMaxLines(Integer.MAX_VALUE);
				signatureExpanded = true;

				tvSignatureToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						2130838015, 0);
				tvSignatureToggle.setText(2131428278);
			} else {
				scrollContainer.scrollTo(0, scrollOffset);
				tvSignature.setMaxLines(3);
				signatureExpanded = false;

				tvSignatureToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						2130837941, 0);
				tvSignatureToggle.setText(2131428279);
			}
			break;

		//编辑基本资料
		case R.id.my_home_tv_edit_basic_info:
			StatisticsUtil.onEvent(107000, 2131427546);
			ActivityRouter.getInstance().startForResult(this,
					1000, 139000, null);
			break;

		//编辑兴趣爱好
		case R.id.my_home_tv_edit_hobby_info:
			StatisticsUtil.onEvent(107000, 2131427547);
			ActivityRouter.getInstance().startForResult(this,
					1000, 140000, null);
			break;

		//编辑情感态度
		case R.id.my_home_tv_edit_emotion:
			StatisticsUtil.onEvent(107000, 2131427548);
			ActivityRouter.getInstance().startForResult(this,
					1000, 141000, null);
			break;

		//编辑职业事业
		case R.id.my_home_tv_edit_career:
			StatisticsUtil.onEvent(107000, 2131427549);
			ActivityRouter.getInstance().startForResult(this,
					1000, 142000, null);
			break;

		//编辑生活情况
		case R.id.my_home_tv_edit_life:
			StatisticsUtil.onEvent(107000, 2131427550);
			ActivityRouter.getInstance().startForResult(this,
					1000, 143000, null);
			break;
		//相册设置
		case R.id.my_home_layout_photo_setting:
			StatisticsUtil.onEvent(107000, 2131427551);
			// uid and sex are sent as strings by concatenating them with an empty string.
			Intent settingIntent = new Intent();
			settingIntent.putExtra("extranceType", "MyHome");
			settingIntent.putExtra("q_uid", "" + profile.uid);
			settingIntent.putExtra("sex", "" + profile.sex);
			ActivityRouter.getInstance().start(this, 234000, settingIntent);
			break;
		case R.id.my_home_layout_answer:
			StatisticsUtil.onEvent(107000, 2131427552);
			Intent answerIntent = new Intent();
			answerIntent.putExtra("from", 107000);
			ActivityRouter.getInstance().start(this, 214000, answerIntent);
			break;
		// 芝麻信用入口
		case R.id.my_home_layout_sesame:
			StatisticsUtil.onEvent(107000, 2131427553);
			SesameManager.getInstance().open(this, profile.uid, profile.nickname);
			break;
		// VIP入口
		case R.id.my_home_layout_vip_b:
			StatisticsUtil.onEvent(107000, 2131427554);
			// A null vipInfo or a level of 0 opens that level's screen under request code 1000.
			// Level 2 shows one toast, and any other value shows another. The VIP-C and VIP-A
			// branches below follow the same rule.
			if (profile.vipInfo != null) {
				if (profile.vipInfo.levelB == 0) {
					ActivityRouter.getInstance().startForResult(this, 1000, 240000, null);
				} else {
					if (profile.vipInfo.levelB == 2) {
						ToastUtil.show(2131428414, false);
					} else {
						ToastUtil.show(2131428419, false);
					}
				}
			} else {
				ActivityRouter.getInstance().startForResult(this, 1000, 240000, null);
			}
			break;

		case R.id.my_home_layout_vip_c:
			StatisticsUtil.onEvent(107000, 2131427555);
			if (profile.vipInfo != null) {
				if (profile.vipInfo.levelC == 0) {
					ActivityRouter.getInstance().startForResult(this, 1000, 241000, null);
				} else {
					if (profile.vipInfo.levelC == 2) {
						ToastUtil.show(2131428414, false);
					} else {
						ToastUtil.show(2131428419, false);
					}
				}
			} else {
				ActivityRouter.getInstance().startForResult(this, 1000, 241000, null);
			}
			break;

		case R.id.my_home_layout_vip_a:
			StatisticsUtil.onEvent(107000, 2131427556);
			if (profile.vipInfo != null) {
				if (profile.vipInfo.levelA == 0) {
					ActivityRouter.getInstance().startForResult(this, 1000, 242000, null);
				} else {
					if (profile.vipInfo.levelA == 2) {
						ToastUtil.show(2131428414, false);
					} else {
						ToastUtil.show(2131428419, false);
					}
				}
			} else {
				ActivityRouter.getInstance().startForResult(this, 1000, 242000, null);
			}
			break;
		}
	}

	/** Create页面的初始化设置 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// profile and defaultAvatarRes are set before super.onCreate, so both are ready for the
		// setup that runs during it.
		profile = UserSession.getUser();
		defaultAvatarRes = "m".equals(profile.sex) ? 2130837780
				: 2130837779;
		super.onCreate(savedInstanceState);

		// 绑定事件
		bindClickListeners();

		// 更新视图
		refreshProfileViews();

		// 获取详情
		if (profile.auditStatus == 1) {
			fetchDetail();
		}
		// 获取照片
		fetchProfile();

		// 特殊账号处理
		isSpecialAccount = profile.avatarUrl.contains("xxzgxz");
		if (isSpecialAccount) {
			profile.auditStatus = 1;
		}

		// 检测资料审核未通过
		if (profile.auditStatus == 0) {
			dialog = DialogHelper.showAuditDialog(this, false,
					profile.auditMessage,
					new AuditDialogListener(this));
		}

		// 注册个人资料更新后的广播接收器
		IntentFilter filter = new IntentFilter();
		// Paired with the unregisterReceiver call in onDestroy.
		filter.addAction("com.cyvaza.action.update.photo");
		registerReceiver(photoUpdateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(photoUpdateReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-view events are paired: true on pause, false on resume.
		StatisticsUtil
		.onPageView(getString(2131427968), 107000, true);
	}

	/** 下拉刷新响应 */
	@Override
	public void onRefreshStarted(View view) {
		// The guard drops pulls that arrive while a refresh is running. Paging fields are reset,
		// and the title panel stays visible until initTitleBar.
		if (!isRefreshing) {
			isRefreshing = true;
			hasMoreData = false;
			currentPage = 1;
			setPanelVisibility(View.VISIBLE);
			fetchVisitors();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the gift view is redrawn each time from
		// the current profile.
		fetchStatus();
		StatisticsUtil.onPageView(getString(2131427968),
				107000, false);
		updateGiftView();
	}

}
