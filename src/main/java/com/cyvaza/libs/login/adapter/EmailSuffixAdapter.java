/*
 * Feeds an auto-complete dropdown with e-mail address suggestions held in a list that the caller
 * supplies through setSuggestions. EMAIL_SUFFIXES is passed to the ArrayAdapter base, but
 * getCount, getItem and getView all read the suggestions list. The dropdown therefore stays empty
 * until a list is set.
 */
package com.cyvaza.libs.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvaza.libs.login.R;

import java.util.ArrayList;

/**
 * 邮箱后缀提示 Adapter
 *
 */
public class EmailSuffixAdapter extends ArrayAdapter {

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // 常量数据

    public static final String[] EMAIL_SUFFIXES = new String[]{
            "@163.com", "@126.com", "@qq.com", "@gmail.com", "@sina.com", "@sohu.com",};

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // 其他属性

    private ArrayList<String> suggestions;

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Override

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    public EmailSuffixAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId, EMAIL_SUFFIXES);
    }

    public String getSuggestion(int pos) {
        // Returns null both when no list is set and when the list is empty. For a non-empty list,
        // pos must be within its size.
        if (suggestions != null && suggestions.size() > 0) {
            return suggestions.get(pos);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (suggestions != null) {
            return suggestions.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows inflate item_auto_complete_text without a parent, and recycled views are reused
            // with their text_view simply overwritten.
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_auto_complete_text, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        textView.setText(getSuggestion(position));
        return convertView;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // 公开方法

    public void setSuggestions(ArrayList<String> maskSuggestions) {
        // Keeps the caller's list reference and does not notify observers, so the dropdown shows
        // the list's contents only when the view next asks for them.
        this.suggestions = maskSuggestions;
    }
}
