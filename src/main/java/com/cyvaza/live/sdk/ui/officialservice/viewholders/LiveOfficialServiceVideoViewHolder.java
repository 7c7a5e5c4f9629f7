/*
 * Binds the video entry of OfficialServiceData to a card showing the video's name, formatted play
 * count, rounded cover and a local video icon, and opens the video page on click. findViews wires
 * the click handler once. That handler reads getData() at click time, so it follows the bean
 * currently bound.
 */
package com.cyvaza.live.sdk.ui.officialservice.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.JumpBuilder;
import syvelio.mage.util.DensityUtil;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;
import com.cyvaza.live.sdk.ui.officialservice.beans.OfficialServiceData;
import com.cyvaza.live.sdk.ui.utils.LiveConfigUtil;

/**
 * 版本描述：官方号视频流
 */
public class LiveOfficialServiceVideoViewHolder extends MageViewHolderForFragment<MageFragment, OfficialServiceData> {

    public static final int LAYOUT_ID = R.layout.live_ui_official_service_video_item;

    //封面图片
    private ImageView serviceVideoImg;
    //视频图标
    private ImageView serviceVideoImgBg;
    //视频名称
    private TextView serviceVideoNmae;
    //视频观看次数
    private TextView serviceVideoCount;

    public LiveOfficialServiceVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // getVideo() must be non-null, because this method and the click handler dereference it
        // without checks.
        serviceVideoNmae.setText(getData().getVideo().getName());
        serviceVideoCount.setText(CountFormatter.formatPlayCount(getData().getVideo().getPlayCount()) + " 次播放");
        // One transformation rounding all corners by 5dp is shared by the cover and the icon, so
        // both images get the same corner radius. The cover chain also applies e before it.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(getFragment().getActivity(), DensityUtil.dpToPx(getFragment().getActivity(), 5f), 0, RoundedCornersTransformation.CornerType.ALL);
        i.a(getFragment())
                .a(getData().getVideo().getCoverUrl())
                .l()
                .a(new f[]{new e(getFragment().getActivity()), transformation})
                .a(serviceVideoImg);

        i.a(getFragment())
                .a(Integer.valueOf(R.drawable.live_ui_service_video_icon))
                .l()
                .a(new f[]{transformation})
                .a(serviceVideoImgBg);
    }

    @Override
    public void findViews() {
        serviceVideoImg = (ImageView) findViewById(R.id.live_ui_official_service_video_img);
        serviceVideoImgBg = (ImageView) findViewById(R.id.live_ui_official_service_video_bg);
        serviceVideoNmae = (TextView) findViewById(R.id.live_ui_official_service_video_name);
        serviceVideoCount = (TextView) findViewById(R.id.live_official_service_video_play_count);

        getItemView().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                JumpBuilder.create("LSDK_Official_Service_Video")
                        .put("id", getData().getVideo().getId())
                        .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "LiveOfficialServiceList"))  // 来源页面
                        .jump(getFragment());
                // After the jump, the shown count is raised by one, and the bean is updated too so
                // a later rebind keeps the new value. For example, a play count of 99 shows the
                // formatted 100 and the bean stores 100.
                serviceVideoCount.setText(CountFormatter.formatPlayCount(getData().getVideo().getPlayCount() + 1) + " 次播放");
                getData().getVideo().setPlayCount(getData().getVideo().getPlayCount() + 1);
            }
        });
    }
}
