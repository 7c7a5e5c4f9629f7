/*
 * Shows the user's detail profile fields as a vertical list of editable rows built from a user
 * JSON string. onCreate takes userJson from the launch intent, or from the cache that onSaveState
 * and onRestoreState use. It parses userJson into a JYFUser, has loadItems turn it into
 * ProfileExtra rows, and hands the rows to EditInfoAdapter. A university-update local broadcast
 * carries a map of changed values: these are merged into userJson, the rows are rebuilt and
 * infoChanged is set. Leaving the screen then broadcasts a user-info update so other screens can
 * refresh.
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
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDetailInfoActivity extends JYFActivityTemplate {

    private TextView titleView;
    private ImageView backArrow;
    private RecyclerView recyclerView;

    private EditInfoAdapter adapter;
    private JYFUser user = new JYFUser();
    /**
     * JSON object text whose keys are section ids written as strings. It is the single source for
     * the rows and is rewritten when an update broadcast arrives.
     */
    public String userJson;
    private ArrayList<ProfileExtra> items = new ArrayList<>();
    /**
     * Becomes true once a university update has been merged. exitPage reads it to decide whether
     * to broadcast.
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

        // On a restored launch the value must already be back from the cache. If it is empty there
        // is nothing to parse, so the screen closes before any layout is set.
        if (isRestored()) {
            if (StringUtil2.isEmpty(userJson)) {
                finish();
                return;
            }
        } else {
            userJson = JumpParams.getString("userJson", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_edit_detail_info);

        // Parsed before the rows are built because loadItems attaches this same user object to
        // every ProfileExtra.
        user = UserJsonUtils.parseUser(user, userJson);

        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        // Registers the action that onBroadcastReceived handles. Without it, edits made on the
        // university screen would never reach this list.
        addBroadcastAction("com.cyvaza.action.update.user.university");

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
        titleView.setText(R.string.lib_profile_edit_detail_info);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Cache entries are keyed by the concrete class name, so this screen and the
        // mate-condition screen keep separate saved copies.
        userJson = CacheStore.getInstance().getString(getClass().getName(), "userJson");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        CacheStore.getInstance().putString(getClass().getName(), "userJson", userJson);
    }

    /**
     * Builds one row per id from ProfileExtraIds' detail sections, reading each value from
     * userJson with the id's string as the key. Ids 185 and 102 pull in a second id (186 and 103),
     * so that row carries two ids and two values. For example, section 185 gives ids [185, 186]
     * and names [value of "185", value of "186"]. The title list is indexed with the same i, so it
     * needs at least as many entries as the section list. If userJson cannot be parsed, the
     * exception is caught before items is replaced, so the previous list stays.
     */
    private void loadItems() {
        try {
            JSONObject object = new JSONObject(userJson);
            List<Integer> sections = ProfileSectionIds.getDetailInfoSections();
            List<Integer> sectionTitles = ProfileSectionIds.getDetailInfoTitles();

            items = new ArrayList<>();

            for (int i = 0; i < sections.size(); i++) {
                ProfileExtra extra = new ProfileExtra();
                int id = sections.get(i);
                if (id == 185) {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                    extra.getIds().add(186);
                    // Index 1 is the id added just above, because each extra starts empty.
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), object));
                } else if (id == 102) {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                    extra.getIds().add(103);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(extra.getIds().get(1)), object));
                } else {
                    extra.getIds().add(id);
                    extra.getNames().add(JsonUtil.getString(String.valueOf(id), object));
                }
                // The title resource for position i is stored through setCount.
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
        // The update broadcast is sent only after a real change, so a plain back press does not
        // trigger refreshes elsewhere.
        if (infoChanged) {
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        }
        finish();
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if ("com.cyvaza.action.update.user.university".equals(action)) {
            // Each map entry becomes a JSON key and value. Values are cast to String, so the
            // sender is expected to put only strings in the map.
            Map map = (Map) intent.getSerializableExtra("map");

            try {
                JSONObject object = new JSONObject(userJson);
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    String value = (String) map.get(key);
                    try {
                        // A failing key is logged and skipped, and the remaining keys are still
                        // merged.
                        object.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The merged JSON replaces userJson, which keeps saved state and later rebuilds
                // consistent. The user is then re-parsed and the rows are rebuilt from it.
                userJson = object.toString();
                user = UserJsonUtils.parseUser(user, userJson);
                loadItems();
                adapter.setItems(items);
                // setItems alone does not redraw, so the adapter is told that the whole data set
                // changed.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Marks the page as changed so that exitPage sends the user-info broadcast.
            infoChanged = true;
        }
    }
}
