/*
 * Wraps a ListPopupWindow that lists albums from a cursor adapter, and keeps a bound title
 * TextView showing the chosen album's name. Tapping or dragging on the title opens the popup.
 * Picking a row, or calling selectItem, dismisses the popup, reads that album from the adapter's
 * cursor into the title, and a click also forwards to the optional selection listener. setAdapter
 * and bindTitleView must run before any selection or showPopup, because updateTitle and showPopup
 * read both fields. Several public methods are only aliases that delegate to bindTitleView,
 * setAnchorView and showPopup.
 */
package com.cyvaza.lib.media.album;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.cmn.media.selector.utils.AnimationUtil;
import com.cyvaza.cmn.media.selector.entity.Album;
import com.cyvaza.lib.media.R;

/**
 * 相册文件夹组件
 */
public class AlbumFolderPopup {
    // 弹窗最多显示的行数
    private final static int MAX_VISIBLE_ROWS = 5;
    // 弹窗组件
    private ListPopupWindow popupWindow;
    // 顶部文字
    private TextView titleView;
    // 弹窗的文件夹选择监听
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    // 弹窗的列表适配器
    private CursorAdapter adapter;

    /**
     * 构造函数
     */
    public AlbumFolderPopup(@NonNull Context context) {
        // 创建弹窗
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        // 设置为模态弹窗
        popupWindow.setModal(true);
        // 获取屏幕密度
        float density = context.getResources().getDisplayMetrics().density;
        // 设置宽度
        popupWindow.setContentWidth(ScreenUtil.getScreenWidth(context));
        // 设置左边偏移量
        popupWindow.setHorizontalOffset(StatusBarUtil.getStatusBarHeight(context));
        // 弹窗列表选中监听事件
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed and the title refreshed before the caller's listener
                // runs. The listener gets the same parent, view, position and id as the click.
                updateTitle(parent.getContext(), position);
                // With no listener set, a click only updates the title.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    /**
     * 设置文件夹选择后监听事件
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // May be null or replaced at any time, since it is read on each click rather than captured
        // once.
        this.itemSelectedListener = listener;
    }

    /**
     * 选择弹窗列表的Item
     */
    public void selectItem(Context context, int position) {
        // 设置选中项
        popupWindow.setSelection(position);
        // 更新顶部标题
        updateTitle(context, position);
    }

    /**
     * 更新界面标题
     */
    private void updateTitle(Context context, int position) {
        // Dismissing here closes the popup on both paths, the item click and selectItem.
        popupWindow.dismiss();
        Cursor cursor = adapter.getCursor();
        // This moves the adapter's own cursor, so its position stays at the chosen row after the
        // call. Album.valueOf then builds the album from that row.
        cursor.moveToPosition(position);
        final String displayName = Album.valueOf(cursor).getDisplayName();
        // An already visible title only changes its text. A hidden title is revealed first.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setText(displayName);
        } else {
            if (AnimationUtil.canAnimate()) {
                // Alpha is zeroed before the view becomes visible, so it fades in from 0 to 1 over
                // the platform long animation time without a full-opacity flash.
                titleView.setAlpha(0.0f);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(displayName);
                titleView.animate().alpha(1.0f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
            } else {
                // When AnimationUtil.canAnimate() is false, the title simply appears at once.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(displayName);
            }
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(android.widget.CursorAdapter adapter) {
        // The popup and updateTitle share one adapter, so the title reads the same cursor the list
        // shows.
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * 绑定标题
     */
    public void bindTitleView(TextView titleView) {
        this.titleView = titleView;
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is used only for its resources; the popup opens at the anchor
                // set by setAnchorView.
                showPopup(view);
            }
        });
        // This lets a press that starts on the title and drags down open the list and pick an item
        // in one gesture.
        this.titleView.setOnTouchListener(popupWindow.createDragToOpenListener(this.titleView));
    }

    /**
     * 显示弹窗
     */
    public void showPopup(View view) {
        int itemHeight = view.getResources().getDimensionPixelSize(R.dimen.album_item_height);
        // Height is capped at five rows. With a 60 px item height, 8 albums give 300 px and 3
        // albums give 180 px.
        popupWindow.setHeight(adapter.getCount() > MAX_VISIBLE_ROWS ?
                itemHeight * MAX_VISIBLE_ROWS : itemHeight * adapter.getCount());
        popupWindow.show();
    }

    /**
     * 设置锚点
     */
    /** bindTitleView and setAnchorView under the avatar picker's names. */
    public void setSelectedTextView(TextView titleView) {
        // Alias of bindTitleView.
        bindTitleView(titleView);
    }

    public void setPopupAnchorView(View anchor) {
        // Alias of setAnchorView.
        setAnchorView(anchor);
    }

    public void setAnchorView(View anchor) {
        // The popup is positioned relative to this anchor when shown.
        popupWindow.setAnchorView(anchor);
    }

    /** setAnchorView, bindTitleView and showPopup under the square gallery's names. */
    public void setContentView(View anchor) {
        // Alias of setAnchorView.
        setAnchorView(anchor);
    }

    public void bindAnchorView(TextView titleView) {
        // Alias of bindTitleView.
        bindTitleView(titleView);
    }

    public void show(View view) {
        // Alias of showPopup.
        showPopup(view);
    }
}
