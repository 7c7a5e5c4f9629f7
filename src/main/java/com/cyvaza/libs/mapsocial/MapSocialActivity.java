/*
 * Shows nearby users on a map. Once location permission is granted it starts the map SDK and
 * layout, waits for the map to load, finds the device's location and animates the camera to it.
 * After a fixed delay it records the visible bounds and requests a page of users inside them. Each
 * loaded user becomes an avatar marker: its zIndex carries the uid and its extra Bundle carries
 * the user record, so a marker click can open a profile or dispatch a command. Panning more than
 * 2.5 km at the same zoom reloads the region. The next button advances pageNum, and the send
 * button batch-greets users not yet greeted. myLocation, bottomLeft, topRight, pageNum, userInfos
 * and markers are shared by all these paths.
 */
package com.cyvaza.libs.mapsocial;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.framework.interceptor.action.ParserHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.mapsocial.bean.MapSocialPageResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.callback.MapSocialLikeCallback;
import com.cyvaza.libs.mapsocial.callback.MapSocialLoadCallback;
import com.cyvaza.libs.mapsocial.callback.MapSocialSendCallback;
import com.cyvaza.libs.mapsocial.request.MapSocialLikeRequest;
import com.cyvaza.libs.mapsocial.request.MapSocialMapRequest;
import com.cyvaza.libs.mapsocial.util.MapSocialHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：地图交友
 */
public class MapSocialActivity extends JYFActivityTemplate implements MapSocialLoadCallback, MapSocialLikeCallback, MapSocialSendCallback {

    /**
     * 地图缩放
     */
    public static final int ZOOM_LEVEL_LOW = 5;
    /**
     * ZOOM_LEVEL_DEFAULT is applied before any location is known; ZOOM_LEVEL_NEAR is the zoom the
     * camera animates to once the user is located.
     */
    public static final int ZOOM_LEVEL_DEFAULT = 10;
    public static final int ZOOM_LEVEL_NEAR = 15;

    /**
     * 地图动画时间
     */
    public static final int MOVE_ANIMATION_MS = 1500;

    public static final int DEFAULT_MARKER_SIZE = 200;

    /**
     * 每次移动距离超过2.5km就刷新数据
     */
    public static final double DISTANCE_THRESHOLD_METERS = 2.5 * 1000;

    /**
     * 当前用户的位置信息--拉取新的一组人的时候需要-以及我的位置信息
     */
    private LatLng myLocation;
    /**
     * Southwest and northeast corners of the region last chosen for loading. Every request and the
     * list screen use this region. Both stay null until the first delayed post-locate step runs.
     */
    private LatLng bottomLeft;
    private LatLng topRight;
    /**
     * Page of the current region, starting at 1. It resets to 1 whenever the region changes and
     * grows with the next button and after a successful greeting or like.
     */
    private int pageNum;

    /**
     * 地图相关-地图、起始缩放大小、当前缩放大小
     */
    private float lastZoom, currentZoom;
    /**
     * Assigned only in initMap, which runs after permission is granted, so the lifecycle methods
     * must null-check it.
     */
    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * 底部交互按钮
     */
    private ImageView resetButton;
    private TextView nextButton;
    private TextView sendButton;

    /**
     * 定位后延迟处理的订阅
     */
    private Subscription locateSubscription;

    /**
     * 是否跳过下一次移动
     */
    private boolean skipNextStatusChange;

    /**
     * 注册地图状态等
     */
    private boolean mapListenerRegistered;

    /**
     * 自己的Marker
     */
    private Marker myMarker;

    /**
     * marker列表
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * 一次拉取的数据
     */
    private List<MapSocialUserInfo> userInfos = new ArrayList<>();

