/*
 * A RelativeLayout item that inflates its own layout into itself from every constructor and looks
 * up an image, a title and a subtitle. Clicks on the inner root layout are sent to onClick, which
 * does nothing.
 */
package com.cyvaza.libs.search.v1.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.MaterialRippleLayout;
import syvelio.framework.view.image.RoundedImageView;

import com.cyvaza.libs.search.R;

/**
 * header条目布局
 */
public class HeaderItemLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept so init can inflate from the constructor's context.
     */
    private Context context;

    private RoundedImageView imageView;

    private TextView titleView;

    private TextView subtitleView;

    private MaterialRippleLayout rootLayout;
    private Fragment fragment;

    public HeaderItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeaderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HeaderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The four-argument super constructor exists only from Lollipop on, as the annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Runs after super in each constructor; inflating with this as the root attaches the layout's
     * views under this view, so findViewById can reach them.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.lib_search_header_item_layout, this);

        imageView = findViewById(R.id.iv_item_bg);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);

        rootLayout = findViewById(R.id.item_root);

        // The click listener is set on the item_root child rather than on this view.
        setClickable(true);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
