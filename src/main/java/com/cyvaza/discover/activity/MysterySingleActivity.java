/*
 * Screen that, once the user taps the reveal image, loads contact matches through
 * MysteryContactPresenter and shows them in a vertical list or a no-result layout. The activity is
 * its own listener for the banner, clicks, items, the contacts permission and the load callbacks,
 * so the presenter reports back into the methods below. A progress dialog is shown only on the
 * already-authorized path and is closed by onLoadStart, onLoadFinish or updateContactList.
 * updateContactList takes its count from the MysteryContactDataManager singleton rather than from
 * an argument.
 */
package com.cyvaza.discover.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.behavior.ContactClickListener;
import com.cyvaza.discover.behavior.ItemClickListener;
import com.cyvaza.discover.adapter.MysteryContactAdapter;
import com.cyvaza.discover.data.MysteryContactDataManager;
import com.cyvaza.discover.presenter.MysteryContactPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MysterySingleActivity extends JY_Activity implements BannerCallback, View.OnClickListener, ItemClickListener, ContactClickListener {

    /**
     * Root container whose background switches to the mystery colour once the reveal image is
     * tapped.
     */
    private RelativeLayout rootLayout;

    /**
     * Intro layout shown before the reveal; it is set to GONE when a load is started.
     */
    private LinearLayout normalLayout;

    /**
     * Made visible only when a finished load leaves the data manager with zero contacts; nothing
     * here hides it again.
     */
    private LinearLayout noResultLayout;

    private RecyclerView recyclerView;

    private MysteryContactAdapter contactAdapter;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_discover_activity_mysterysingle, null);
        setContentView(contentView);

        rootLayout = findViewById(R.id.activity_sterio);
        findViewById(R.id.iv_see).setOnClickListener(this);

        normalLayout = findViewById(R.id.ll_normal);
        noResultLayout = findViewById(R.id.ll_no_result);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        contactAdapter = new MysteryContactAdapter(this);
        recyclerView.setAdapter(contactAdapter);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        // -1 is the ARGB int for opaque white (0xFFFFFFFF).
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_discover_mystery_title);
    }

    @Override
    public void onNavigationClick(View v, int tag) {
        // Tag 0 is the left back button set up in onCreate; any other tag is ignored.
        switch (tag) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_see) {
            StatUtils.trackEvent(MysterySingleActivity.this, R.string.jy_stat_mystery_single_visit_click);
            // The background changes and the intro layout hides before any load starts. If
            // contacts are not yet authorized, the permission is requested and the load follows a
            // grant.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.jy_mystery_bg_color));
            normalLayout.setVisibility(View.GONE);
            if (ExpressLayoutConfig.isContactsAuthorized()) {
                ProgressDialogUtil.show(this);
                // A new presenter is built for each load and is given this activity so it can call
                // back into the load callbacks.
                new MysteryContactPresenter(this).load(this);
            } else {
                requestContactsPermission();
            }
        }
    }

    /**
     * READ_CONTACTS is wrapped in a ContactsPermissionListener that also receives this activity,
     * then handed to the base class request.
     */
    private void requestContactsPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        requestPermission(new ContactsPermissionListener(this, permissions));
    }

    @Override
    public void onContactPermissionGranted() {
        // Records the grant so the next tap takes the authorized branch; this path starts the load
        // without showing the progress dialog.
        ExpressLayoutConfig.setContactsAuthorized(true);
        new MysteryContactPresenter(this).load(this);
    }

    /**
     * Runs ContactsLoadFunc on an IO thread with this activity as input, then delivers its result
     * to ContactsLoadSubscriber on the main thread, where views may be touched.
     */
    final void loadContacts() {
        Observable.just(this)
                .map(new ContactsLoadFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactsLoadSubscriber(this));
    }

    @Override
    public void onLoadStart() {
        // The dialog opened in onClick is closed as soon as loading starts.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onLoadFinish() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void updateContactList() {
        ProgressDialogUtil.dismiss();
        // A count of zero shows the no-result layout; in that case the list keeps whatever
        // visibility the layout file gives it.
        if (MysteryContactDataManager.getInstance().getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contactAdapter.notifyDataSetChanged();
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }
}
