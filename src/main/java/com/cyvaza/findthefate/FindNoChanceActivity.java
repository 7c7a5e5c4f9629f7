/*
 * Shows a message that today's chances are used up. The whole inflated root is clickable, and
 * FindNoChanceClickListener, built with this activity, handles the tap.
 */
package com.cyvaza.findthefate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;

/**
 * 今日机会已用完提示页面
 */
public class FindNoChanceActivity extends JY_Activity {


    private TextView noChanceText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_find_fate_activity_find_no_chance, null);
        setContentView(root);


        noChanceText = findViewById(R.id.tv_text);
        noChanceText.setText(R.string.jy_find_the_fate_no_chance_text);
        // The listener sits on the root rather than the text, so a tap anywhere on the page
        // counts.
        root.setOnClickListener(new FindNoChanceClickListener(this));
    }
}
