/*
 * Binds one MapSocialUserInfo to a row of the map-social list: avatar, nickname, an age | profile
 * item | height line, the rounded distance from the stored own location, and a liked or not-liked
 * icon. Clicks on the row and on the avatar record the user's uid in the activity's targetUid, and
 * the avatar also opens that user's profile. The icon sends a like through MapSocialLikeRequest
 * with this holder as the callback. likingInfo carries the liked user into onMapSocialLikeSuccess,
 * which marks that user liked and redraws only if the holder still shows the same object;
 * interceptor callbacks hand the action and payload to ParserHolder, and failures show a short
 * toast.
 */
package com.cyvaza.libs.mapsocial.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.interceptor.action.ParserHolder;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.mapsocial.MapSocialListActivity;
import com.cyvaza.libs.mapsocial.R;
import com.cyvaza.libs.mapsocial.callback.MapSocialLikeCallback;
import com.cyvaza.libs.mapsocial.callback.MapSocialSendCallback;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.request.MapSocialLikeRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description: 地图交友列表的ViewHolder
 */
public class MapSocialHolder extends MageViewHolderForActivity<MapSocialListActivity, MapSocialUserInfo> implements MapSocialLikeCallback, MapSocialSendCallback {
    public static int LAYOUT_ID = R.layout.holder_map_social_list_item;

    public MapSocialHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * 头像
     */
    private CircleImageView itemAvatar;

    /**
     * 昵称
     */
    private TextView itemNickanme;

    /**
     * 描述（年龄 | 资料项 | 身高）
     */
    private TextView itemDesc;

    /**
     * 距离
     */
    private TextView itemDistance;

    /**
     * 状态（未点赞、已点赞）
     */
    private ImageView itemStatus;

    /**
     * 正在点赞的用户
     */
    private MapSocialUserInfo likingInfo;

    @Override
    public void findViews() {
        // Caches the child views; loadData and the callbacks dereference these fields, so this has
        // to run before them.
        itemAvatar = (CircleImageView) itemView.findViewById(R.id.map_social_item_avatar);
        itemNickanme = (TextView) itemView.findViewById(R.id.map_social_item_nickname);
        itemDesc = (TextView) itemView.findViewById(R.id.map_social_item_desc);
        itemDistance = (TextView) itemView.findViewById(R.id.map_social_item_distance);
        itemStatus = (ImageView) itemView.findViewById(R.id.map_social_item_status);
    }

    @Override
    public void loadData() {
        final MapSocialUserInfo info = getData();

        // 加载头像
        loadImage(itemAvatar, info.avatar);

        // 昵称
        itemNickanme.setText(info.nickname);

        // 描述
        if ("m".equals(info.sex)) {
            // Only sex "m" uses the male profile code and lookup 114; any other value, null
            // included, takes the female branch. With age 25 and height 170 the text reads "25岁 |
            // <looked-up value> | 170cm".
            itemDesc.setText(info.age + "岁 | " + PListManager.getInstance().getValue2(114, info.maleProfileCode) + " | " + info.height + "cm");
        } else {
            itemDesc.setText(info.age + "岁 | " + PListManager.getInstance().getValue2(104, info.femaleProfileCode) + " | " + info.height + "cm");
        }

        // 距离
        LatLng toLab = new LatLng(info.location.latitude, info.location.longitude);
        // The own location is stored as strings; parseDouble throws if either value is null or not
        // numeric. DistanceUtil gives the distance between the two points in metres.
        LatLng myLab = new LatLng(Double.parseDouble(LocationStore.loadLocation().getLatitude()), Double.parseDouble(LocationStore.loadLocation().getLongitude()));
        double distance = DistanceUtil.getDistance(toLab, myLab);
        // Rounded to the nearest whole metre and never switched to kilometres, e.g. 1234.6 becomes
        // "1235m".
        itemDistance.setText(Math.round(distance) + "m");

        // 状态
        if (info.liked) {
            itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
        } else {
            itemStatus.setImageResource(R.drawable.jy_map_social_item_like_un);
        }


        // 点击列表项目，记录该用户的id
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click only records the uid for the activity; nothing else happens here.
                getActivity().targetUid = info.uid;
            }
        });

        // 点击头像，打开对方资料卡
        itemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherInfoNavigator.openOtherInfo(getActivity(), info.uid, "cyvaza");
                getActivity().targetUid = info.uid;
            }
        });

        // 喜欢
        itemStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported on every tap, including taps on a user who is already liked.
                SpmReporter.reportClickFromPipe(getActivity(), "地图交友列表模式-点击喜欢|52.187");
                if (!info.liked) {//未点赞
                    List<MapSocialUserInfo> datt = new ArrayList<>();
                    datt.add(info);
                    // Stored before the request so the like callback knows which user to mark,
                    // even if this holder is rebound in the meantime.
                    likingInfo = info;
                    new MapSocialLikeRequest().sendLike(MapSocialHolder.this, info.uid, "52.187", getActivity());//喜欢单个用户
                }
            }
        });
    }

    /**
     * =================================================
     * 实现 MapSocialSendCallback 接口
     * =================================================
     */

    @Override
    public void onMapSocialSendSuccess(List<MapSocialUserInfo> inputDatas) {
        // Sets the icon only; no user's liked flag changes, so the next loadData draws from the
        // flag again.
        itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
    }

    @Override
    public void onMapSocialSendFail(String msg) {
        getActivity().showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMapSocialSendInterceptor(String action, JSONObject jData) {
        // The action sent by the server is parsed with its payload and started on the hosting
        // activity.
        new ParserHolder<>(action)
                .parse(jData)
                .start(getActivity());
    }

    /**
     * =================================================
     * 实现 MapSocialLikeCallback 接口
     * =================================================
     */

    @Override
    public void onMapSocialLikeSuccess(String msg) {
        // Null when no like was started from this holder, so the callback then does nothing.
        if (likingInfo == null) {
            return;
        }
        // The flag is set on the object that was liked, so any later rebind to that user shows the
        // liked icon.
        likingInfo.liked = true;
        // Reference comparison: the icon changes only if this holder still shows the user the like
        // was sent for.
        if (likingInfo == getData()) {
            itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
        }
    }

    @Override
    public void onMapSocialLikeFail(String msg) {
        getActivity().showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMapSocialLikeInterceptor(String action, JSONObject jData) {
        new ParserHolder<>(action)
                .parse(jData)
                .start(getActivity());
    }
}
