package com.cyvaza.sdk.browser.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the web page's file chooser: take a photo (row 0) or pick one from the album (row 1),
 * as the chooser's click reads them; fromBottom lays them out for a sheet at the screen's bottom.
 */
public class BrowserDialogAdapter extends BaseAdapter {

    private static final String[] ITEMS = {"拍照", "从相册选择"};

    private final Context context;
    private final boolean fromBottom;

    public BrowserDialogAdapter(Context context, boolean fromBottom) {
        this.context = context;
        this.fromBottom = fromBottom;
    }

    @Override
    public int getCount() {
        return ITEMS.length;
    }

    @Override
    public Object getItem(int position) {
        return ITEMS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(fromBottom ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setText(ITEMS[position]);
        return row;
    }
}
