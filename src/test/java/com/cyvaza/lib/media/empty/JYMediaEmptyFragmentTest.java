package com.cyvaza.lib.media.empty;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.cyvaza.lib.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JYMediaEmptyFragmentTest {

    @Test
    public void captureTapSendsEmptyToTheListener() {
        List<String> actions = new ArrayList<>();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        JYMediaEmptyFragment fragment = new JYMediaEmptyFragment(actions::add);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.requireView().findViewById(R.id.btnCapture).performClick();
        assertEquals(List.of("empty"), actions);
    }
}
