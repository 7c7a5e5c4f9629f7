/*
 * Shows nearby users on a Baidu map as avatar markers and lets the user page through them and send
 * a batch invite. initContent sets up the map at zoom 10 and registers MapLoadedCallback. The
 * buttons, marker clicks and map-status listener are attached only in bindMapListeners. Searches
 * go through requestNearby with bottom-left and top-right bound strings plus the current page, and
 * NearbySearchCallback receives those strings back. addOverlay starts one avatar load per user.
 * The marker and user lists are static, so every instance of this activity shares them, and a
 * pending delayed search is cancelled on reset and on destroy.
 */
package com.cyvaza.re.ui.activity.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.j_libs.net.HttpManager;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.nearby.NearbyUser;
import com.cyvaza.re.location.LocationHelper;
import com.cyvaza.re.net.request.NearbyRequest;
import com.cyvaza.re.net.request.InviteRequest;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.DensityUtils;
import com.cyvaza.re.util.VipHelper;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.CircularImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社交类别
 */
public class SocialMapActivity extends CommTitleActivity implements View.OnClickListener {

	private MapView mapView;
	private ImageView resetBtn;
	private TextView nextBtn;
	private TextView sendBtn;

	private Subscription delaySubscription;

	BaiduMap mBaiduMap;

	/**
	 * Static, so markers outlive the activity until removeOverlay clears them.
	 */
	static List<Marker> markers = new ArrayList<Marker>();

	/**
	 * Also static; the send button joins ids from whatever this list last held.
	 */
	static List<NearbyUser> nodes = new ArrayList<NearbyUser>();

	LatLng currentLocation;

	float mapScale;

	float zoomLevel;

	Marker currentMarker;

	/**
	 * Corners reused unchanged by the next-page button, which asks for the following page of the
	 * same area.
	 */
	LatLng leftLatLng;
	LatLng rightLatLng;

	/**
	 * Starts at 0 and, in this class, only the next-page button raises it.
	 */
	int pageIndex;

