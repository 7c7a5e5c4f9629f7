/*
 * Shows the user's partner-requirement fields as editable rows, using the same layout, row type
 * and adapter as the detail-info screen. onCreate takes userJson from the launch intent or the
 * per-class cache and reports a page-enter event. It then parses the JSON into a JYFUser and
 * builds ProfileExtra rows with loadItems. Leaving the screen sends the user-info update broadcast
 * only when infoChanged is true.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.EditInfoAdapter;
import com.cyvaza.lib.profile.bean.ProfileExtra;
import com.cyvaza.lib.profile.misc.ProfileSectionIds;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMateConditionActivity extends JYFActivityTemplate {

    private TextView titleView;
    private ImageView backArrow;
    private RecyclerView recyclerView;

    private EditInfoAdapter adapter;
    private JYFUser user = new JYFUser();
    /**
     * JSON text keyed by section id strings, and the only data the rows are built from.
     */
    public String userJson;
    private ArrayList<ProfileExtra> items = new ArrayList<>();
    /**
     * No code in this class sets it to true. exitPage only reads it.
     */
    public boolean infoChanged = false;

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.banner_title_left_arrow) {
                exitPage();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A restored instance depends on onRestoreState having refilled userJson. If it is empty,
        // the screen finishes before inflating anything.
        if (isRestored()) {
            if (StringUtil2.isEmpty(userJson)) {
                finish();
                return;
            }
        } else {
            userJson = JumpParams.getString("userJson", getIntent());
        }

        // Reuses the detail-info layout, which supplies the banner and the recycler_view ids
        // looked up below.
        setContentView(R.layout.lib_profile_activity_edit_detail_info);

        // Sends a page-enter analytics event with fixed identifiers each time the screen is
        // created.
        SpmReporter.reportPageEnter(this, "39.307.373", "我.编辑择偶条件页.展示");

        user = UserJsonUtils.parseUser(user, userJson);

        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new EditInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        loadItems();
        adapter.setItems(items);
    }

    private void initBanner() {
        backArrow = findViewById(R.id.banner_title_left_arrow);
        backArrow.setOnClickListener(clickListener);
        titleView = findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_profile_edit_mate_condition);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Read back under this class's name, matching the key written in onSaveState.
        userJson = CacheStore.getInstance().getString(getClass().getName(), "userJson");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        CacheStore.getInstance().putString(getClass().getName(), "userJson", userJson);
    }

    /**
     * Builds rows for the ids in the mate-condition section list. Ids 127, 129 and 136 are each
     * paired with the next id (128, 130 and 137), so one row holds two ids and both JSON values.
     * For example, section 129 gives ids [129, 130] and names [value of "129", value of "130"].
     * Titles are read at the same index, so the title list must be at least as long as the section
     * list. A JSON parse failure leaves the previous items list in place.
     */
    private void loadItems() {
        try {
            JSONObject object = new JSONObject(userJson);
            List<Integer> sections = ProfileSectionIds.getMateConditionSections();
            List<Integer> sectionTitles = ProfileSectionIds.getMateConditionTitles();

            items = new ArrayList<>();

            for (int i = 0; i < sections.size(); i++) {
                ProfileExtra extra = new ProfileExtra();
                int id = sections.get(i);
                if (id == 127) {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                    extra.getIds().add(128);
                    // get(1) is the paired id added on the line before, because the extra was
                    // created empty.
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), object));
                } else if (id == 129) {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                    extra.getIds().add(130);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), object));
                } else if (id == 136) {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                    extra.getIds().add(137);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), object));
                } else {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                }
                extra.setCount(sectionTitles.get(i));
                extra.setUser(user);
                items.add(extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        exitPage();
    }

    private void exitPage() {
        // Other screens are notified only if something here marked the info as changed.
        if (infoChanged) {
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        }
        finish();
    }
}
