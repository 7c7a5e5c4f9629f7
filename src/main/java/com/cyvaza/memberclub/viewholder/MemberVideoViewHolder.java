/*
 * Shows one member-video row: its image, its name and a click count formatted through a string
 * resource. A tap on the row container records a stat event, increments clickCount in the bound
 * bean and rewrites only the count text instead of rebinding the row.
 */
package com.cyvaza.memberclub.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.bean.MemberVideoBean;
import com.cyvaza.utils.StatUtils;

public class MemberVideoViewHolder extends MageViewHolderForActivity<JY_Activity, MemberVideoBean>
        implements View.OnClickListener
{

    /**
     * Read by MemberVideoAdapter to inflate each row.
     */
    public static int LAYOUT_ID = R.layout.jy_memberlcub_item_member_video_list;
    private LinearLayout videoContainer;
    private ImageView videoImg;
    private TextView videoName;
    private TextView videoClickCount;

    public MemberVideoViewHolder(@NonNull Activity activity, @NonNull View rootView)
    {
        super(activity, rootView);
    }

    @Override
    public void findViews()
    {
        videoContainer = findViewById(R.id.ll_video_container);
        videoImg = findViewById(R.id.iv_img);
        videoName = findViewById(R.id.tv_name);
        videoClickCount = findViewById(R.id.txt_1);

        videoContainer.setOnClickListener(this);
    }

    @Override
    public void loadData()
    {
        loadImage(videoImg,getData().imageUrl);
        videoName.setText(getData().name);
        // clickCount is the format argument of the click-count string resource.
        videoClickCount.setText(getActivity().getString(R.string.jy_memberclub_video_list_click_num,getData().clickCount));
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_video_container){
            StatUtils.recordEvent(getActivity(), R.string.jy_memberclub_page_membervideo_listitem_click);
            // Changes only the bound bean; the text is updated by hand because no rebind follows.
            getData().clickCount++;
            videoClickCount.setText(getActivity().getString(R.string.jy_memberclub_video_list_click_num,getData().clickCount));
        }
    }
}
