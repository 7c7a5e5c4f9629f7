/*
 * Shows the current user's profile as a vertical list with one row per entry of
 * ProfileSectionIds.getInfoSectionIds. onCreateView creates the RecyclerView, and
 * onActivityCreated attaches an adapter over infoData. loadUserInfo asks UserInfoRequest for the
 * data, and showUserInfo then rebuilds every InfoItem around the new user and replaces infoData's
 * contents. Data is loaded on the first visible moment with no rows and again on user-info,
 * identify and service-update broadcasts. Any playing audio is stopped when the page pauses.
 */
package com.cyvaza.lib.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.callback.ProfileSaveView;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.data.InfoGiftData;
import com.cyvaza.lib.profile.misc.ProfileSectionIds;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.lib.profile.request.UserLinkRequester;
import com.cyvaza.lib.profile.viewholder.InfoBasicInfoViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoBottomEmptyViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoInterestViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoMonologueViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoRealNameViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoReceiverGiftViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoTagViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoVoiceMonologueViewHolder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyInfoFragment extends JYFFragmentTemplate implements ProfileSaveView, UserInfoView {

    /**
     * Built in onActivityCreated; showUserInfo calls notifyDataSetChanged on it, so user data can
     * only be shown after that point.
     */
    private AdapterForFragment adapter;
    private InfoGiftData infoData;

    private RecyclerView recyclerView;
    /**
     * Starts as an empty JYFUser so that buildInfoItems and requestInfoUpdate have an object
     * before the first load; showUserInfo replaces it.
     */
    public JYFUser user = new JYFUser();
    private ArrayList<InfoItem> infoItems = new ArrayList<>();

    /**
     * Raw JSON from the last showUserInfo call, kept alongside user.
     */
    public JSONObject infoJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        infoData = new InfoGiftData();

        registerBroadcastActions("com.cyvaza.action.update.user.info", "com.cyvaza.action.update.identify",
                "com.cyvaza.re.action.service.update");
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onFragmentVisibleToUser() {
                Logger.debug("log", "onFragmentVisibleToUser");
                if (getPageInfo() != null) {
                    SpmReporter.reportPageEnter(getContext(), getPageInfo().getPageId(), "");
                }
                // Only a visible moment with no rows loads data; later visits keep what is shown
                // until a broadcast reloads it.
                if (infoData.getDataSize() == 0) {
                    loadUserInfo();
                }
            }

            @Override
            public void onFragmentInvisibleToUser() {
                Logger.debug("log", "onFragmentInvisibleToUser");
                if (getPageInfo() != null) {
                    SpmReporter.reportPageOut(getContext(), getPageInfo().getPageId(), "");
                    // Here audio is only stopped when page info exists; onPause stops it without
                    // that condition.
                    if (AudioPlayer.getInstance(getContext()).isPlaying()) {
                        AudioPlayer.getInstance(getContext()).stop();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view type equals the item's position in the section list, set in buildInfoItems, so
        // types 0 to 9 match the ten entries of getInfoSectionIds, and types 3, 4 and 7 share
        // InfoBasicInfoViewHolder. Adding a section needs both a new entry there and a holder
        // registered under its index.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return infoData.getItem(position).getItemType();
            }
        }).registerViewHolder(0, InfoRealNameViewHolder.class)//实名认证
                .registerViewHolder(1, InfoMonologueViewHolder.class)// 独白
                .registerViewHolder(2, InfoVoiceMonologueViewHolder.class)//语音独白
                .registerViewHolder(3, InfoBasicInfoViewHolder.class)//基本资料
                .registerViewHolder(4, InfoBasicInfoViewHolder.class)
                .registerViewHolder(5, InfoTagViewHolder.class)//我的标签
                .registerViewHolder(6, InfoInterestViewHolder.class)//兴趣
                .registerViewHolder(7, InfoBasicInfoViewHolder.class)
                .registerViewHolder(8, InfoReceiverGiftViewHolder.class)//礼物
                .registerViewHolder(9, InfoBottomEmptyViewHolder.class)
                .setDataSource(infoData)
                .build();
        // recyclerView was assigned in onCreateView, which runs before onActivityCreated.
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lib_profile_fragment_my_info, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        return root;
    }

    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    private void loadUserInfo() {
        UserInfoRequest request = new UserInfoRequest(this);
        // Reads the session key and account id from LoginCache, so a logged-in user is required;
        // the result arrives in showUserInfo, and loading is shown and hidden through
        // needShowLoading and needDismissLoading.
        request.load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().accountId);
    }

    @Override
    public void showUserInfo(JYFUser user, JSONObject json) {
        this.user = user;
        this.infoJson = json;

        // The items are rebuilt, then infoData is cleared and refilled, so each load replaces all
        // rows instead of adding to them.
        buildInfoItems();
        infoData.clearAll();
        infoData.addItems(infoItems);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void showUserError(String error) {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    private void buildInfoItems() {
        infoItems = new ArrayList<>();
        List<Integer> ids = ProfileSectionIds.getInfoSectionIds();
        for (int i = 0; i < ids.size(); i++) {
            InfoItem item = new InfoItem();
            // The position becomes the view type; for example, index 5 has title id 0, so it gets
            // an empty title and type 5, which the adapter maps to InfoTagViewHolder.
            item.setItemType(i);
            if (ids.get(i) == 0) {
                item.setTitle("");
            } else {
                item.setTitle(getString(ids.get(i)));
            }
            // Every item shares the same user object, which the holders read their data from.
            item.setUser(user);
            infoItems.add(item);

        }
    }

    public void requestInfoUpdate(int propertyId, String value) {
        UserLinkRequester requester = new UserLinkRequester(this);
        // Sends one property change for the current uid; onSaved is empty, so the list is not
        // updated by this call.
        requester.linkUserInfo(this, user.uid, propertyId, "userinfo_1201", value);
    }

    @Override
    public void onSaved(String propertyName, String value) {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.action.update.user.info".equals(action) || "com.cyvaza.action.update.identify".equals(action)) {
            loadUserInfo();
        } else if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {
            final String str = "MyInfoFragment";
            Observable.just(str).subscribeOn(Schedulers.io()).delay(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    loadUserInfo();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded on getContext because the AudioPlayer instance is obtained with a context.
        if(getContext()!=null) {
            if (AudioPlayer.getInstance(getContext()).isPlaying()) {
                AudioPlayer.getInstance(getContext()).stop();
            }
        }
    }
}
