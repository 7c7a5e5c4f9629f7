package com.cyvaza.youplus.auth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.auth.beans.AuthItem;

import java.util.List;

/** The verified information grid: each item's icon, title and value. */
class AuthListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AuthItem> items;

    AuthListAdapter(Context context, List<AuthItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AuthItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.up_item_auth_list, null);
        AuthItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.auth_item_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.auth_item_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.auth_item_value)).setText(String.valueOf(item.value));
        return view;
    }
}