	/**
	 * 绑定地图监听后置为true
	 */
	boolean isFistLoad = false;
	/**
	 * 标识是否点击重置开始定位
	 */
	boolean isResetLoad = false;

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.title_social);
	}

	@Override
	protected void hideHeaderViews(TextView lookBtn, ImageView screenBtn) {
		lookBtn.setVisibility(View.GONE);
		screenBtn.setVisibility(View.GONE);
	}

	@Override
	protected View inflateContentView() {
		View view = View.inflate(this, R.layout.fragment_social_map, null);
		return view;
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initContent() {
		initMap();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// 	初始化地图控件
		mapView = (MapView) findViewById(R.id.mv_social_map);
		resetBtn = (ImageView) findViewById(R.id.img_map_social_reset);
		nextBtn = (TextView) findViewById(R.id.img_map_social_next);
		sendBtn = (TextView) findViewById(R.id.img_map_social_send);

		mBaiduMap = mapView.getMap();

		// 设置logo的位置
		mapView.setLogoPosition(LogoPosition.logoPostionleftTop);

		// 隐藏掉地图上的比例尺
		mapView.showScaleControl(false);

		// 隐藏缩放控件
		mapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 设置地图边缘的padding
		mBaiduMap.setPadding(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(5.0F), 0, 0);

		// 设置初始缩放级别
		MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10f).build());

		// Zoom starts at 10; moveToPoint later zooms to 15.
		mBaiduMap.setMapStatus(status);

		// 添加地图加载的回调监听
		mBaiduMap.setOnMapLoadedCallback(new MapLoadedCallback(SocialMapActivity.this));

	}

	final void bindMapListeners() {
		// Reset, next and send do nothing until this runs, because initMap attaches no click
		// listeners.
		isFistLoad = true;
		// 绑定地图滑动监听
		mBaiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		resetBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		mBaiduMap.setOnMarkerClickListener(new MarkerClickListener(SocialMapActivity.this));
	}

	/**
	 * 请求定位
	 */
	public void requestLocation2() {
		LogUtil.d("Coder", "requestLocation()");
		// Shows the location loading dialog, then hands the request to LocationHelper with a
		// LocationCallback bound to this activity.
		ActivityUtil.showLoading(SocialMapActivity.this, R.string.loading_location_get);
		LocationHelper.requestLocation(new LocationCallback(this));
	}

	/**
	 * 控件响应事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_map_social_reset:// 重置
			LogUtil.d("Coder", "map_social_reset");
			// 移除当前标注
			if (currentMarker != null)
				currentMarker.remove();
			// Cancelling the pending delayed search stops a search scheduled by moveToPoint from
			// firing after the reset.
			if (delaySubscription != null && !delaySubscription.isUnsubscribed()) {
				delaySubscription.unsubscribe();
			}
			// Records that this location request came from the reset button.
			isResetLoad = true;
			// 请求定位
			requestLocation2();
			break;
		case R.id.img_map_social_next:// 下一页
			LogUtil.d("Coder", "map_social_next");
			// The page is raised before the request, so the first tap asks for page 1 of the same
			// bounds.
			pageIndex++;
			moveToBounds(leftLatLng, rightLatLng);
			break;
		case R.id.img_map_social_send:// 发送
			LogUtil.d("Coder", "map_social_send");
			// Invites are limited to one per 7 days, which is 7*24*60*60*1000 = 604,800,000 ms. An
			// invite sent 3 days ago shows the limit dialog; one sent 8 days ago sends to every id
			// joined from nodes.
			if (System.currentTimeMillis() - UserManager.getLastInviteTime() < 7 * 24 * 60 * 60 * 1000L) {
				VipHelper.showLimitDialog(this, new VipCheckCallback(this));
			} else {
				sendInvite(BoundsFormatter.joinIds(nodes));
			}
			break;
		}
	}

	/**
	 * 移动地图到某个坐标点
	 *
	 * @param lat Lat坐标
	 * @param lon Lon坐标
	 */
	private void moveToPoint(String lat, String lon) {
		// 设置新的定位
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))).zoom(15f).build());
		// 重新设置地图状态
		mBaiduMap.animateMapStatus(statusUpdate, 1500);
		// The animation takes 1500 ms, and the search fires on the main thread 1700 ms after
		// subscription, about 200 ms after the map settles. The subscription is kept so reset and
		// onDestroy can cancel it. lat and lon must be numeric strings, or Double.parseDouble
		// throws NumberFormatException.
		delaySubscription = Observable.just("Coder").subscribeOn(Schedulers.io()).delay(1700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DelayedSearchSubscriber(SocialMapActivity.this));
	}

	/**
	 * 移动到一个范围中
	 *
	 * @param sw 左下角
	 * @param ne 右上角
	 */
	private void moveToBounds(LatLng sw, LatLng ne) {
		// 移动到某块区域
		String bl = BoundsFormatter.toBoundString(sw);
		String tr = BoundsFormatter.toBoundString(ne);
		// Both corners become strings through BoundsFormatter before the search, and pageIndex is
		// not reset here.
		requestNearby(bl, tr);
	}

	/**
	 * 请求附近的人
	 *
	 * @param lat_min 左下角
	 * @param lng_min 右上角
	 */
	final void requestNearby(String lat_min, String lng_min) {
		// 显示加载中进度条
		ActivityUtil.showLoading(SocialMapActivity.this, R.string.loading_nearby_search);
		// Despite their names, lat_min carries the bottom-left bound string and lng_min the
		// top-right one. They are sent as bottomLeft and topRight and also handed to
		// NearbySearchCallback.
		NearbyRequest pbReq = new NearbyRequest(context, new NearbySearchCallback(this, lat_min, lng_min));
		pbReq.addParam("uid", String.valueOf(UserManager.getUser().uid));
		pbReq.addParam("bottomLeft", lat_min);
		pbReq.addParam("topRight", lng_min);
		// p is the current pageIndex, which stays 0 until the next button is pressed.
		pbReq.addParam("p", String.valueOf(pageIndex));
		LogUtil.d("Coder", "uid=" + String.valueOf(UserManager.getUser().uid));
		LogUtil.d("Coder", "bottomLeft=" + lat_min);
		LogUtil.d("Coder", "topRight=" + lng_min);
		LogUtil.d("Coder", "p=" + String.valueOf(pageIndex));
		HttpManager.getInstance().execute(pbReq);
	}

	/**
	 * 添加覆盖物
	 *
	 * @param results 附近的人结果集
	 */
	private void addOverlay(final List<NearbyUser> results) {
		LogUtil.d("Coder", "addOverlay时marker的数量" + markers.size());
		LogUtil.d("Coder", "addOverlay时nodes的数量" + results.size());
		for (int i = 0; i < results.size(); i++) {
			final NearbyUser user = results.get(i);
			LatLng location = new LatLng(user.location.latitude, user.location.longitude);
			// Each user's position is converted with BoundsFormatter.convert, and the converted
			// point is the one passed to the callback.
			final LatLng l = BoundsFormatter.convert(location);
			View view = View.inflate(SocialMapActivity.this, R.layout.map_marker, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			CircularImage img = (CircularImage) view.findViewById(R.id.img);
			// 加载网络图片
			final String url = user.avatarUrl;
			// No marker is added here; the view, converted point and user go to
			// AvatarLoadCallback, and R.drawable.portrait_temp is passed to two of the builder
			// calls.
			Glide.with(this).load(url).h().a(new AvatarLoadCallback(SocialMapActivity.this, img, view, l, user)).a(R.drawable.portrait_temp).b(R.drawable.portrait_temp).into(img);
		}
	}

	/**
	 * 发送邀请
	 *
	 * @param lids 发送对象
	 */
	private void sendInvite(String lids) {
		ActivityUtil.showLoading(SocialMapActivity.this, R.string.loading_nearby_sending);
		InviteRequest pbReq = new InviteRequest(context, new InviteCallback(SocialMapActivity.this));
		pbReq.addParam("from", String.valueOf(UserManager.getUser().uid));
		pbReq.addParam("to", lids);
		// src is fixed at 15 for every invite sent from this page.
		pbReq.addParam("src", String.valueOf(15));
		HttpManager.getInstance().execute(pbReq);
	}

	/**
	 * 移除覆盖物
	 */
	final void removeOverlay() {
		LogUtil.d("Coder", "removeOverlay时marker的数量=" + markers.size());
		// Removes each marker from the map, then empties the shared list so the next removal
		// starts from zero markers.
		for (int i = 0; i < markers.size(); i++) {
			Marker marker = markers.get(i);
			marker.remove();
			LogUtil.d("Coder", "移除掉第" + i + "maker");
		}
		markers.clear();
	}

	/**
	 * 销毁活动
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onDestroy();
		}
		// Cancels the delayed search so DelayedSearchSubscriber never runs against a destroyed
		// activity.
		if (delaySubscription != null && !delaySubscription.isUnsubscribed()) {
			delaySubscription.unsubscribe();
		}
		// Closes any loading dialog still open from a location, search or invite request.
		ActivityUtil.dismissLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onResume();
		}
	}
}
