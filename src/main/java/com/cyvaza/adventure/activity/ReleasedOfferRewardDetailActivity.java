/*
 * Shows an offer-reward task's detail, with the responses in a vertical list. onCreate builds the
 * banner and list, then ReleasedOfferRewardPresenter loads the task from the taskid, isrule and
 * clickAt extras. The presenter drives this view through the ReleasedOfferView calls:
 * refreshAdapter, progress dialog show and dismiss, alerts and the refuse dialog. Leaving the
 * screen stops the shared AudioPlayer if it is playing.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.intent.IntentHelper;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.adapter.ReleasedOfferRewardDetailResponseAdapter;
import com.cyvaza.adventure.contract.ReleasedOfferContract.ReleasedOfferView;
import com.cyvaza.adventure.dialog.RefusedDialog;
import com.cyvaza.adventure.presenter.ReleasedOfferRewardPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ProgressDialogUtil;

import org.json.JSONObject;

public class ReleasedOfferRewardDetailActivity extends JY_Activity implements ReleasedOfferView, BannerCallback {

    ReleasedOfferRewardPresenter presenter;
    private RecyclerView recyclerView;
    private ReleasedOfferRewardDetailResponseAdapter responseAdapter;

    /**
     * Returns null until onCreate creates the presenter.
     */
    public ReleasedOfferRewardPresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRefuseDialog(String id, JSONObject jsonObject) {
        RefusedDialog refusedDialog = new RefusedDialog(this, jsonObject);
        // The id passed in travels with the listener created for this dialog.
        refusedDialog.setListener(new RefuseConfirmListener(this, id));
        refusedDialog.show();
    }

    @Override
    public void showLoading2() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void showAlert(String msg) {
        // Shows only a confirm button, labelled with the OK string and with no listener; the
        // cancel text is empty.
        showDialog(msg, getResString(R.string.jy_adventure_ok),
                null, "", null);
    }

    @Override
    public void refreshAdapter() {
        // The first call creates the adapter and attaches it; later calls only notify.
        // recyclerView must therefore already be set by initBanner.
        if (responseAdapter == null) {
            responseAdapter = new ReleasedOfferRewardDetailResponseAdapter(this);
            recyclerView.setAdapter(responseAdapter);
        } else {
            responseAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_released_offer_reward_detail, null);
        setContentView(view);
        initBanner(view);

        //初始化数据
        String taskId = IntentHelper.getString("taskid", getIntent());
        // isrule is read as a string here and passed as is to the presenter.
        String isRule = IntentHelper.getString("isrule", getIntent());
        String clickAt = IntentHelper.getString("clickAt", getIntent());

        presenter = new ReleasedOfferRewardPresenter(this);
        // Runs after initBanner, so the list exists before the presenter can call refreshAdapter.
        presenter.loadData(taskId, isRule, clickAt);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback still running when the screen is destroyed.
        if (AudioPlayer.getInstance(this).isPlaying()) {
            AudioPlayer.getInstance(this).stop();
        }
    }

    private void initBanner(View view) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        //1.1 设置banner的颜色
        bannerPresenter.setBannerColor(Color.WHITE);
        //1.2 设置banner的进度条颜色
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        //1.3 设置左边按钮，显示为返回图标
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        //1.4 设置标题
        bannerPresenter.setTitle(R.string.jy_adventure_my_offer_reward);

        // Besides the banner, this sets up the response list with a vertical LinearLayoutManager;
        // the adapter comes later from refreshAdapter.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void dismissLoading2() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void showDialog(String message, String ensureText, DialogInterface.OnClickListener ensureListener,
                           String cancelText, DialogInterface.OnClickListener cancelListener) {
        // Builds the popup with the given negative and positive buttons and shows it at once.
        PopupBuilder.with(this).setMessage(message)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(ensureText, ensureListener).show();
    }

    @Override
    public void onBannerRightClick() {
    }

    @Override
    public void onBannerClick(View view, int listToken) {
        // Unlike the view-id checks in other screens, this finishes when listToken is 0 and
        // ignores the view.
        if (listToken == 0) {
            finish();
        }

    }
}
