/*
 * Lays out a horizontal row of HisVideoBookItemLayout tiles, one per VideoBook, each bound to the
 * same fragment and uid so that any tile opens that user's list of its type.
 */
package com.cyvaza.profile.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.framework.fragment.JY_Fragment;

import java.util.ArrayList;
import java.util.List;

public class HisVideoBookLayout extends LinearLayout {

    /**
     * ================================================================
     * <p>
     * 界面变量定义
     * <p>
     * ================================================================
     */
    //上下文
    private Context context;

    //books集合
    private List<VideoBook> books = new ArrayList<>();

    /**
     * Passed to every tile, which sends it on when tapped.
     */
    private long uid;

    public HisVideoBookLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public HisVideoBookLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public HisVideoBookLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HisVideoBookLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void bindBooks(JY_Fragment fragment, long uid, List<VideoBook> videoBooks) {
        // Keeps the caller's list itself, not a copy; a null list makes addBookViews throw.
        this.books = videoBooks;
        this.uid = uid;
        addBookViews(fragment);
    }

    /**
     * Appends tiles without removing earlier ones, so calling bindBooks twice shows each book
     * twice.
     */
    private void addBookViews(JY_Fragment fragment) {
        for (int i = 0; i < books.size(); i++) {
            HisVideoBookItemLayout itemLayout = new HisVideoBookItemLayout(context);
            // Each tile wraps its content in both directions, so the row's width grows with the
            // number of books.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            itemLayout.bind(fragment, uid, books.get(i));
            itemLayout.setLayoutParams(params);
            addView(itemLayout);
        }
    }
}
