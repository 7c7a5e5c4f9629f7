/*
 * Binds the real-name module of a profile: a title and a horizontal strip of verification cells.
 * Each bind rebuilds two parallel lists from the InfoItem's user, drawable ids and labels, and
 * hands both to OtherInfoRealNameAdapter. The cells map position to click action, so the order
 * built here is a contract with OtherInfoRealNameItemViewHolder.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.OtherInfoRealNameAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.JYFUser;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Title:他人资料真实信息module的viewholder
 */
public class OtherInfoRealNameViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {
    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_real_name_info;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private OtherInfoRealNameAdapter adapter;
    /**
     * Starts as an empty user, so the field is not null before the first bind.
     */
    private JYFUser userInfo = new JYFUser();

    /**
     * Index i of authList and index i of authNameList describe the same cell, and every branch
     * adds to both.
     */
    ArrayList<Integer> authList = new ArrayList<>();
    ArrayList<String> authNameList = new ArrayList<>();

    public OtherInfoRealNameViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        userInfo = getData().getUser();
        tvTitle.setText(getData().getTitle());
        // Fresh lists on each bind, created before updateIdentifyIcon fills them, so a recycled
        // holder never appends to the previous user's cells.
        authList = new ArrayList<>();
        authNameList = new ArrayList<>();
        updateIdentifyIcon();
        adapter.setAuthIcons(authList);
        adapter.setAuthNames(authNameList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OtherInfoRealNameAdapter(getFragment());
        recyclerView.setAdapter(adapter);

    }


    /**
     * 由userinfo的审核信息判断是否需要设置不同的图片资源
     */
    private void updateIdentifyIcon() {
        //手机认证，根据认证状态显示不同图标
        authNameList.add("手机认证");
        // Phone is always cell 0; status 1 picks the coloured icon and anything else the grey one.
        if (userInfo.phoneAuthStatus == 1) {
            authList.add(R.drawable.jy_profile_auth_icon_phone_46);
        } else {
            authList.add(R.drawable.jy_profile_auth_icon_phone_46_grey);
        }
        // This order fixes the positions OtherInfoRealNameItemViewHolder maps clicks to. On
        // cyvaza the order is phone, video, charm, credit, video dating; elsewhere it is phone,
        // video dating.
        if ("cyvaza".equals(userInfo.platform)) {
            //视频认证
            authNameList.add("视频认证");
            if (userInfo.videoAuth.status == 2) {
                authList.add(R.drawable.jy_profile_auth_icon_video_46);
            } else {
                authList.add(R.drawable.jy_profile_auth_icon_video_46_grey);
            }
            //魅力值
            if (userInfo.rank >= 10000) {
                if (userInfo.rank % 10000 == 0) {
                    authNameList.add("魅力榜" + userInfo.rank / 10000 + getString(R.string.cr_ten_thousand));
                } else {
                    DecimalFormat format = new DecimalFormat("0.0");
                    double charmWan = Double.parseDouble(String.valueOf(userInfo.rank)) / 10000.0;
                    authNameList.add("魅力榜" + format.format(charmWan) + getString(R.string.cr_ten_thousand));
                }
            } else {
                authNameList.add("魅力榜" + userInfo.rank);
            }
            authList.add(R.drawable.jy_profile_icon_charm_46);
            //缘信用，图标由item从网络加载
            if (userInfo.creditInfo != null){
                authNameList.add(userInfo.creditInfo.label + userInfo.creditInfo.credits);
                // 0 is not a drawable id here but the marker that makes the item holder load the
                // credit icon from the network; without creditInfo this cell is left out and the
                // video dating cell moves to index 3.
                authList.add(0);
            }
        }
        // 视频相亲
            if (userInfo.videoDatingOn) {
                // Video dating is appended last on every platform, grey when it is off.
                authList.add(R.drawable.jy_profile_icon_video_dating_46);
            } else {
                authList.add(R.drawable.jy_profile_icon_video_dating_46_grey);
            }
            authNameList.add("视频相亲");
    }
}
