package com.cyvaza.re.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.TitleBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Part re's fragment container: the named fragment with its arguments under the given title; the title image's click goes to it. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    public static class ShownFragment extends Fragment implements View.OnClickListener {
        int clicks;

        @Override
        public void onClick(View v) {
            clicks++;
        }
    }

    private ActivityController<ContentActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theNamedFragmentShowsAndTakesTheTitleImagesClick() {
        Bundle arguments = new Bundle();
        arguments.putString("uid", "100002");
        TitleBean titleBean = new TitleBean();
        Intent intent = new Intent().putExtra("title", "我的关注").putExtra("fragment", ShownFragment.class.getName())
                .putExtra("bundle", arguments).putExtra("titleBean", titleBean);
        controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        ContentActivity page = controller.get();
        assertEquals("我的关注", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        ShownFragment shown = (ShownFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_container);
        assertEquals("100002", shown.getArguments().getString("uid"));
        page.findViewById(R.id.title_image).performClick();
        assertEquals(1, shown.clicks);
    }
}
