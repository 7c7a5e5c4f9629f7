/*
 * Binds one moment-message row: the sender's avatar, nickname, time, level and the moment's cover
 * image. The middle label depends on the message type: type 1 shows the message text, and type 2
 * shows a like icon with no text. A click on the row goes to a MomentMsgClickListener that holds
 * this holder.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.model.MomentMsgBean;

public class MomentMsgViewHolder  extends MageViewHolderForActivity<MageActivity,MomentMsgBean> {
    public static int LAYOUT_ID = R.layout.jy_moment_msg_holder;

    private TextView type;
    private TextView time;
    private TextView nikeName;
    private ImageView videoCover;
    private JY_RoundedImageView roundedImageView;
    private TextView tvGrade;

    public MomentMsgViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);

        // The row click is wired once, in the constructor, and is not reset when data is bound.
        itemView.setOnClickListener(new MomentMsgClickListener(this));
    }

    @Override
    public void findViews() {
        roundedImageView = findViewById(R.id.iv_avator);
        nikeName = findViewById(R.id.tv_nickname);
        type = findViewById(R.id.tv_msg_type);
        time = findViewById(R.id.tv_date_time);
        videoCover = findViewById(R.id.iv_moment_msg_cover);
        tvGrade = findViewById(R.id.tv_grade);
    }

    @Override
    public void loadData() {
        //加载头像
        loadImage(roundedImageView, getData().avatarUrl);

        nikeName.setText(getData().nickname);

        time.setText(getData().dateTime);

        // Type 1 clears any compound drawable, because a reused holder may still show the like
        // icon from an earlier type 2 row.
        if (1 == getData().msgType) {//评论
            type.setText(getData().content);
            type.setCompoundDrawables(null, null, null, null);
        } else if (2 == getData().msgType) {
            type.setText("");

            Drawable drawableLeft = getActivity().getResources().getDrawable(R.drawable.jy_moment_like);
            // setCompoundDrawables draws only within bounds that are already set, so the bounds
            // are set here to the icon's own minimum size.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            type.setCompoundDrawables(drawableLeft, null, null, null);
        }
        // For example, grade 3 shows "Lv3".
        tvGrade.setText("Lv" + getData().grade);
        //视频封面
        loadImage(videoCover, getData().coverUrl);

    }

}