    /**
     * @param savedInstanceState 保存的Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化父类的组件
        setStatusBarColor(-1);
        setStatusBarLightMode();

        // 请求定位权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Setting the content view, starting the SDK and setting up the map all happen only after
        // the grant, so there is no layout and mapView is null until then.
        requestPermission(new PermissionCallback(permissions) {
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                // On denial the screen closes; no layout has been set at that point.
                finish();
            }

            // The map SDK is initialized before setContentView because the inflated layout
            // contains the MapView.
            @Override
            public void onPermissionGranted() {
                // 初始化百度地图SDK
                SDKInitializer.initialize(getApplicationContext());

                // 设置页面
                setContentView(R.layout.activity_map_social);

                // 关联组件
                ImageView banner_title_left_arrow = (ImageView) findViewById(R.id.banner_title_left_arrow);
                TextView banner_title = (TextView) findViewById(R.id.banner_title);
                TextView banner_right_txt = (TextView) findViewById(R.id.banner_right_txt);

                // 给组件设置监听器
                banner_title_left_arrow.setOnClickListener(onViewClickListener);

                // 设置文本
                banner_title.setText(R.string.jy_map_social_title);
                banner_right_txt.setText(R.string.jy_map_social_right_list);
                // The right-hand title text opens the list screen through the shared click
                // listener.
                banner_right_txt.setOnClickListener(onViewClickListener);

                // 初始化地图
                initMap();
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // 初始化地图SDK--并给组件设置点击事件
        mapView = (MapView) findViewById(R.id.map_social_mapview);
        // The reset, next and send buttons are found here but get their click listener only in
        // registerMapListeners, after the first location, so they do nothing before that.
        resetButton = (ImageView) findViewById(R.id.map_social_reset);
        nextButton = (TextView) findViewById(R.id.map_social_next);
        sendButton = (TextView) findViewById(R.id.map_social_send);

        // baiduMap实例
        baiduMap = mapView.getMap();

        // 其他工具栏设置
        mapView.setLogoPosition(LogoPosition.logoPostionleftTop);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // 地图样式设置为普通模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Adds 5dp of top and left padding, converted to pixels, next to the logo placed at the
        // top left.
        baiduMap.setPadding(DensityUtil.dp2px(this, 5.0f), DensityUtil.dp2px(this, 5.0f), 0, 0);

        // 设置地图层级-缩放大小
        MapStatus mapStatus = new MapStatus.Builder().zoom(ZOOM_LEVEL_DEFAULT).build();
        MapStatusUpdate mapUtils = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // Sets the zoom only, with no target; the camera moves to the user after locating.
        baiduMap.setMapStatus(mapUtils);

        // 注册异步的加载地图的回调
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            // Locating starts only once the map reports it has loaded, so the later animation and
            // status reads work on a ready map.
            @Override
            public void onMapLoaded() {
                Logger.log("onMapLoaded");

                // 地图初始化完成之后，第一步需要做的就是定位
                requestLocation2();
            }
        });
    }

    /**
     * 请求定位
     */
    public void requestLocation2() {
        // Also called by the reset button. On success the fix is stored in LocationStore and the
        // map animates there. On failure a toast is shown.
        Logger.log("requestLocation()");
        LocationManager.locateForActivity(this, new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation userLocation) {
                Logger.log("Coder", "定位成功：(" + userLocation.getLatitude() + "," + userLocation.getLongitude() + ")");
                LocationStore.saveLocation(userLocation);

                // Latitude and longitude arrive as strings; animateToLocation parses them, and a
                // non-numeric value throws NumberFormatException.
                String lat = userLocation.getLatitude();
                String lng = userLocation.getLongitude();
                if (baiduMap != null) {
                    animateToLocation(lat, lng);
                }
            }

            @Override
            public void onLocationFailed(String msg) {
                Logger.log("Coder", "定位失败：" + msg);
                // No relocation animation will follow, so the skip flag set by reset is cleared
                // here; otherwise the user's next real pan would be ignored.
                skipNextStatusChange = false;
                showMessage(R.string.jy_map_social_locate_faile, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 将地图移动到指定经纬
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void animateToLocation(String lat, String lng) {
        // 将地图移到到指定比例尺和位置
        LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // Centers on the fix at ZOOM_LEVEL_NEAR and animates over MOVE_ANIMATION_MS.
        MapStatus mapStatus = new MapStatus.Builder().target(target).zoom(ZOOM_LEVEL_NEAR).build();
        MapStatusUpdate mapUtils = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapUtils, MOVE_ANIMATION_MS);

        // 负责处理一次地图移动结束后的动作--保证在地图移动结束后再去显示自已
        locateSubscription = Observable.just("Coder").subscribeOn(Schedulers.io()).delay(MOVE_ANIMATION_MS + 200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            // The work below runs after MOVE_ANIMATION_MS + 200 = 1700 ms on the main thread, so
            // the status it reads belongs to the finished animation. The subscription is kept so
            // reset and onDestroy can cancel it.
            @Override
            public void call(String cmd) {
                // 拿到当前视野的bound--保存成员变量（请求的时候用）
                MapStatus mapStatus1 = baiduMap.getMapStatus();
                // Takes the camera's final center, not the parsed fix, as myLocation; later
                // distance checks measure from this point.
                myLocation = mapStatus1.target;
                bottomLeft = mapStatus1.bound.southwest;
                topRight = mapStatus1.bound.northeast;
                // A newly chosen region always starts at page 1.
                pageNum = 1;

                // 展示自己图标mark
                BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.drawable.jy_map_social_mine);
                // The own marker's zIndex is the logged-in uid parsed as int; the marker click
                // handler compares zIndex with that uid to recognize this marker. A non-integer
                // uid throws here.
                OverlayOptions overlayOptions = new MarkerOptions().position(myLocation).anchor(0.5f, 0.5f).icon(myIcon).zIndex(Integer.parseInt(LoginCache.getCurrentUser().uid));
                // Kept so reset can remove it before the next post-locate step draws a new one.
                myMarker = (Marker) baiduMap.addOverlay(overlayOptions);

                // 展示周边的人
                loadNearbyUsers(bottomLeft, topRight);

                // 注册监听器-这个放在获取自身位置后
                if (!mapListenerRegistered) {
                    // The flag stops listeners from being registered twice when reset relocates;
                    // the first registration waits for the first location.
                    registerMapListeners();
                }
            }
        });
    }

