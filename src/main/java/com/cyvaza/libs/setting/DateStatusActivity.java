/*
 * Settings screen for choosing one of three dating states, with two advert slots and an account
 * deletion flow. The current state comes from the cached user and plist group 7. Tapping another
 * state sends it to the server through UserInfoUpdater, and only onUpdateUserInfoSuccess moves the
 * check mark, using selectedState. Deletion goes in steps: AccountCheckPresenter checks first, a
 * dialog then starts DeleteAccountPresenter at stage 0, a failure offers a retry at stage 1, and
 * success sends a local logout broadcast and closes the screen.
 */
package com.cyvaza.libs.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.setting.api.AccountCheckPresenter;
import com.cyvaza.libs.setting.api.DeleteAccountPresenter;
import com.cyvaza.libs.setting.callback.AccountCheckView;
import com.cyvaza.libs.setting.callback.DeleteAccountView;
import com.cyvaza.libs.setting.dialog.SecondConfirmDialog;
import com.cyvaza.libs.setting.dialog.ShowMsgDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简要描述：设置 - 交友状态设置界面
 * <p>
 */

public class DateStatusActivity extends JYFActivityTemplate
        implements UserInfoUpdateView, DeleteAccountView, AccountCheckView {
    /**
     * Indices 0, 1 and 2 of the plist values map to layouts and check images 1, 2 and 3, in that
     * order.
     */
    private RelativeLayout dateState1Layout, dateState2Layout, dateState3Layout;
    private ImageView dateState1Image, dateState2Image, dateState3Image;

    /**
     * 广告控件
     */
    private JYFBillBoardLayout billBoardLayout;
    private RelativeLayout advertLayout;
    private ImageView closeButton;

    /**
     * 第二个广告控件
     */
    private JYFBillBoardLayout billBoardLayoutTg;
    private RelativeLayout advertLayoutTg;
    private ImageView closeButtonTg;

    /**
     * Display names for plist group 7; their positions 0 to 2 are the state indices used by
     * currentState and selectedState.
     */
    private String[] stateNames;
    private int currentState;       // 当前的交友状态
    /**
     * The state being sent to the server; it becomes currentState only when the update succeeds.
     */
    private int selectedState;

    // 页面内控件的点击事件
    private ActivityListener backClickListener = new ActivityListener() {

        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            // The click is reported for every view routed here, including the back arrow and the
            // logout text.
            SpmReporter.reportClickFromPipe(DateStatusActivity.this, "设置—交友状态设置按钮|37.165");

            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.switch_date_state1) {
                // Tapping the state already shown returns early, so no request is sent for it.
                if (currentState == 0) {
                    return;
                }
                // selectedState is set before the request so that the success callback knows which
                // mark to show.
                selectedState = 0;
                syncDateState(stateNames[0]);
            } else if (id == R.id.switch_date_state2) {
                if (currentState == 1) {
                    return;
                }
                selectedState = 1;
                syncDateState(stateNames[1]);
            } else if (id == R.id.switch_date_state3) {
                if (currentState == 2) {
                    return;
                }
                selectedState = 2;
                syncDateState(stateNames[2]);
            } else if (id == R.id.tv_user_logout) {
                confirmLogout();
            }
        }
    };

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.lib_setting_activity_date_status);

        // 找到头部栏的标题控件，并且设置标题文字
        TextView titleTv = (TextView) findViewById(R.id.banner_title);
        titleTv.setText(R.string.lib_setting_date_state);

        // 头部栏的返回箭头，设置点击效果
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);

        // 交友状态设置
        dateState1Layout = (RelativeLayout) findViewById(R.id.switch_date_state1);
        dateState2Layout = (RelativeLayout) findViewById(R.id.switch_date_state2);
        dateState3Layout = (RelativeLayout) findViewById(R.id.switch_date_state3);
        dateState1Image = (ImageView) findViewById(R.id.img_date_state1);
        dateState2Image = (ImageView) findViewById(R.id.img_date_state2);
        dateState3Image = (ImageView) findViewById(R.id.img_date_state3);
        dateState1Layout.setOnClickListener(backClickListener);
        dateState2Layout.setOnClickListener(backClickListener);
        dateState3Layout.setOnClickListener(backClickListener);
        // The stored state name is looked up in group 7 with user.pictureCount, then located in
        // stateNames to get its index.
        JYFUser user = LoginCache.getCurrentUser();
        stateNames = PListManager.getInstance().getValues(7);
        String dateStates = PListManager.getInstance().getValueByIndex(7, user.pictureCount);
        int selectedIndex = JYF_PickDialog.findIndex(stateNames, dateStates);
        // updateState ignores indices outside 0 to 2, so a name not found in stateNames leaves
        // every check mark hidden and currentState at its default of 0.
        updateState(selectedIndex);

        //退出登录
        findViewById(R.id.tv_user_logout).setOnClickListener(backClickListener);

        initAdvert();
    }

    /**
     * Sets up two advert slots the same way, each with its own container, billboard and close
     * button, and loads each by its own position code.
     */
    private void initAdvert() {
        advertLayout = (RelativeLayout) findViewById(R.id.advert_layout);
        billBoardLayout = (JYFBillBoardLayout) findViewById(R.id.billboard_layout);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // The listener is registered before loadActivityAdvert so that status changes from that
        // load reach it. The container is shown only on onAdvertShown and is hidden when there is
        // no advert or the advert is hidden.
        billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                advertLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertHidden() {
                advertLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdvertShown() {
                advertLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowCloseChanged(boolean show) {
                if (show) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        });

        // 广告关闭按钮事件监听注册
        closeButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClicked(View v) {
                // Closing hides the container locally and lets the billboard send its own close
                // report.
                advertLayout.setVisibility(View.GONE);
                billBoardLayout.reportCloseTraces();   // 这个控件，也有上报功能
            }
        });

        billBoardLayout.loadActivityAdvert(this, "changestatus_1001_a01");

        // Second slot, wired the same way as the first with the Tg views.
        advertLayoutTg = (RelativeLayout) findViewById(R.id.advert_layout_tg);
        billBoardLayoutTg = (JYFBillBoardLayout) findViewById(R.id.billboard_layout_tg);
        closeButtonTg = (ImageView) findViewById(R.id.iv_close_tg);

        billBoardLayoutTg.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                advertLayoutTg.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertHidden() {
                advertLayoutTg.setVisibility(View.GONE);

            }

            @Override
            public void onAdvertShown() {
                advertLayoutTg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowCloseChanged(boolean show) {
                if (show) {
                    closeButtonTg.setVisibility(View.VISIBLE);
                } else {
                    closeButtonTg.setVisibility(View.GONE);
                }
            }
        });

        // 广告关闭按钮事件监听注册
        closeButtonTg.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClicked(View v) {
                advertLayoutTg.setVisibility(View.GONE);
                billBoardLayoutTg.reportCloseTraces();   // 这个控件，也有上报功能
            }
        });

        billBoardLayoutTg.loadActivityAdvert(this, "changestatus_1002_a01");
    }

    /**
     * 根据状态更新交友状态的显示
     *
     * @param state 状态
     */
    private void updateState(int state) {
        // All three marks are hidden first, so exactly one shows after a valid index; currentState
        // changes only for 0, 1 or 2.
        dateState1Image.setVisibility(View.GONE);
        dateState2Image.setVisibility(View.GONE);
        dateState3Image.setVisibility(View.GONE);
        if (state == 0) {
            currentState = 0;
            dateState1Image.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            currentState = 1;
            dateState2Image.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            currentState = 2;
            dateState3Image.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 向服务器同步交友状态
     *
     * @param state 交友状态名称
     */
    private void syncDateState(String state) {
        JSONObject object = new JSONObject();
        // Converts the display name back to its integer key in group 7. That key goes into the
        // JSON under the field name "7".
        int stateKey = PListManager.getInstance().findIntKey(7, state);
        try {
            object.put(String.valueOf(7), stateKey);
            // The event id from the launching intent is passed along with the update. A
            // JSONException from put is only printed, and then no request is sent.
            new UserInfoUpdater(this).updateUserInfo(this, object.toString(), JumpParams.getString("eventId", getIntent()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> updateMap, List<Integer> updateUserList, List<String> updateAlbumList) {
        // Merges each updated field into the cached user's JSON and parses it again, so LoginCache
        // holds the new values.
        JYFUser user = LoginCache.getCurrentUser();
        try {
            JSONObject json = new JSONObject(user.jsonString);
            for (String key : updateMap.keySet()) {
                json.put(key, updateMap.get(key));
            }
            JYFUser newUser = UserJsonUtils.parseUserJson(user, json.toString());
            LoginCache.setCurrentUser(newUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the check mark moves to selectedState even if merging
        // into the cache failed.
        updateState(selectedState);
    }

    /**
     * On failure, the check mark and currentState stay as they were.
     */
    @Override
    public void onUpdateUserInfoFail() {

    }


    /**
     * Loading callbacks map to the template's showLoading2 and hideLoading2.
     */
    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    /**
     * Starts deletion with a server check; the result arrives in onCheckPassed or onCheckFailed.
     */
    private void confirmLogout() {
        AccountCheckPresenter accountCheckPresenter = new AccountCheckPresenter(this);
        accountCheckPresenter.checkDeleteAccount(this);
    }

    @Override
    public void onCheckPassed(String msg) {
        // The check message is shown in a two-button dialog. Its onCancel callback starts deletion
        // at stage 0, and onConfirm does nothing.
        new SecondConfirmDialog(this, msg, "再想想", "确认注销",
                new SecondConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        doLogout(0);
                    }
                }).show();
    }

    @Override
    public void onCheckFailed(String msg) {
        new ShowMsgDialog(this, msg).show();
    }

    /**
     * Creates a new presenter on each call; stage 0 is the first attempt and stage 1 is the retry
     * offered by onDeleteFailed.
     */
    private void doLogout(int stage) {
        DeleteAccountPresenter deleteAccountPresenter = new DeleteAccountPresenter(this);
        deleteAccountPresenter.deleteAccount(this, stage);
    }

    @Override
    public void onDeleteSucceeded() {
        sendLogoutBroadcast();
    }

    @Override
    public void onDeleteFailed(String msg) {
        // The failure message is shown with a retry choice. onConfirm repeats deletion at stage 1,
        // and onCancel leaves things as they are.
        new SecondConfirmDialog(this, msg, "确认注销", "取消", new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                doLogout(1);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void sendLogoutBroadcast() {
        // Sends the logout action through LocalBroadcastManager, so only receivers in this app
        // process get it, then closes this screen.
        Intent intent = new Intent("jy.user.logout.clear.cache");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        finish();
    }

}
