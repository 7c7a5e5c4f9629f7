/*
 * A map screen that shows nearby users as avatar markers inside the visible map bounds, with
 * paging, a re-locate button and a bulk greeting action. onCreate asks for fine and coarse
 * location permission through a PermissionCallback, and initMapView configures the map and waits
 * for it to load through MapLoadedListener. moveToLocation animates the map and then, about 1.7 s
 * later, runs a LocateSubscriber on the main thread. searchInBounds turns the southwest and
 * northeast corners into strings for MapSocialRequester, and the reply comes back in
 * onNearbyResult, which replaces the cached users and their markers. State is shared through the
 * static markers and nearbyUsers lists, the bounds fields, pageNum, and the package-private fields
 * that listener objects built with this activity can reach.
 */
package com.cyvaza.mapsocial;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.interceptor.layer.RequestBuilder;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationHelper;
import com.cyvaza.libs.framework.util.StatLogger;
import com.cyvaza.mapsocial.bean.MapSocialLocation;
import com.cyvaza.mapsocial.bean.MapSocialResult;
import com.cyvaza.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.mapsocial.callback.MapSocialLikeCallback;
import com.cyvaza.mapsocial.callback.MapSocialSendCallback;
import com.cyvaza.mapsocial.callback.MapSocialView;
import com.cyvaza.mapsocial.presenter.MapSocialRenderer;
import com.cyvaza.mapsocial.presenter.MapSocialRequester;
import com.cyvaza.mapsocial.util.MapSocialHelper;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.intent.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 地图广场Activity
 */

public class MapSocialActivity extends JY_Activity implements BannerCallback, View.OnClickListener, MapSocialView, MapSocialLikeCallback, MapSocialSendCallback {

    private MapView mapView;// 地图控件
    /**
     * These package-private fields (map, location, bounds, zoom, overlook, flags and selected
     * marker) are not assigned in this class apart from pageNum, listenersBound and isResetting.
     * The listener and callback objects constructed with this activity can read and set them.
     */
    BaiduMap baiduMap;

    private ImageView resetButton;//重新定位按钮
    private TextView nextButton;//下一页按钮
    private TextView sendButton;//打招呼按钮

    LatLng currentLocation;
    LatLng boundsSouthWest;//页面显示的边界的左下的点
    LatLng boundsNorthEast;//页面显示的边界的右上的点
    float lastZoomLevel;
    float lastOverlook;

    int pageNum;

    boolean listenersBound;
    boolean isResetting;

    /**
     * Kept so that the reset button and onDestroy can cancel a delayed locate callback that is
     * still pending.
     */
    private Subscription locateSubscription;// 移动地图后的延时订阅

    public static final int PADDING = 5;// 地图内边距
    public static final int DEFAULT_ZOOM = 10;//默认缩放等级
    public static final int FOCUS_ZOOM = 15;//移动到指定位置后的缩放等级

    public static final int ANIMATE_DURATION = 1500;// 设置地图缩放移动时间
    public static final int MARKER_SIZE = 200;

    /**
     * 2.5 * 1000 evaluates to 2500.0.
     */
    public static final double SEARCH_RADIUS = 2.5 * 1000;

    /**
     * Static, so this list and the user cache below outlive a single activity instance and are
     * shared between instances.
     */
    static List<Marker> markers = new ArrayList<>();// 地图上所有用户头像的集合
    private static List<MapSocialUserInfo> nearbyUsers = new ArrayList<>();// 附近的人缓存

    Marker selectedMarker;