    /**
     * 注册地图相关的事件
     */
    private void registerMapListeners() {
        // 标记注册标志位
        mapListenerRegistered = true;

        // 注册地图状态变化事件
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始
             *
             * @param status 地图状态的封装
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // Zoom at the start of a gesture, compared at the end to tell a pure pan from a
                // zoom.
                lastZoom = status.zoom;
            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            /**
             * 地图状态改变结束
             *
             * @param status 地图状态的封装
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // A reset sets this flag so the finish event caused by its own relocation
                // animation does not trigger a load. The flag is cleared here or when locating
                // fails.
                if (skipNextStatusChange) {
                    // The flag is consumed by exactly one finish event.
                    skipNextStatusChange = false;
                    return;
                }
                // 拿到缩放的大小
                currentZoom = status.zoom;

                // 仅在move下才做刷新
                if (lastZoom == currentZoom) {
                    // 首先，判断位置是否有变化，如果有变化，则需要重新拉取这些点--（两个判断：1，缩放没有发生变化，2.移动的距离超过一定范围）
                    double distance = DistanceUtil.getDistance(myLocation, status.target);
                    // Distance is measured from the center of the last loaded region, so small
                    // pans add up. With 1,500 m, then another 1,500 m in the same direction, the
                    // second pan is 3,000 m away, exceeds 2,500 and reloads.
                    if (distance > DISTANCE_THRESHOLD_METERS) {
                        // 更新当前的中心位置
                        myLocation = status.target;
                        // The new visible corners replace the stored region, so later pages and
                        // the list screen use it too.
                        bottomLeft = status.bound.southwest;
                        topRight = status.bound.northeast;
                        pageNum = 1;

                        // 拉取新的结果
                        Logger.log("请求新的一组用户的数据");
                        loadNearbyUsers(bottomLeft, topRight);
                    }
                }
            }

            /**
             * 地图状态改变相关
             *
             * @param status 地图状态的封装
             * @param reason 更改原因的代码
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }
        });

        // 设置监听
        resetButton.setOnClickListener(onViewClickListener);
        // These buttons work only from here on, that is, after the first location.
        nextButton.setOnClickListener(onViewClickListener);
        sendButton.setOnClickListener(onViewClickListener);

        // 添加Marker点击事件的监听器
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker的zIndex即uid
                long uid = marker.getZIndex();
                // Reads the uid back as a long; this holds because addMarkers and the own marker
                // both set zIndex to the uid.
                Logger.log("uid=" + uid);

                // 首先判断是不是自己
                if (String.valueOf(uid).equals(LoginCache.getCurrentUser().uid)) {
                    Logger.log("地图交友-点击我的Overlay");
                } else {
                    // 获取到该Marker中的所有信息
                    Bundle bundle = marker.getExtraInfo();
                    // Other markers carry their MapSocialUserInfo under the key "node", put there
                    // by addMarkers.
                    MapSocialUserInfo info = (MapSocialUserInfo) bundle.getSerializable("node");

                    Logger.log("地图交友-info.action.actionCmd=" + info.action.actionCmd);
                    Logger.log("地图交友-info.action.actionParams=" + info.action.actionParams);

                    // 获取到actionCmd，然后做引导操作
                    if (info.action.actionCmd == 1) {
                        // For command 1 the params are parsed as JSON and their "go" value picks
                        // the path: one value opens this uid's profile, any other sends the
                        // command as usual. If parsing fails, the error is only printed and
                        // nothing opens.
                        Logger.log("地图交友-info.acn.actionCmd=1");
                        try {
                            JSONObject jsonObj = new JSONObject(info.action.actionParams);
                            int go = jsonObj.optInt("go");
                            if (go == 106000) {
                                Logger.log("地图交友-点击他人的Overlay");
                                OtherInfoNavigator.openOtherInfo(getActivity(), uid, "cyvaza");
                            } else {
                                // 商家列表的
                                Logger.log("地图交友-点击商家的Overlay");
                                CmdProcessor.sendCommand(MapSocialActivity.this, info.action.actionCmd, info.action.actionParams);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger.log("地图交友-命令系统");
                        // Any other command goes straight to CmdProcessor with its params.
                        CmdProcessor.sendCommand(MapSocialActivity.this, info.action.actionCmd, info.action.actionParams);
                    }
                }
                // Returning true consumes the click for every marker, the own one included.
                return true;
            }
        });
    }

    /**
     * 活动实现的点击功能
     */
    ActivityListener onViewClickListener = new ActivityListener() {
        /**
         * View的点击回调
         *
         * @param view 被点击的View
         */
        @Override
        public void onViewClick(View view) {
            // One listener serves the title arrow, title text, reset, next and send, chosen by
            // view id.
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.banner_right_txt) {
                // The bounds are null until the first post-locate step, so the list screen cannot
                // open before that.
                if (bottomLeft == null || topRight == null) {
                    showMessage("定位中", Toast.LENGTH_SHORT);
                    return;
                }
                // Hands the current region as JSON strings plus the current page to the list
                // screen, then closes this one.
                ActivityJumper2.create(MapSocialListActivity.class).putExtra("bottomLeft", MapSocialHelper.toJson(bottomLeft)).putExtra("topRight", MapSocialHelper.toJson(topRight)).putExtra("pageNum", pageNum).go(MapSocialActivity.this);
                finish();
            } else if (id == R.id.map_social_reset) {
                Logger.log("map_social_reset");
                // 移除自身的Marker位置
                if (myMarker != null) {
                    myMarker.remove();
                }
                // 取消尚未执行的定位后处理
                if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
                    locateSubscription.unsubscribe();
                }

                // 重新定位，刷新页面
                skipNextStatusChange = true;
                // The flag is set before locating so the finish event of the relocation animation
                // does not start a distance reload; the post-locate step loads page 1 itself.
                requestLocation2();
            } else if (id == R.id.map_social_next) {
                Logger.log("map_social_next");
                // Next page of the same region. The listener is attached only after the first
                // location, so the bounds are already set.
                pageNum++;
                loadNearbyUsers(bottomLeft, topRight);
            } else if (id == R.id.map_social_send) {
                Logger.log("map_social_send=" + userInfos.size());
                // 统计点击
                SpmReporter.reportClickFromPipe(MapSocialActivity.this, "地图交友地图模式-点击喜欢|52.186");
                // 还未问候过的用户
                final List<MapSocialUserInfo> tempuserInfos = new ArrayList<>();
                // Collects only users whose greeted flag is false; with 10 loaded and 3 greeted, 7
                // remain.
                for (int i = 0; i < userInfos.size(); i++) {
                    if (userInfos.get(i).greeted == false) {
                        tempuserInfos.add(userInfos.get(i));
                    }
                }

                if (tempuserInfos.size() == 0) {
                    // Nothing left to greet, so only a notice is shown.
                    AlertDialogBuilder.with(MapSocialActivity.this).setCancelable(false).setItems(new String[]{"你已经全部问候过他们了，同一位会员一周内只能问候一次。"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing
                        }
                    }).show(300);
                } else {
                    // Shows the count and asks for confirmation; greetings go out only from the
                    // positive button.
                    AlertDialogBuilder.with(MapSocialActivity.this).setCancelable(false).setItems(new String[]{"你将会给" + tempuserInfos.size() + "个人发送消息，是否继续？"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the same tag string that the click report above uses.
                            sendGreetings(tempuserInfos, "52.186");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing
                        }
                    }).show(300);
                }
            }
        }
    };

    /**
     * 加载当前的用户信息
     *
     * @param bottomLeftPoint 左下角的点
     * @param topRightPoint   右上角的点
     */
    private void loadNearbyUsers(LatLng bottomLeftPoint, LatLng topRightPoint) {
        // Converts both corners to JSON with MapSocialHelper; the page sent is the current pageNum
        // field.
        String bottomLeftJson = MapSocialHelper.toJson(bottomLeftPoint);
        String topRightJson = MapSocialHelper.toJson(topRightPoint);
        // 请求
        requestNearbyUsers(bottomLeftJson, topRightJson);
    }

    /**
     * 请求用户的数据
     *
     * @param bottomLeftJson 左下角Json格式的点
     * @param topRightJson   右上角Json格式的点
     */
    private void requestNearbyUsers(final String bottomLeftJson, final String topRightJson) {
        MapSocialMapRequest mapReq = new MapSocialMapRequest();
        // The outcome comes back through this activity's MapSocialLoadCallback methods, with both
        // JSON corners echoed.
        mapReq.loadMapSocialUsers(this, bottomLeftJson, topRightJson, pageNum);
    }

    /**
     * 周边的人的信息加载成功
     *
     * @param result         地图交流结果封装
     * @param bottomLeftJson 左下角的json格式
     * @param topRightJson   右上角的json格式
     */
    @Override
    public void onMapSocialLoadSuccess(MapSocialPageResult result, String bottomLeftJson, String topRightJson) {
        Logger.log("附近的人：" + result.toString());
        // Codes 0 and 2 count as success; any other code shows the failure toast. On success with
        // users, the list is replaced and all markers are redrawn.
        Logger.log("PageNum=" + pageNum);
        // 判断是否加载成功(显示的是否正常)
        if (result.code == 0 || result.code == 2) {
            // 人数大于0----展示Marker
            if (result.num != 0) {
                // 首先，释放原始的list，重新获取进来的新的list
                userInfos.clear();
                // The previous list is emptied before the reference is replaced.
                userInfos = result.list;
                // 首先移除原来的数据
                removeMarkers();
                // 重新添加
                addMarkers(userInfos);
            } else if (result.num == 0) {
                // 如果num == 0 && total ==0代表，周围就没有异性
                if (result.total == 0) {
                    Logger.log("周围没有异性用户");
                    // Neither this page nor the region has any users.
                    showMessage(R.string.jy_map_social_loading_null, Toast.LENGTH_SHORT);
                } else {
                    // 如果该区域没有更多用户的时候重新页面重新加载一次
                    Logger.log("该区域没有更多用户的时候重新加载一次");
                    // A page past the end returns nothing while total is nonzero, so paging wraps
                    // to page 1 of the same region; pageNum 4 empty with total 30 requests page 1.
                    // It uses the echoed corners, not the fields.
                    pageNum = 1;
                    requestNearbyUsers(bottomLeftJson, topRightJson);
                }
            }
        } else {
            // 加载错误
            showMessage(R.string.jy_map_social_loading_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onMapSocialLoadFail() {
        // A failed load gives the same message as an empty area.
        Logger.log("周围没有异性用户");
        showMessage(R.string.jy_map_social_loading_null, Toast.LENGTH_SHORT);
    }

    /**
     * 点击给Marker发送喜欢请求
     *
     * @param nodes 准备喜欢的节点
     * @param obj   统计来源
     */
    private void sendGreetings(final List<MapSocialUserInfo> nodes, String obj) {
        MapSocialLikeRequest likeReq = new MapSocialLikeRequest();
        // The outcome comes back through this activity's MapSocialSendCallback methods.
        likeReq.sendBatchLike(this, nodes, obj);
    }

    /**
     * 接收喜欢的回调
     *
     * @param nodes 送命令的节点数据
     */
    @Override
    public void onMapSocialSendSuccess(final List<MapSocialUserInfo> nodes) {
        // 记录本次问候过的用户
        MapSocialHelper.saveGreetedUsers(nodes);

        // Shows how many were greeted; the positive button moves on.
        AlertDialogBuilder.with(MapSocialActivity.this).setCancelable(false).setItems(new String[]{"此次成功问候了" + nodes.size() + "位会员，同一位会员一周内只能问候一次。"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 页数++重新拉取当前section的new数据填充
                pageNum++;
                // After greeting, the next page of the same region replaces the markers.
                loadNearbyUsers(bottomLeft, topRight);
            }
        }).show(300);
    }

    /**
     * 打招呼失败的情况
     *
     * @param breif 简要信息
     */
    @Override
    public void onMapSocialSendFail(String breif) {
        // Falls back to a fixed text when the server message is empty.
        if (StringUtil2.isEmpty(breif)) {
            showMessage("打招呼失败", Toast.LENGTH_SHORT);
        } else {
            showMessage(breif, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 发送喜欢的反馈拦截器
     *
     * @param actionCmd    命令
     * @param actionParams 参数
     */
    @Override
    public void onMapSocialSendInterceptor(String actionCmd, JSONObject actionParams) {
        Logger.log("显示拦截层");
        // Builds a parser for the returned command with its params and shows it over this
        // activity.
        new ParserHolder<>(actionCmd).setParams(actionParams).show(this);
    }

    /**
     * 喜欢成功
     */
    @Override
    public void onMapSocialLikeSuccess(String msg) {
        // Shows the server message; confirming advances the page exactly as a successful send
        // does.
        AlertDialogBuilder.with(MapSocialActivity.this).setCancelable(false).setItems(new String[]{msg}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 页数++重新拉取当前section的new数据填充
                pageNum++;
                loadNearbyUsers(bottomLeft, topRight);
            }
        }).show(300);
    }

    /**
     * 喜欢失败
     *
     * @param msg 失败的原因
     */
    @Override
    public void onMapSocialLikeFail(String msg) {
        if (StringUtil2.isEmpty(msg)) {
            showMessage("打招呼失败", Toast.LENGTH_SHORT);
        } else {
            showMessage(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same handling as the send interceptor, without the log line.
     */
    @Override
    public void onMapSocialLikeInterceptor(String actionCmd, JSONObject actionParams) {
        new ParserHolder<>(actionCmd).setParams(actionParams).show(this);
    }

    /**
     * 移除所有Marker
     */
    private void removeMarkers() {
        // Removes every tracked marker from the map and then clears the list, so the list holds
        // only markers currently shown.
        Logger.log("removeOverlay时marker的数量=" + markers.size());
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
            Logger.log("移除掉第" + i + "maker");
        }
        // 最后清空大集合
        markers.clear();
    }

    /**
     * 绘制所有marker
     *
     * @param nodes 人的节点集合
     */
    private void addMarkers(List<MapSocialUserInfo> nodes) {
        // 遍历节点--绘制marker
        Logger.log("addOverlay时marker的数量" + markers.size());
        // Markers are added asynchronously, each one only after its avatar has loaded, so they
        // appear one by one and in any order.
        Logger.log("addOverlay时nodes的数量" + nodes.size());
        // 遍历list
        for (int i = 0; i < nodes.size(); i++) {
            // 拿到单个的人实体类
            MapSocialUserInfo userInfo = nodes.get(i);
            // 转换传过来的坐标
            final LatLng position = MapSocialHelper.convertLatLng(new LatLng(userInfo.location.latitude, userInfo.location.longitude));

            // 准备绘制的layout
            final View view = View.inflate(this, R.layout.jy_map_social_view_header, null);
            // A fresh header view per user; it is later turned into the marker bitmap by fromView.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 拿到RelativeLayout的背景，根据性别设置不同的
            RelativeLayout rl_header_bg = (RelativeLayout) view.findViewById(R.id.map_social_header_bg);
            // 圆角的image
            final CircleImageView civ_header = (CircleImageView) view.findViewById(R.id.map_social_header);

            // 将node传入到Bundle中,为了点击的时候能拿到他们的点击事件
            final Bundle bundle = new Bundle();
            // The user record goes into the marker so the click handler can read its action.
            bundle.putSerializable("node", userInfo);

            // 根据不同的性别，背景色不同
            if ("m".equals(userInfo.sex)) {
                // Only "m" gets this background; any other value, null included, gets the other
                // one.
                rl_header_bg.setBackgroundResource(R.drawable.jy_map_social_header_bg_m);
            } else {
                rl_header_bg.setBackgroundResource(R.drawable.jy_map_social_header_bg_f);
            }

            // onLoadFailed returns false, so Glide handles the failure itself and no marker is
            // added for that user. onResourceReady returns true in each path, so Glide does not
            // set the image; the code sets it by hand.
            Glide.with(this).load(userInfo.avatar).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 页面已销毁则不再添加
                    if (Build.VERSION.SDK_INT >= 17) {
                        // isDestroyed exists only from API 17, hence the version check; it stops
                        // overlays being added after the screen is gone.
                        if (MapSocialActivity.this.isDestroyed()) {
                            return true;
                        }
                    }

                    // 已不是当前页的数据则不再添加
                    if (nodes != userInfos) {
                        // Reached when a later load has replaced userInfos with a different list
                        // object, so late avatars from an older page are dropped instead of mixing
                        // with the new markers.
                        return true;
                    }

                    // The drawable is set before the snapshot below so the avatar appears in the
                    // marker bitmap.
                    civ_header.setImageDrawable(resource);

                    // view转换为Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);

                    // 创建Marker
                    OverlayOptions overlayOptions = new MarkerOptions()//
                            .position(position)//设置marker的位置
                            .icon(bitmap)//设置marker图标
                            .zIndex(Integer.parseInt(userInfo.uid)) // 设置marker所在层级,代表被点击后的UId
                            .extraInfo(bundle) // 设置bundle，携带额外的数据
                            .animateType(MarkerOptions.MarkerAnimateType.grow); //生长式弹入动画

                    // 向地图添加Marker并显示--显示在Ui中
                    final Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    // Markers are tracked here so the next load can remove them.
                    markers.add(marker);
                    // The uid is parsed as int again here; a non-integer uid would throw.
                    Logger.log("添加了一个maker＝" + Integer.parseInt(userInfo.uid));
                    return true;
                }
            }).into(civ_header);
        }
    }

    /**
     * 恢复地图
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            // Forwards the lifecycle to MapView; mapView is null until permission is granted and
            // the layout is set.
            mapView.onResume();
        }
    }

    /**
     * 暂停地图
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            // Pauses the map only if it exists.
            mapView.onPause();
        }
    }

    /**
     * 销毁地图Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Destroys the map only if it was created.
            mapView.onDestroy();
        }

        // Cancels a pending post-locate step so it cannot run against the destroyed map.
        if (locateSubscription != null && !locateSubscription.isUnsubscribed()) {
            locateSubscription.unsubscribe();
        }
    }

}
