/*
 * Shows the logged-in user's profile completeness as a vertical list. onCreate wires a
 * RecyclerView to infoModel through an adapter that picks a view holder from each item's page
 * index, then starts a chain of two requests: user info first, then the completeness list.
 * showUserInfo stores the user, syncs the cached login user and its JSON, and only then calls
 * requestPercentInfo. showInfoList depends on that order, because it reads user.completeDegree to
 * build the header row. Update broadcasts and media-selector results reload the data, re-send
 * broadcasts, or jump to other pages unless the page was opened with from = 1.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.lib.profile.callback.InfoListView;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.data.InfoBasicData;
import com.cyvaza.lib.profile.request.CompleteInfoPresenter;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.lib.profile.viewholder.CompleteInfoInterestViewHolder;
import com.cyvaza.lib.profile.viewholder.CompleteInfoTagViewHolder;
import com.cyvaza.lib.profile.viewholder.CompleteInfoTopViewHolder;
import com.cyvaza.lib.profile.viewholder.CompleteInfoViewHolder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter2;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息完整度界面
 */
public class CompleteInfoPercentActivity extends JYFActivityTemplate implements InfoListView, UserInfoView {
    private TextView titleView;


    private RecyclerView recyclerView;
    /**
     * Reads infoModel directly, so every change to infoModel must be followed by
     * notifyDataSetChanged.
     */
    private AdapterForActivity adapter;

    /**
     * Backing list shared by the adapter and the view-type provider; after a load, position 0 is
     * the header item with page index 1.
     */
    private InfoBasicData infoModel;

    /**
     * Null until showUserInfo runs; showInfoList dereferences it, which is why the completeness
     * request starts only from showUserInfo.
     */
    private JYFUser user;

    /**
     * Raw JSON of the latest user-info response, refreshed on every showUserInfo.
     */
    public String profileJson;

