package com.cyvaza.framework.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.utils.EmojiConverter;

import java.util.List;

import syvelio.mage.utils.DensityUtils;

/**
 * One page of built-in emojis: each cell shows its emoji, the "del" entry the delete word.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmojiBean> emojis;

    public EmojiGridAdapter(Context context, List<EmojiBean> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    public EmojiBean getEmoji(int position) {
        return emojis.get(position);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 40.0F)));
        }
        String code = emojis.get(position).getCode();
        cell.setText("del".equals(code) ? context.getString(R.string.jy_express_delete) : EmojiConverter.getInstance().toEmojiText(code));
        return cell;
    }
}
