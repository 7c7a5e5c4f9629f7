/*
 * One tile in a row of a user's books, films or music: it loads the cover with Glide and shows the
 * type name with an item count capped at 99. A tap opens HisVideoBookActivity for this uid and
 * type. bind must run before a tap, since onClick reads book, uid and fragment.
 */
package com.cyvaza.profile.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import syvelio.mage.jump.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.HisVideoBookActivity;

public class HisVideoBookItemLayout extends LinearLayout implements View.OnClickListener {

    /**
     * ================================================================
     * <p>
     * 类成员属性
     * <p>
     * ================================================================
     */
    //上下文
    private Context context;

    //父容器
    private JY_Fragment fragment;

    //用户uid
    private long uid;

    //书影音
    private VideoBook book;

    //封面view
    private ImageView coverView;

    //名称view
    private TextView nameView;

    public HisVideoBookItemLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    public HisVideoBookItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    public HisVideoBookItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    /**
     * This constructor form needs API 21 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HisVideoBookItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    /**
     * ================================================================
     * <p>
     * 界面初始化
     * <p>
     * ================================================================
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.jy_profile_item_his_video_book, this);
        coverView = findViewById(R.id.iv_cover);
        nameView = findViewById(R.id.tv_name);
        setClickable(true);
        // The whole tile is the tap target.
        setOnClickListener(this);
    }

    public void bind(JY_Fragment fragment, long uid, VideoBook videoBook) {
        this.fragment = fragment;
        this.uid = uid;
        this.book = videoBook;
        // Glide.with(fragment) ties the image request to the fragment's lifecycle.
        Glide.with(fragment).load(videoBook.coverUrl).into(coverView);
        //修改类型文字
        if (videoBook.type == 1) {
            // Writes the label back onto the VideoBook passed in; only types 1, 2 and 3 are
            // covered, and any other type keeps the typeName it already had.
            videoBook.typeName = context.getString(R.string.jy_profile_video_book_movie);
        } else if (videoBook.type == 2) {
            videoBook.typeName = context.getString(R.string.jy_profile_video_book_music);
        } else if (videoBook.type == 3) {
            videoBook.typeName = context.getString(R.string.jy_profile_video_book_book);
        }
        //确定展示的书影音数量
        int showAmount = videoBook.count;
        // Caps the shown number: a count of 150 is shown as 99, while 42 is shown as 42.
        if (videoBook.count > 99) showAmount = 99;
        // The format string receives the type name first, then the count as a string.
        nameView.setText(String.format(context.getString(R.string.jy_profile_video_book_desc), videoBook.typeName, String.valueOf(showAmount)));
    }

    @Override
    public void onClick(View view) {
        // Passes the uid and type under key_uid and key_type, launched from the bound fragment.
        ActivityLauncher.create(HisVideoBookActivity.class)
                .put("key_uid", uid)
                .put("key_type", book.type)
                .launch(fragment);
    }
}