    /**
     * Taken from the launch parameter "from"; the value 1 suppresses the page jumps after photo
     * and avatar updates.
     */
    public int fromType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_profile_activity_select_tag);
        initTitleBar();
        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));
        // Subscribes this page to the user-info update action, which onReceiveBroadcast answers by
        // reloading everything.
        registerAction("com.cyvaza.action.update.user.info");

        fromType = JumpParams.getInt("from",getIntent());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Must exist before the adapter is built, because both the view-type provider and setData
        // refer to it.
        infoModel = new InfoBasicData();

        // Each item's page index doubles as its view type: 1 is the header, 2 to 9 share
        // CompleteInfoViewHolder, 10 is the tag row, and 11 and 12 are interest rows. No holder is
        // bound for any other index.
        adapter = AdapterFactory.create(
                        this,
                        new ItemViewTypeProvider() {
                            @Override
                            public int getItemViewType(int position) {
                                // For example, an item with page index 10 is drawn by
                                // CompleteInfoTagViewHolder.
                                return infoModel.getItem(position).getPageIndex();
                            }
                        })
                .bind(1, CompleteInfoTopViewHolder.class)
                .bind(2, CompleteInfoViewHolder.class)
                .bind(3, CompleteInfoViewHolder.class)
                .bind(4, CompleteInfoViewHolder.class)
                .bind(5, CompleteInfoViewHolder.class)
                .bind(6, CompleteInfoViewHolder.class)
                .bind(7, CompleteInfoViewHolder.class)
                .bind(8, CompleteInfoViewHolder.class)
                .bind(9, CompleteInfoViewHolder.class)
                .bind(10, CompleteInfoTagViewHolder.class)
                .bind(11, CompleteInfoInterestViewHolder.class)
                .bind(12, CompleteInfoInterestViewHolder.class)
                .setData(infoModel)
                .build();

        recyclerView.setAdapter(adapter);

        // Starts the load chain: requestUserInfo, then showUserInfo, then requestPercentInfo, then
        // showInfoList.
        requestUserInfo();
    }

    //初始化标题栏
    private void initTitleBar() {
        //左侧按钮
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(backClickListener);
        titleView = findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_profile_my_info_integrity);
    }

    /**
     * Only delegates; no page state is kept, so a recreated page reloads through onCreate's
     * request.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);
    }

    /**
     * Only delegates; nothing page-specific is saved.
     */
    @Override
    public void onSaveState(Bundle outState)
    {
        super.onSaveState(outState);
    }

    /**
     * The activity is passed as the InfoListView that receives showInfoList. It is called only
     * from showUserInfo, so user is already set.
     */
    private void requestPercentInfo() {
        CompleteInfoPresenter presenter = new CompleteInfoPresenter(this);
        presenter.loadCompleteInfo(this);
    }

    @Override
    public void showInfoList(ArrayList<ProfileAttributes> attributesArrayList) {

        // Ends the loading indicator started in requestUserInfo.
        hideLoading2();

        // Clearing first keeps reloads triggered by broadcasts from appending duplicate rows.
        infoModel.clear();

        // Builds a header row that the adapter maps to CompleteInfoTopViewHolder. For example,
        // five attributes from the server give six rows, with this header at position 0.
        ProfileAttributes attributes = new ProfileAttributes();
        attributes.setPageIndex(1);
        attributes.setContent(user.completeDegree);

        // Inserts into the caller's list itself rather than into a copy.
        attributesArrayList.add(0, attributes);

        infoModel.addAll(attributesArrayList);

        adapter.notifyDataSetChanged();
    }

    private void requestUserInfo() {
        // Paired with hideLoading2 in showInfoList.
        showLoading2();
        UserInfoRequest request = new UserInfoRequest(this);
        // Requests the logged-in user's own profile by session key and user id; the result arrives
        // at showUserInfo or showUserError.
        request.load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().userId);
    }

    @Override
    public void showUserInfo(JYFUser user, JSONObject data) {
        this.user = user;
        profileJson = data.toString();

        // The login cache is synced before the completeness list loads, so other readers of the
        // cache see the new degree as well.
        updateUserInfo(user);

        requestPercentInfo();
    }

    /**
     * Copies the fresh completeness and attribute values into the cached login user and patches
     * its cached JSON to match. Nothing happens if no user is cached.
     */
    private void updateUserInfo(JYFUser user) {
        if (LoginCache.getCurrentUser() != null) {
            JYFUser currentUser = LoginCache.getCurrentUser();

            // These direct field copies survive even when the JSON patch below throws.
            currentUser.completeDegree = user.completeDegree;
            currentUser.attr115 = user.attr115;
            currentUser.attr260 = user.attr260;
            currentUser.attr302 = user.attr302;

            // 同步缓存用户的资料json
            try {

                // If the cached userJson is not valid JSON, the catch skips the patch, but the
                // user is still stored at the end with the copied fields.
                JSONObject jsonObject = new JSONObject(currentUser.userJson);
                // Descends into key "296", then "profile", sets "complete" to the new degree, and
                // writes both levels back.
                JSONObject jsonObject1 = JsonUtil.getJsonObject(jsonObject, String.valueOf(296));
                JSONObject jsonObject2 = JsonUtil.getJsonObject(jsonObject1,"profile");
                jsonObject2.put("complete",user.completeDegree);
                jsonObject1.put("profile",jsonObject2);
                jsonObject.put(String.valueOf(296),jsonObject1);
                // Top-level keys mirror the attr fields; 292 is written here although it is not
                // among the fields copied above.
                jsonObject.put(String.valueOf(115),user.attr115);
                jsonObject.put(String.valueOf(260),user.attr260);
                jsonObject.put(String.valueOf(302),user.attr302);
                jsonObject.put(String.valueOf(292),user.attr292);

                // Re-parsing rebuilds the user's fields from the patched JSON so the two stay
                // consistent.
                currentUser = UserJsonUtils.parseUserJson(currentUser,jsonObject.toString());

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Runs whether or not the JSON patch succeeded.
            LoginCache.setCurrentUser(currentUser);
        }
    }

    /**
     * Empty, so a failed user request leaves the list as it was.
     */
    @Override
    public void showUserError(String error) {

    }

    /**
     * Finishes the page only when the clicked view is the title bar's back arrow.
     */
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    /**
     * Handles three actions: a user-info update reloads the data, and photo or avatar updates
     * re-send their action and may jump to another page.
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.action.update.user.info".equals(action)) {
            // Reruns the whole chain, so the header degree and the list both refresh.
            requestUserInfo();
        } else if ("com.cyvaza.action.update.photo".equals(action)) {
            // Re-sends the same action as a local broadcast, then opens the route unless fromType
            // is 1.
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.photo"));

            if(fromType != 1){
                ActivityJumper2.create("userinfo_1204").go(getActivity());
            }

        } else if ("com.cyvaza.action.update.avatar".equals(action)) {
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.avatar"));

            if(fromType != 1){
                ActivityJumper2.create("userinfo_1205").go(getActivity());
            }

        }
    }

    @Override
    public int getPageType() { return 0; }

    /**
     * Both branches require the media selector's request code and non-null data. Result code 111
     * means an avatar was chosen; RESULT_OK means life photos were uploaded; any other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 头像
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == 111 && data != null) {
            // Local path of the chosen image, which is handed to the upload presenter below.
            String avatarPath = data.getStringExtra("avatarPath");

            Logger.log("jy_media", "头像上传成功 avatarPath： " + avatarPath);

            // The presenter hands an uploaded avatar's URL to onSuccess, which broadcasts it as
            // avatarUrl, and a refusal's message to onFailure, which shows it.
            new AvatarUploadPresenter2(new MessageListener() {
                @Override
                public void onSuccess(String avatarUrl) {
                    Intent intent = new Intent("com.cyvaza.action.update.avatar");
                    intent.putExtra("avatarUrl", avatarUrl);
                    sendLocalBroadcast(intent);

                    // The jump happens only after the upload succeeds, and only when the page was
                    // not opened with from = 1.
                    if(fromType != 1){
                        ActivityJumper2.create("userinfo_1205").go(getActivity());
                    }
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(CompleteInfoPercentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }).uploadAvatar(this, new File(avatarPath));
        } else if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == RESULT_OK && data != null) {
            // Extras from the photo selector. Three of them are logged; after that, only the
            // photo-update broadcast and the optional jump follow.
            String maxScore = data.getStringExtra("maxScore");
            String pids = data.getStringExtra("pids");
            String fatePids = data.getStringExtra("fatePids");
            String json = data.getStringExtra("json");
            Logger.log("jy_media", "生活照上传成功 maxScore： " + maxScore);
            Logger.log("jy_media", "生活照上传成功 pids： " + pids);
            Logger.log("jy_media", "生活照上传成功 fatePids： " + fatePids);


            sendLocalBroadcast(new Intent("com.cyvaza.action.update.photo"));

            if(fromType != 1){
                ActivityJumper2.create("userinfo_1204").go(getActivity());
            }
        }

    }

    /**
     * Left empty; this page drives its indicator through showLoading2 and hideLoading2 instead.
     */
    @Override
    public void needDismissLoading() {
    }

    /**
     * Left empty for the same reason as needDismissLoading.
     */
    @Override
    public void needShowLoading() {
    }
}