    final void initMapView() {
        mapView = findViewById(R.id.map_social_mapview);
        resetButton = findViewById(R.id.map_social_reset);
        nextButton = findViewById(R.id.map_social_next);
        sendButton = findViewById(R.id.map_social_send);

        baiduMap = mapView.getMap();
        mapView.setLogoPosition(LogoPosition.logoPostionleftTop);// 设置logo位置
        mapView.showScaleControl(false);// 默认不展示比例尺
        mapView.showZoomControls(false);// 隐藏缩放按钮
        baiduMap.setMapType(1);// 普通地图
        // Five dp of padding is converted to pixels for the left and top edges; the right and
        // bottom edges stay at 0.
        baiduMap.setPadding(DensityUtils.dp2px(this, PADDING), DensityUtils.dp2px(this, PADDING), 0, 0);

        // Sets only the zoom level before loading, with no target; later positioning happens once
        // MapLoadedListener is called back.
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(DEFAULT_ZOOM).build());
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
    }

    /**
     * Each marker is removed from the map before the list is emptied, so a new page never sits on
     * top of old avatars.
     */
    private void clearMarkers() {
        Logger.debug("removeOverlay时marker的数量=" + markers.size());
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            marker.remove();
            Logger.debug("移除掉第" + i + "maker");
        }
        markers.clear();
    }

    final void bindListeners() {
        // Records that binding has happened; the status-change, click and marker-click listeners
        // are all attached here together.
        listenersBound = true;
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        resetButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * For each user, the coordinates go through MapSocialHelper.convertLatLng and a header view is
     * inflated and tinted by gender. Glide then loads the avatar. No marker is added in this loop:
     * the view, point, user and a bundle holding the user go to AvatarLoadListener.
     */
    private void addMarkers(List<MapSocialUserInfo> nodes) {
        Logger.debug("addOverlay时marker的数量" + markers.size());
        Logger.debug("addOverlay时nodes的数量" + nodes.size());

        //遍历每个circle_node，给用户头像添加Marker
        for (int i = 0; i < nodes.size(); i++) {
            final MapSocialUserInfo node = nodes.get(i);
            MapSocialLocation location = node.location;
            LatLng point = new LatLng(location.latitude, location.longitude); // 添加GPS偏移代码
            point = MapSocialHelper.convertLatLng(point);
            final View customHeaderView = View.inflate(this, R.layout.jy_map_social_view_header, null);
            customHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final RelativeLayout customBg = customHeaderView.findViewById(R.id.map_social_header_bg);
            final JY_CircularImage customHeader = customHeaderView.findViewById(R.id.map_social_header);
            Bundle bundle = new Bundle();
            bundle.putSerializable("node", node);

            // "m".equals(...) is null-safe, so a null or any non-"m" gender gets the female
            // background.
            if ("m".equals(node.gender)) {
                customBg.setBackgroundResource(R.drawable.jy_map_social_header_bg_m);
            } else {
                customBg.setBackgroundResource(R.drawable.jy_map_social_header_bg_f);
            }
            Glide.with(this).load(node.avatarUrl)
                    .listener(new AvatarLoadListener(this, customHeader, customHeaderView, point, node, bundle))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(customHeader);
        }
    }

    /**
     * A new renderer is created for every call and given this activity and the list.
     */
    final void showUsers(List<MapSocialUserInfo> users) {
        MapSocialRenderer socialRenderer = new MapSocialRenderer();
        socialRenderer.show(this, users);
    }

    @Override
    public void onNoNearbyUsers() {
        Logger.debug("周围没有异性用户");
        ToastUtils.show(R.string.jy_map_social_loading_null, false);
    }

    public void requestLocation2() {
        Logger.debug("requestLocation()");
        LocationHelper.requestLocation(this,new LocationCallback(this));
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    // 单一控件点击监听
    @Override
    public void onClick(View v) {
        // The reset button drops the selected marker and cancels any pending delayed locate so it
        // cannot fire after the new fix. It then marks the reset and asks for a fresh location.
        if (v.getId() == R.id.map_social_reset) {
            Logger.debug("map_social_reset");
            if (selectedMarker != null) {
                selectedMarker.remove();
            }
            if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
                locateSubscription.unsubscribe();// 取消上次重置地图的请求
            }
            isResetting = true;
            requestLocation2();//重新定位
        } else if (v.getId() == R.id.map_social_next) {
            Logger.debug("map_social_next");
            // Moves to the next page and searches the last stored bounds again.
            pageNum = pageNum + 1;
            searchInBounds(boundsSouthWest, boundsNorthEast);
        } else if (v.getId() == R.id.map_social_send) {
            Logger.debug("map_social_send=" + nearbyUsers.size());
            StatLogger.logEvent(this, "地图交友地图模式-点击喜欢|52.186");
            List<MapSocialUserInfo> tempList = new ArrayList<>();
            // Only users whose greeted flag is false are offered. For example, with 5 cached users
            // of whom 2 are already greeted, the prompt says 3 people and SendConfirmListener gets
            // those 3.
            for (int i = 0; i < nearbyUsers.size(); i++) {
                if (!nearbyUsers.get(i).greeted) {
                    tempList.add(nearbyUsers.get(i));
                }
            }
            // When everyone has been greeted, an informational popup is shown and the method
            // returns without offering a send.
            if (tempList.size() == 0) {
                PopupBuilder.create(this)
                        .setCancelable(false)
                        .setMessages(new String[]{"你已经全部问候过他们了，同一位会员一周内只能问候一次。"}, new MapSocialErrorListener(this))
                        .setPositiveButton("确定", new MapSocialOkListener(this)).show(300);
                return;
            }
            PopupBuilder.create(this)
                    .setCancelable(false)
                    .setMessages(new String[]{"你将会给" + tempList.size() + "个人发送消息，是否继续？"}, new SendPreviewListener(this))
                    .setPositiveButton("确定", new SendConfirmListener(this, tempList))
                    .setNegativeButton("取消", new MapSocialCancelListener(this)).show(300);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both location permissions are copied into a String[] and given to checkPermissions
        // inside a PermissionCallback.
        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] perms = new String[permList.size()];
        permList.toArray(perms);
        checkPermissions(new PermissionCallback(this, perms));
    }

    @Override
    protected void onDestroy() {
        // mapView stays null until initMapView runs, so it is null-checked before the map is
        // destroyed.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();//在Activity执行onDestroy时销毁地图
        }
        if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
            locateSubscription.unsubscribe();// 取消上次重置地图的请求
        }
    }

    @Override
    public void onMapSocialLikeFail(String msg) {
        // The same fallback rule applies to both failure callbacks: an empty message is replaced
        // by a generic greeting-failed text.
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.show("打招呼失败", false);
        } else {
            ToastUtils.show(msg, false);
        }
    }

    @Override
    public void onMapSocialLikeInterceptor(String code, JSONObject result) {
        // The server's interceptor code and JSON payload are passed to RequestBuilder, which
        // displays them over this activity.
        new RequestBuilder<>(code).setData(result).show(this);
    }

    @Override
    public void onMapSocialLikeSuccess(String msg) {
        PopupBuilder.create(this)
                .setCancelable(false)
                .setMessages(new String[]{msg}, new LikeDialogListener(this))
                .setPositiveButton("确定", new LikeOkListener(this)).show(300);
    }

    @Override
    public void onMapSocialSendFail(String msg) {
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.show("打招呼失败", false);
        } else {
            ToastUtils.show(msg, false);
        }
    }

    @Override
    public void onMapSocialSendInterceptor(String code, JSONObject result) {
        Logger.debug("显示拦截层");
        new RequestBuilder<>(code).setData(result).show(this);
    }

    @Override
    public void onMapSocialSendSuccess(List<MapSocialUserInfo> greetDoneUsers) {
        //将向他们打过招呼的标签greeted设为已问候
        MapSocialHelper.markGreeted(greetDoneUsers);
        PopupBuilder.create(this)
                .setCancelable(false)
                .setMessages(new String[]{"此次成功问候了" + greetDoneUsers.size() + "位会员，同一位会员一周内只能问候一次。"}, new SuccessDialogListener(this))
                .setPositiveButton("确定", new SuccessConfirmListener(this)).show(300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();//在Activity执行onPause时执行MapView.onPause()，实现地图生命周期管理
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();//在Activity执行onResume时执行MapView.onResume()，实现地图生命周期管理
        }
    }

    // 把地图移动到指定Latlng
    final void moveToLocation(String latitude, String longitude) {
        // Double.parseDouble throws on non-numeric text. The camera animates to the point at zoom
        // 15 over 1500 ms.
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))).zoom(FOCUS_ZOOM).build());
        baiduMap.animateMapStatus(mapUpdate, ANIMATE_DURATION);

        // Emits a single value that is delayed by 1500 + 200 = 1700 ms and delivered on the main
        // thread, so LocateSubscriber runs after the 1500 ms animation has had time to finish.
        locateSubscription = Observable.just("Coder")
                .subscribeOn(Schedulers.io())
                .delay(ANIMATE_DURATION + 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LocateSubscriber(this));

    }

    private void requestNearbyUsers(String southwest, String northeast) {
        // A new requester is used for every call, and the current pageNum is passed with the two
        // corner strings.
        new MapSocialRequester().request(this, southwest, northeast, pageNum);
    }

    @Override
    public void onViewClick(View v, int id) {
        // The list screen opens with the formatted corners only when both bounds are known;
        // otherwise a "locating" toast is shown and this screen stays open.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_text_right1) {
            if (boundsSouthWest != null && boundsNorthEast != null) {
                ActivityLauncher.create(com.cyvaza.mapsocial.MapSocialListActivity.class).putString("bottomLeft", MapSocialHelper.formatLatLng(boundsSouthWest))
                        .putString("topRight", MapSocialHelper.formatLatLng(boundsNorthEast)).launch(this);
                finish();
            } else {
                ToastUtils.show("定位中", false);
            }
        }
    }

    //根据显示的地图边界，去搜索附近的用户。
    // southwest 要搜索的区域的左下点的经纬度，northeast 要搜索的区域的右上点的经纬度。
    private void searchInBounds(LatLng southwest, LatLng northeast) {
        String bottomLeft = MapSocialHelper.formatLatLng(southwest); //西南角
        String topRight = MapSocialHelper.formatLatLng(northeast); //东北角

        requestNearbyUsers(bottomLeft, topRight);
    }

    @Override
    public void onNearbyResult(MapSocialResult result, String southWest, String northEast) {
        Logger.debug("附近的人：" + result.toString());
        Logger.debug("PageNum=" + pageNum);
        int code = result.code;
        // Codes 0 and 2 both count as data. A non-zero type replaces the users and markers. Type 0
        // with total 0 means nobody is nearby. Type 0 with a positive total restarts at page 1:
        // for example, paging to pageNum 4 with total 12 sets pageNum to 1 and requests the same
        // bounds again.
        if (code == 0 || code == 2) {//正常返回数据
            int type = result.type;

            if (type != 0) {
                // The old list object is emptied before the field points to result.users, so any
                // other holder of the old list sees it empty.
                nearbyUsers.clear();
                nearbyUsers = result.users;
                clearMarkers();
                addMarkers(nearbyUsers);
                //先移除上一页所有Marker，再添加这一页的Marker
            } else if (type == 0) {
                if (result.total == 0) {
                    Logger.debug("周围没有异性用户");
                    ToastUtils.show(R.string.jy_map_social_loading_null, false);
                } else {
                    Logger.debug("该区域没有更多用户的时候重新加载一次");
                    pageNum = 1;//把页数设为1重新加载
                    requestNearbyUsers(southWest, northEast);
                }
            }
        } else {//没有请求到数据或者出现异常
            ToastUtils.show(R.string.jy_map_social_loading_fail, false);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
