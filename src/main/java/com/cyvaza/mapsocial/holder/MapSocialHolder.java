/*
 * Binds one user row of the map social list and receives the results of like and send requests
 * made for that row. loadData fills the views from the bound MapSocialUserInfo, measures the
 * straight-line distance to the device's current position, and attaches three click listeners that
 * each carry this holder and the user. The like and send callbacks update the status icon or show
 * a toast with the server message.
 */
package com.cyvaza.mapsocial.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.libs.framework.location.LocationInfoManager;
import com.cyvaza.mapsocial.MapSocialListActivity;
import com.cyvaza.mapsocial.R;
import com.cyvaza.mapsocial.callback.MapSocialLikeCallback;
import com.cyvaza.mapsocial.callback.MapSocialSendCallback;
import com.cyvaza.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class MapSocialHolder extends MageViewHolderForActivity<MapSocialListActivity, MapSocialUserInfo> implements MapSocialLikeCallback, MapSocialSendCallback {
    /**
     * Row layout resource used for this holder.
     */
    public static int LAYOUT_ID = R.layout.holder_map_social_list_item;
    private JY_CircularImage itemAvatar;
    private TextView itemNickanme;
    private TextView itemDesc;
    private TextView itemDistance;
    private ImageView itemStatus;

    public MapSocialHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    /**
     * 查找控件
     */
    @Override
    public void findViews() {
        // Caches the row's views in fields that loadData and the result callbacks use later.
        itemAvatar = itemView.findViewById(R.id.map_social_item_avatar);
        itemNickanme = itemView.findViewById(R.id.map_social_item_nickname);
        itemDesc = itemView.findViewById(R.id.map_social_item_desc);
        itemDistance = itemView.findViewById(R.id.map_social_item_distance);
        itemStatus = itemView.findViewById(R.id.map_social_item_status);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        MapSocialUserInfo userInfo = getData();
        loadImage(itemAvatar, userInfo.avatarUrl);
        itemNickanme.setText(userInfo.nickname);
        // Only the exact value "m" takes the male branch, using lookup table 114 and
        // maleProfileCode. Any other value, including null, uses table 104 and femaleProfileCode.
        // For example, a user of age 25 and height 170 shows "25岁 | <lookup> | 170cm".
        if ("m".equals(userInfo.sex)) {
            itemDesc.setText(userInfo.age + "岁 | "
                    + PlistManager.getInstance().getValue(114, userInfo.maleProfileCode) + " | "
                    + userInfo.height + "cm");
        } else {
            itemDesc.setText(userInfo.age + "岁 | "
                    + PlistManager.getInstance().getValue(104, userInfo.femaleProfileCode) + " | "
                    + userInfo.height + "cm");
        }
        // 与当前位置的距离，单位米
        long distance = Math.round(
                DistanceUtil.getDistance(
                        new LatLng(userInfo.location.latitude, userInfo.location.longitude),
                        new LatLng(
                                Double.parseDouble(LocationInfoManager.getInstance().getLatitude()),
                                Double.parseDouble(LocationInfoManager.getInstance().getLongitude())
                        )
                )
        );
        itemDistance.setText(distance + "m");
        // The icon follows the liked field. The like success callback also sets liked, so
        // rebinding the row draws it from liked again.
        if (userInfo.liked) {
            itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
        } else {
            itemStatus.setImageResource(R.drawable.jy_map_social_item_like_un);
        }

        // Holders are reused across rows, so the listeners are recreated on every bind and carry
        // the user that is currently shown.
        itemView.setOnClickListener(new ItemClickListener(this, userInfo));
        itemAvatar.setOnClickListener(new AvatarClickListener(this, userInfo));
        itemStatus.setOnClickListener(new LikeClickListener(this, userInfo));
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        // Shows the progress dialog on the hosting activity, which belongs to this holder.
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void onMapSocialLikeSuccess(String message) {
        // Marks the data before changing the icon, so the liked state lasts when the row is
        // scrolled away and bound again.
        getData().liked = true;
        itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
    }

    @Override
    public void onMapSocialLikeFail(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onMapSocialLikeInterceptor(String url, JSONObject result) {
        // Passes the returned url and JSON to RequestBuilder, which handles them against the
        // hosting activity.
        new RequestBuilder<>(url).setData(result).handle(getActivity());
    }

    @Override
    public void onMapSocialSendSuccess(List<MapSocialUserInfo> data) {
        itemStatus.setImageResource(R.drawable.jy_map_social_item_like);
    }

    @Override
    public void onMapSocialSendFail(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onMapSocialSendInterceptor(String url, JSONObject result) {
        // Same handling as the like interceptor, applied to the send request.
        new RequestBuilder<>(url).setData(result).handle(getActivity());
    }
}
