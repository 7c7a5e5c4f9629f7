/*
 * Drives a swipeable deck of user profile cards. Card data comes from a network loader or an
 * on-disk cache and is held in the shared CardCache list, which CardStackAdapter shows through
 * CardStackLayoutManager. Each finished swipe becomes a like or dislike report and is removed from
 * the list, and when five or fewer cards remain a quiet background load follows. One muted
 * TXVodPlayer plays video for the top card: it starts and stops from the appear and disappear
 * callbacks and pauses with the fragment. Around the deck the code runs the billboard, float and
 * info-stream adverts, a newbie-task countdown, a love-encourage prompt, a once-only swipe guide
 * and a deferred location permission request, while broadcast actions reload the deck, drop liked
 * users or move the newbie and advert flow on.
 */
package com.cyvaza.match.ui.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.dialog.ABDoubleBtnDialog;
import syvelio.app.base.dialog.builder.DoubleBtnDialogBuilder;
import syvelio.app.base.listeners.OnNoDoubleClickListener;
import syvelio.app.base.template.lifecycle.PageLifecycleListener;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.MageApplication;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.MageManager;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.service.MageCountDownService;
import syvelio.mage.service.bean.CountDownBean;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.cmn.permission.BasePermissionActivity;
import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdShower;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.relation.RelationActionBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.MessageQueueManager;
import com.cyvaza.libs.framework.pagetrack.contract.PageVisibilityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.store.LoveEncourageStore;
import com.cyvaza.libs.framework.template.fragment.JYFStatusFragmentTemplate;
import com.cyvaza.libs.framework.util.DesktopTabUtil;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.framework.view.LoveEncourageMsgView;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.DesktopGuidePromptUtil;
import com.cyvaza.match.ui.NewbieTask.NewbieTaskB2Activity;
import com.cyvaza.match.ui.NewbieTask.api.NewbieTaskApi;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData4;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskInfo;
import com.cyvaza.match.ui.NewbieTask.callback.NewbieTaskCallback;
import com.cyvaza.match.ui.banner.search.SearchBannerStrategy;
import com.cyvaza.match.ui.card.layout.MatchCardLayoutStrategy;
import com.cyvaza.match.ui.match.adapter.CardStackAdapter;
import com.cyvaza.match.ui.match.cache.AdvertCache;
import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.match.ui.match.callback.AdvertView;
import com.cyvaza.match.ui.match.callback.CardListView;
import com.cyvaza.match.ui.match.callback.CardStackListener;
import com.cyvaza.match.ui.match.callback.CardStackView2;
import com.cyvaza.match.ui.match.callback.MatchView;
import com.cyvaza.match.ui.match.card.AdvertPresenter;
import com.cyvaza.match.ui.match.card.BackUserLoader;
import com.cyvaza.match.ui.match.card.CardAnimator;
import com.cyvaza.match.ui.match.card.CardCacheManager;
import com.cyvaza.match.ui.match.card.CardPageLoader;
import com.cyvaza.match.ui.match.card.LoveEncouragePresenter;
import com.cyvaza.match.ui.match.dialog.JYMatchIncessantlyDislikeDialog;
import com.cyvaza.match.ui.match.dialog.JYMatchSuccessDialog;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.cyvaza.match.ui.match.viewholder.CardStackADViewHolder;
import com.cyvaza.match.ui.match.viewholder.CardStackLoveRecommendViewHolder;
import com.cyvaza.match.ui.match.viewholder.CardStackViewHolder;
import com.cyvaza.match.ui.widget.cardstackview.CardStackCallback;
import com.cyvaza.match.ui.widget.cardstackview.CardStackLayoutManager;
import com.cyvaza.match.ui.widget.cardstackview.CardStackView;
import com.cyvaza.match.ui.widget.cardstackview.Direction;
import com.cyvaza.match.ui.widget.cardstackview.Duration;
import com.cyvaza.match.ui.widget.cardstackview.RewindAnimationSetting;
import com.cyvaza.match.ui.widget.cardstackview.StackFrom;
import com.cyvaza.match.ui.widget.cardstackview.SwipeAnimationSetting;
import com.cyvaza.match.ui.widget.cardstackview.SwipeableMethod;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view or listener for the card loader, the advert, match, back-user and swipe
 * presenters, the layout manager and the video player; each of them is built with, or registered
 * with, this instance.
 */
public class JYCardStackFragment extends JYFStatusFragmentTemplate implements View.OnClickListener, UserActionListener, PageVisibilityListener, NewbieTaskCallback, CardStackView2, AdvertView, MatchView, CardListView, CardStackCallback, ITXVodPlayListener {
    public static boolean isFragmentActive;
    /**
     * SharedPreferences file for the once-only flags: the swipe-guide flag uses the plain key,
     * while the repeated-dislike flag appends the session key, so each session key gets its own
     * flag.
     */
    private static String prefsFileName = "match_card_sp";
    private static String actionGuideDialogKey = "isShowActionGuideDialog";
    private static String incessantlyDislikeDialogKey = "isShowIncessantlyDislikeDialog";
    private SlideLikeOrDeletePresenter slideLikeOrDeletePresenter;
    private BackUserLoader cardStateHelper;
    private NewbieTaskInfo newbieTaskData;
    private CardPageLoader dataPresenter;
    private AdvertPresenter advertPresenter;
    /**
     * Counts consecutive left swipes. Every reported right swipe resets it to 0, and the
     * repeated-dislike dialog fires when it reaches exactly 10.
     */
    private int dislikeCount = 0;
    /**
     * True while a network card load is in flight, so loadCards drops further calls. A load result
     * clears it, and so do the error-screen buttons before they reload.
     */
    private boolean isLoading = false;
    /**
     * Set once the billboard advert has been shown, so later card pages bind no new billboard;
     * reloadCards clears it.
     */
    private boolean billboardShown = false;
    /**
     * Uid of a card swiped through swipeCard. onCardSwiped neither reports nor removes a card with
     * this uid, then empties the field.
     */
    private String lastSwipedUid = "";
    private boolean locationChecked = false;
    /**
     * advertDismissed and bannerFinished are the two conditions tryShowActionGuide waits on; each
     * is set once its advert has ended, whether it succeeded or failed.
     */
    private boolean advertDismissed = false;
    private boolean bannerFinished = false;
    private String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private OnNoDoubleClickListener buttonClickListener = new OnNoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.banner_title_right_text) {
                SpmReporter.reportClickFromPipe(JYCardStackFragment.this.getActivity(), "缘分首页-点击搜索|8.31");
                ActivityJumper.create("SearchActivity").go(JYCardStackFragment.this);
            } else if (view.getId() == R.id.jy_match_ui_error_refresh_btn) {
                // Retries the network load, which is ignored if one is already running, and
                // rebinds the float and info-stream adverts.
                JYCardStackFragment.this.loadCards(true);
                JYCardStackFragment.this.setupAdvertPresenter();
            } else if (view.getId() == R.id.ad_iv_close) {
                if (JYCardStackFragment.this.floatAdView != null) {
                    JYCardStackFragment.this.floatAdView.setVisibility(View.GONE);
                }
            } else if (view.getId() == R.id.jy_match_card_stack_touch_layer) {
            }
        }
    };
    private LinearLayout leftGuideLayout;
    private LinearLayout rightGuideLayout;
    private CardAnimator cardPresenter;
    /**
     * Makes the close action of the encounter advert call requestAdvert at most once per fragment
     * instance.
     */
    private boolean closeAdHandled = false;
    private MotionLayout motionLayout;
    Button hateButton;
    Button similarButton;
    Button likeButton;
    private View topBannerView;
    private RelativeLayout newbieTaskLayout;
    private TextView newbieTaskHour;
    private TextView newbieTaskMinute;
    private TextView newbieTaskSecond;
    private TextView hateButtonDes;
    private TextView similarButtonDes;
    private TextView likeButtonDes;
    private ImageView adImage;
    private ImageView adCloseButton;
    private RelativeLayout badNetLayout;
    private JYErrorView errorView;
    /**
     * Stay-time tracking for swipe reports: stayStartTime marks when watching the current card
     * began, and totalStayTime adds up watched milliseconds across page hides. Both restart after
     * each reported swipe.
     */
    private long stayStartTime = 0;
    private long totalStayTime = 0;
    /**
     * Set by the like button so that the next right swipe is reported under the button's source id
     * instead of as a plain swipe.
     */
    private boolean likeClicked = false;
    /**
     * permissionRequested makes the location request happen at most once per instance.
     * pendingLayerShow holds that request back while the avatar layer is due, and isResumed
     * mirrors the page lifecycle listener.
     */
    private boolean permissionRequested;
    private boolean pendingLayerShow;
    private boolean isResumed;
    private LinearLayout loveEncourageLayout;
    private ImageView loveEncourageIcon;
    private TextView loveEncourageText;
    private JYFFloatAdvertLayout floatAdView;
    private SharedPreferences sharedPrefs;
    private BroadcastReceiver loveEncourageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the action matches and the desktop tab at position 0 is selected.
            // onResume registers the receiver and onPause unregisters it.
            if (intent != null && !StringUtil2.isEmpty(intent.getAction()) && DesktopTabUtil.getDesktopTabPosition() == 0 && intent.getAction().equals("com.cyvaza.action.love_encourage")) {
                ViewGroup viewGroup = (ViewGroup) JYCardStackFragment.this.rootView.findViewById(R.id.love_encourage_msg_container);
                // The head of the message queue is captured as final, so the click handler opens
                // the same message that was displayed.
                final RelationActionBean firstMessage = MessageQueueManager.getInstance().getFirstMessage();
                LoveEncourageMsgView loveEncourageMsgView = new LoveEncourageMsgView();
                loveEncourageMsgView.show(JYCardStackFragment.this.getContext(), viewGroup, firstMessage, new LoveEncourageMsgView.OnMessageClickListener() {

                    @Override
                    public void onMessageClick(View view) {
                        try {
                            // A jump containing "relation_1800" empties the whole queue before
                            // opening. The jump string is parsed as JSON for GoLink, and a parse
                            // failure only prints the stack trace.
                            if (firstMessage.jump.contains("relation_1800")) {
                                MessageQueueManager.getInstance().clearMessages();
                            }
                            GoLink.open(JYCardStackFragment.this.getContext(), new JSONObject(firstMessage.jump));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
    private CardStackView cardStackView;
    private CardStackLayoutManager layoutManager;
    private CardStackAdapter cardAdapter;
    private TXVodPlayer videoPlayer;
    private ConstraintLayout cardStackContainer;
    private FrameLayout billboardContainer;
    private RelativeLayout cardLayout;
    private View touchLayer;
    private View rootView;
    private SearchBannerStrategy topBannerController;

    /**
     * Moves the header MotionLayout to its end state, the same state bindViews sets with progress
     * 1.0; showMotionHead brings it back to the start state.
     */
    private void hideMotionHead() {
        MotionLayout motionLayout2 = this.motionLayout;
        if (motionLayout2 != null) {
            motionLayout2.transitionToEnd();
        }
    }

    private void showMotionHead() {
        MotionLayout motionLayout2 = this.motionLayout;
        if (motionLayout2 != null) {
            motionLayout2.transitionToStart();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // Built here, before the views exist, so tryShowActionGuide can later hand it the guide
        // layouts.
        this.cardPresenter = new CardAnimator(this);
        PageLifecycleListener lifecycleListener = new PageLifecycleListener() {

            @Override
            public void onPageResume() {
                JYCardStackFragment.this.isResumed = true;
                // The layer is due when the user is logged in, location has not been requested,
                // the stored layer_show_time for this uid is not today, and avatarStatus is 0.
                // pendingLayerShow then holds back the location request until the avatar-layer
                // finish action arrives.
                if (LoginCache.isTokenValid() && !JYCardStackFragment.this.permissionRequested && !DateUtil.isSameDay(CacheStore.getInstance().getLong(LoginCache.getCurrentUser().uid, "layer_show_time"), System.currentTimeMillis()) && LoginCache.getCurrentUser().avatarStatus == 0) {
                    JYCardStackFragment.this.pendingLayerShow = true;
                }
            }

            @Override
            public void onPagePause() {
                JYCardStackFragment.this.isResumed = false;
                SpmReporter.reportPageOut(JYCardStackFragment.this.getActivity(), "product_1001", "缘分页卡片退出");
            }
        };
        addLifecycleListener(lifecycleListener);
        // Mode 0 is Context.MODE_PRIVATE.
        this.sharedPrefs = MageManager.getInstance().getContext().getSharedPreferences(prefsFileName, 0);
        SpmReporter.reportPageEnter(getActivity(), "45.176.373", "缘分主页");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when tab position 0 is showing and the shared cache is empty, for example
        // after showErrorState or onDestroy has cleared it.
        if (DesktopTabUtil.getDesktopTabPosition() == 0 && CardCache.getInstance().getCount() == 0) {
            loadCards(true);
        }
        Logger.debug("match", "onResume");
        // Records the current volume of stream type 3 in CacheStore under "volume" on every
        // resume.
        int streamVolume = ((AudioManager) MageApplication.CONTEXT.getSystemService("audio")).getStreamVolume(3);
        CacheStore.getInstance().put("volume", streamVolume);
        // Restarts video for the top card; pauseVideo stopped it in onPause.
        resumeVideo();
        if (!NetworkUtil.isNetworkAvailable((Context) getActivity())) {
            showErrorState(0, "");
        }
        // The location prompt waits until the page is resumed, no avatar layer is pending, and it
        // has not been asked before.
        if (this.isResumed && !this.pendingLayerShow && !this.permissionRequested) {
            requestLocationPermission();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.action.love_encourage");
        // Registered again on each resume to balance the unregister in onPause, so broadcasts only
        // arrive while the fragment is in the foreground.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.loveEncourageReceiver, intentFilter);
    }

    private void requestLocationPermission() {
        if (LoginCache.isTokenValid()) {
            // Set before the request is sent, so a denial is not asked again by later resumes or
            // broadcast actions.
            this.permissionRequested = true;
            BasePermissionActivity permissionRequest = new BasePermissionActivity(this.locationPermissions) {

                @Override
                public void onPermissionDenied(String[] permissions) {
                    Logger.debug("权限被拒绝");
                }

                @Override
                public void onPermissionGranted() {
                    Logger.debug("全部权限已申请成功!");
                    LocationManager.init(JYCardStackFragment.this.getContext());
                    LocationManager.requestUpload(JYCardStackFragment.this.getContext());
                }
            };
            // A denial is only logged. On grant the location manager is initialised and an upload
            // of the location is requested.
            permissionRequest.setShowDeniedTips(false);
            permissionRequest.setGranted(true);
            requestPermission(permissionRequest);
        }
    }

    @Override
    public View createContentView(PageStatusLayout statusLayout) {
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_match_ui_fragment_card_stack, statusLayout, false);
        // Whenever the observed A/B value changes, strategy "090201" applies its card layout to
        // rootView again; if it is null, nothing is applied.
        AbTestManager.observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer s) {
                applyAbTest(s);
            }

            public void applyAbTest(Integer test) {
                MatchCardLayoutStrategy matchCardLayoutStrategy = (MatchCardLayoutStrategy) AbTestManager.getStrategy("090201");
                if (matchCardLayoutStrategy != null) {
                    matchCardLayoutStrategy.apply(JYCardStackFragment.this.rootView);
                }
            }
        });
        // bindViews also adds rootView to the content container and starts the first card load.
        bindViews(this.rootView);
        return this.rootView;
    }

    /**
     * loadState 900 comes from onLoadCardsError and 901 from onNoMatchedCards or an emptied deck;
     * any other value, 0 in practice, means offline or a failed load. Both caches are cleared, so
     * a later onResume on tab 0 reloads from scratch.
     */
    private void showErrorState(int loadState, String msg) {
        SearchBannerStrategy searchBannerStrategy = this.topBannerController;
        if (searchBannerStrategy != null) {
            // The "090202" banner strategy, once observed, also updates the error view for this
            // state.
            searchBannerStrategy.updateErrorView(getActivity(), this.errorView, loadState);
        }
        CardCache.getInstance().getCards().clear();
        AdvertCache.getInstance().clear();
        hideLoading();
        RelativeLayout relativeLayout = this.badNetLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        ConstraintLayout constraintLayout = this.cardStackContainer;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = this.loveEncourageLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        if (loadState == 900) {
            this.errorView.setButtonVisible(false);
            this.errorView.setButton2Visible(true);
            this.errorView.setButton2String("重试");
            this.errorView.setTextString(msg);
            this.errorView.setButton2Click(new JYErrorView.Button2ClickListener() {

                @Override
                public void onButton2Click() {
                    // isLoading is cleared first because onLoadCardsError and onNoMatchedCards
                    // leave it set, and loadCards would otherwise ignore the reload.
                    JYCardStackFragment.this.isLoading = false;
                    JYCardStackFragment.this.reloadCards();
                }
            });
        } else if (loadState == 901) {
            this.errorView.setButtonVisible(false);
            this.errorView.setButton2Visible(true);
            this.errorView.setButton2String("去搜索");
            this.errorView.setTextString(msg);
            this.errorView.setButton2Click(new JYErrorView.Button2ClickListener() {

                @Override
                public void onButton2Click() {
                    JYCardStackFragment.this.isLoading = false;
                    ActivityJumper.create("SearchActivity").go(JYCardStackFragment.this);
                }
            });
        } else {
            this.errorView.setButtonVisible(true);
            this.errorView.setButton2Visible(true);
            this.errorView.setButtonString("去检查");
            this.errorView.setButton2String("重试");
            this.errorView.setTextString("当前网络不可用，请检查您的网络设置");
            this.errorView.setButtonClick(new JYErrorView.ButtonClickListener() {

                @Override
                public void onButtonClick() {
                    // Opens the system wireless settings screen.
                    JYCardStackFragment.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                }
            });
            this.errorView.setButton2Click(new JYErrorView.Button2ClickListener() {

                @Override
                public void onButton2Click() {
                    // Retry does nothing while the device is still offline.
                    if (NetworkUtil.isNetworkAvailable((Context) JYCardStackFragment.this.getActivity())) {
                        JYCardStackFragment.this.isLoading = false;
                        JYCardStackFragment.this.reloadCards();
                    }
                }
            });
        }
    }

    /**
     * Undoes showErrorState's visibility changes; the caches it cleared are refilled by the
     * loader.
     */
    private void showCardStack() {
        RelativeLayout relativeLayout = this.badNetLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        ConstraintLayout constraintLayout = this.cardStackContainer;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTopBar(FrameLayout container) {
        this.topBannerView = getLayoutInflater().inflate(R.layout.lib_match_top_banner_layout, container, false);
        // Strategy "090202" owns the top banner. topBannerController stays null until the observer
        // first delivers a value.
        AbTestManager.observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer s) {
                applyAbTest(s);
            }

            public void applyAbTest(Integer s) {
                JYCardStackFragment.this.topBannerController = (SearchBannerStrategy) AbTestManager.getStrategy("090202");
                if (JYCardStackFragment.this.topBannerController != null) {
                    JYCardStackFragment.this.topBannerController.initTopBanner(JYCardStackFragment.this, JYCardStackFragment.this.topBannerView);
                }
            }
        });
        container.addView(this.topBannerView);
    }

    private void bindViews(View innerView) {
        this.cardLayout = (RelativeLayout) findView(innerView, R.id.jy_match_card_layout);
        this.touchLayer = findView(innerView, R.id.jy_match_card_stack_touch_layer);
        this.cardStackView = (CardStackView) findView(innerView, R.id.jy_match_card_stack_view);
        this.cardStackContainer = (ConstraintLayout) findView(innerView, R.id.ll_match_card_stack_view);
        this.floatAdView = (JYFFloatAdvertLayout) findView(innerView, R.id.jy_match_card_float_ad_view);
        this.adImage = (ImageView) findView(innerView, R.id.ad_img);
        this.adCloseButton = (ImageView) findView(innerView, R.id.ad_iv_close);
        // The close button only hides the float advert view, and onFloatAdvertClosable makes it
        // visible.
        this.adCloseButton.setOnClickListener(this.buttonClickListener);
        this.billboardContainer = (FrameLayout) findView(innerView, R.id.jy_match_billboard_layout_container);
        this.badNetLayout = (RelativeLayout) findView(innerView, R.id.jy_match_bad_net_layout);
        this.errorView = (JYErrorView) findView(innerView, R.id.jy_error_btn);
        // Giving the touch layer a listener makes it clickable, so it consumes taps while visible
        // during loading and the swipe hint.
        this.touchLayer.setOnClickListener(this.buttonClickListener);
        this.getContentContainer().addView(innerView);
        this.leftGuideLayout = (LinearLayout) findView(innerView, R.id.rl_jy_match_left_guide_layout);
        this.rightGuideLayout = (LinearLayout) findView(innerView, R.id.rl_jy_match_right_guide_layout);
        this.loveEncourageLayout = (LinearLayout) findView(innerView, R.id.jy_match_love_encourage);
        this.loveEncourageIcon = (ImageView) findView(innerView, R.id.iv_love_encourage);
        this.loveEncourageText = (TextView) findView(innerView, R.id.tv_love_encourage);
        this.loveEncourageLayout.setOnClickListener(new ActivityListener() {

            @Override
            public void onClickView(View v) {
                SpmReporter.reportClick(JYCardStackFragment.this.getContext(), "45.315.1006", "缘分.鼓励小萌新.点击");
                // Type 1 is the banner entry, which hides itself once the request answers.
                JYCardStackFragment.this.showLikeRecommend("45.315.1006", 1);
            }
        });
        this.motionLayout = (MotionLayout) findView(innerView, R.id.motion_head);
        // Starts the header at its end state, so it stays in that state until showBillboard calls
        // showMotionHead.
        this.motionLayout.setProgress(1.0f);
        this.hateButton = (Button) findView(innerView, R.id.bh_match_hate_btn);
        this.hateButtonDes = (TextView) findView(innerView, R.id.bh_match_hate_btn_des);
        this.similarButton = (Button) findView(innerView, R.id.bh_match_similar_btn);
        this.similarButtonDes = (TextView) findView(innerView, R.id.bh_match_similar_btn_des);
        this.likeButton = (Button) findView(innerView, R.id.bh_match_like_btn);
        this.likeButtonDes = (TextView) findView(innerView, R.id.bh_match_like_btn_des);
        this.hateButton.setOnClickListener(this);
        this.similarButton.setOnClickListener(this);
        this.likeButton.setOnClickListener(this);
        // The layout manager reports drag, swipe, cancel and appear events back through this
        // fragment's CardStackCallback methods.
        this.layoutManager = new CardStackLayoutManager(getContext(), this);
        this.cardAdapter = new CardStackAdapter(this);
        // One player serves every card and is muted from the start; playVideoAt hands it to
        // whichever holder is on top.
        this.videoPlayer = new TXVodPlayer(getActivity());
        this.videoPlayer.setVodListener(this);
        this.videoPlayer.setMute(true);
        configureCardStack();
        setupAdvertPresenter();
        // Uses the on-disk cards stored for the current session when there are any rows, and
        // otherwise, with no session key or no rows, loads from the network with a spinner.
        if (StringUtil2.isEmpty(LoginCache.getSessionKey()) || CardCacheManager.getInstance().getCacheDao().queryAllCardDate(LoginCache.getSessionKey()).size() <= 0) {
            loadCards(true);
        } else {
            if (this.dataPresenter == null) {
                this.dataPresenter = new CardPageLoader(this);
            }
            this.dataPresenter.loadCachedCards();
        }
        this.billboardContainer.setVisibility(View.GONE);
        // Only logged-in users get the newbie task, and its views are bound only in this branch,
        // so newbieTaskLayout stays null for visitors.
        if (LoginCache.isTokenValid()) {
            Logger.debug("Coder", "登录状态，请求新手任务等弹层");
            registerLocalActions("com.cyvaza.action.desktop.guide", "com.cyvaza.action.desktop.guide.next", "com.cyvaza.action.desktop.xiehou.advert.next", "com.cyvaza.action.desktop.xiehou.advert.next.close", "jyf_caredstack_close_zdcadvert");
            this.newbieTaskLayout = (RelativeLayout) innerView.findViewById(R.id.newbie_task_layout);
            this.newbieTaskHour = (TextView) innerView.findViewById(R.id.newbie_task_hour);
            this.newbieTaskMinute = (TextView) innerView.findViewById(R.id.newbie_task_minute);
            this.newbieTaskSecond = (TextView) innerView.findViewById(R.id.newbie_task_second);
            this.newbieTaskLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JYCardStackFragment.this.openNewbieTask();
                }
            });
            SpmReporter.reportCustomEvent(getActivity(), "atest_newbie_05", "", "");
            new NewbieTaskApi().requestNewbieTask(this, getPageTag());
        }
        // Global and local action registrations are both delivered to onActionReceived.
        registerActions(new String[]{"visitorModelSwitch", "com.cyvaza.finish.upload.avatar.layer.activity"});
        registerActions(new String[]{"com.cyvaza.re.action.update.like"});
        registerLocalActions(new String[]{"action_guest_login_change"});
    }

    private void configureCardStack() {
        this.layoutManager.setStackFrom(StackFrom.None);
        this.layoutManager.setVisibleCount(3);
        this.layoutManager.setTranslationInterval(8.0f);
        this.layoutManager.setScaleInterval(0.95f);
        this.layoutManager.setSwipeThreshold(0.3f);
        this.layoutManager.setMaxDegree(20.0f);
        // Visitors get VISITOR_DIRECTIONS; reloadCards sets them again after a login change.
        this.layoutManager.setDirections(LoginCache.isTokenValid() ? Direction.MEMBER_DIRECTIONS : Direction.VISITOR_DIRECTIONS);
        this.layoutManager.setCanScrollHorizontal(true);
        this.layoutManager.setCanScrollVertical(true);
        this.cardStackView.setLayoutManager(this.layoutManager);
        // The layout manager is attached before the adapter.
        this.cardStackView.setAdapter(this.cardAdapter);
        this.layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        this.layoutManager.setOverlayInterpolator(new LinearInterpolator());
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, the notifyItemRangeChanged calls rebind holders in place
        // without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        this.cardStackView.setItemAnimator(itemAnimator);
    }

    private void loadCards(boolean showLoading) {
        if (this.dataPresenter == null) {
            this.dataPresenter = new CardPageLoader(this);
        }
        // A visible load shows the spinner, while the prefetch after swipes passes false; a call
        // made during a running load is dropped.
        if (!this.isLoading) {
            if (showLoading) {
                showLoading();
            }
            this.isLoading = true;
            this.dataPresenter.loadLiveCards(this);
        }
    }

    /**
     * Keeps one AdvertPresenter; each call rebinds the float advert and reloads the info-stream
     * adverts.
     */
    private void setupAdvertPresenter() {
        if (this.advertPresenter == null) {
            this.advertPresenter = new AdvertPresenter(this);
        }
        this.advertPresenter.bindFloatAdvert(this, this.floatAdView);
        this.advertPresenter.loadInfoAdverts(this);
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        // A top position at or beyond the list end means no card is being dragged, so the buttons
        // are left alone.
        if (this.layoutManager.getTopPosition() >= CardCache.getInstance().getCards().size()) {
            return;
        }
        // The button for the drag direction is disabled and the opposite one enabled. onCardSwiped
        // re-enables the swiped direction's button, and onCardCanceled re-enables both.
        if (direction == Direction.Left) {
            Logger.debug("向左");
            this.hateButton.setEnabled(false);
            this.likeButton.setEnabled(true);
        } else if (direction == Direction.Right) {
            Logger.debug("向右");
            this.hateButton.setEnabled(true);
            this.likeButton.setEnabled(false);
        }
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // The swiped card is read at topPosition - 1. The branch is skipped when the top is 0 or
        // that index lies past the list end.
        if (this.layoutManager.getTopPosition() - 1 < CardCache.getInstance().getCount() && this.layoutManager.getTopPosition() != 0) {
            MatchCard card = CardCache.getInstance().getCard(this.layoutManager.getTopPosition() - 1);
            if (card == null) {
                Log.i("CardLk", "第二次return：");
            } else if (card.isSpecialCard() || card.getItemType() == CardStackAdapter.TYPE_ADVERT) {
                Log.i("CardLk", "第三次return：");
                CardCache.getInstance().removeCard(this.layoutManager.getTopPosition() - 1);
                this.cardAdapter.notifyItemRemoved(this.layoutManager.getTopPosition() - 1);
                this.cardAdapter.notifyItemRangeChanged(this.layoutManager.getTopPosition() - 1, 1, null);
            } else {
                // The database row is deleted for every normal card, including one skipped below,
                // so loadCachedCards does not bring the user back.
                CardCacheManager.getInstance().getCacheDao().deleteCacheDateByUserID(card.getUid(), LoginCache.getSessionKey());
                // A card swiped through swipeCard carries lastSwipedUid and skips this block: it
                // is neither reported nor removed from CardCache.
                if (!card.getUid().equals(this.lastSwipedUid)) {
                    if (this.slideLikeOrDeletePresenter == null) {
                        this.slideLikeOrDeletePresenter = new SlideLikeOrDeletePresenter(this);
                    }
                    JYFUser jyfUser = new JYFUser();
                    jyfUser.uid = card.getUid();
                    jyfUser.headline = card.getHeadline();
                    jyfUser.nickname = card.getNickname();
                    jyfUser.nickName = jyfUser.nickname; // the name the match dialog reads
                    jyfUser.brandId = card.getBrandId();
                    // Extra report fields shared by the left and right swipe click reports.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("credits", card.getCredits());
                        jsonObject.put("last_time", card.getLastTime());
                        jsonObject.put("distance", card.getDistance());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (Direction.Left == direction) {
                        // Example: a card watched for 4000 ms, the page hidden (total 4000), shown
                        // again and swiped 2000 ms later gives total 6000, written as
                        // IntervalLength into the card's track JSON.
                        this.totalStayTime += System.currentTimeMillis() - this.stayStartTime;
                        Logger.debug("dev01左滑停留时间sumStopTime=", this.totalStayTime + "");
                        this.dislikeCount++;
                        String jsonStr = "";
                        if (!TextUtils.isEmpty(card.getTrackJson())) {
                            try {
                                JSONObject json = new JSONObject(card.getTrackJson());
                                json.put("IntervalLength", this.totalStayTime);
                                jsonStr = json.toString();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        this.stayStartTime = System.currentTimeMillis();
                        this.totalStayTime = 0;
                        // slideLike gets 2 for a left swipe and 1 for a right one; the back-user
                        // loader's paging is also reset.
                        this.slideLikeOrDeletePresenter.slideLike(this, jyfUser, 2, card.isSelected(), "8.32", "", jsonStr);
                        BackUserLoader backUserLoader = this.cardStateHelper;
                        if (backUserLoader != null) {
                            backUserLoader.resetPage();
                        }
                        SpmReporter.reportClickFull(getActivity(), "8.32", card.getUid(), "缘分首页-左滑", jsonObject.toString());
                        if (card.getCardType() == 1) {
                            SpmReporter.reportClickWithParent(getActivity(), "8.328", card.getUid(), "缘分页-直播卡片左滑");
                        }
                    } else if (Direction.Right == direction) {
                        this.totalStayTime += System.currentTimeMillis() - this.stayStartTime;
                        Logger.debug("dev01右滑停留时间sumStopTime=", (this.totalStayTime / 1000) + "");
                        String jsonStr2 = "";
                        if (!TextUtils.isEmpty(card.getTrackJson())) {
                            try {
                                JSONObject json2 = new JSONObject(card.getTrackJson());
                                json2.put("IntervalLength", this.totalStayTime);
                                jsonStr2 = json2.toString();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        // Any right swipe ends the dislike streak.
                        this.dislikeCount = 0;
                        String from = "8.33";
                        // After a like-button tap the swipe uses source "45.176.130", and the
                        // "8.33" report is skipped because onClick already sent "45.176.130".
                        if (this.likeClicked) {
                            from = "45.176.130";
                        }
                        this.slideLikeOrDeletePresenter.slideLike(this, jyfUser, 1, card.isSelected(), from, "27", jsonStr2);
                        this.stayStartTime = System.currentTimeMillis();
                        this.totalStayTime = 0;
                        if (!this.likeClicked) {
                            SpmReporter.reportClickFull(getActivity(), "8.33", card.getUid(), "缘分首页-右滑", jsonObject.toString());
                        }
                        if (card.getCardType() == 1) {
                            SpmReporter.reportClickWithParent(getActivity(), "8.327", card.getUid(), "缘分页-直播卡片右滑");
                        }
                        this.likeClicked = false;
                    }
                    // Removing the card keeps CardCache index-aligned with adapter positions, and
                    // the change notice with a null payload rebinds the card that moved into that
                    // index.
                    CardCache.getInstance().getCards().remove(this.layoutManager.getTopPosition() - 1);
                    this.cardAdapter.notifyItemRangeRemoved(this.layoutManager.getTopPosition() - 1, 1);
                    this.cardAdapter.notifyItemRangeChanged(this.layoutManager.getTopPosition() - 1, 1, null);
                    // Example key: "isShowIncessantlyDislikeDialog_" followed by the session key.
                    String dislikeDialogKey = incessantlyDislikeDialogKey + "_" + LoginCache.getSessionKey();
                    boolean showed = this.sharedPrefs.getBoolean(dislikeDialogKey, false);
                    // Ten left swipes in a row make the count 10 and show the dialog once for that
                    // key; an eleventh gives 11, and the dialog does not show again.
                    if (this.dislikeCount == 10 && !showed) {
                        this.sharedPrefs.edit().putBoolean(dislikeDialogKey, true).apply();
                        new JYMatchIncessantlyDislikeDialog().show(getChildFragmentManager(), "incessantly_dislike_dialog");
                    }
                }
                Log.i("CardLk", "剩余数据" + CardCache.getInstance().getCount());
                // An empty deck shows the spinner and touch layer if a load is running; otherwise
                // it shows the 901 state with a search button.
                if (CardCache.getInstance().getCount() <= 0) {
                    if (this.isLoading) {
                        showLoading();
                        this.touchLayer.setVisibility(View.VISIBLE);
                    } else {
                        showErrorState(901, "暂无符合异性，您可尝试放宽择偶条件或进行搜索");
                    }
                } else if (CardCache.getInstance().getCount() <= 5) {
                    loadCards(false);
                }
                // Cleared after every handled swipe, so it only affects the swipe that swipeCard
                // started.
                this.lastSwipedUid = "";
                if (!NetworkUtil.isNetworkAvailable((Context) getActivity())) {
                    showErrorState(0, "");
                }
                // Re-enables the button that onCardDragging disabled for this direction.
                switch (direction) {
                    case Left:
                        this.hateButton.setEnabled(true);
                        return;
                    case Right:
                        this.likeButton.setEnabled(true);
                        return;
                    default:
                        return;
                }
            }
        } else {
            Log.i("CardLk", "第一次return：" + this.layoutManager.getTopPosition());
        }
    }

    @Override
    public void onCardCanceled() {
        this.hateButton.setEnabled(true);
        this.likeButton.setEnabled(true);
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        if (cardStackLayoutManager != null) {
            MatchCard card = CardCache.getInstance().getCard(cardStackLayoutManager.getTopPosition());
            // For visitors, a cancelled right drag on a normal card opens a login prompt;
            // logged-in users and special cards get nothing.
            if (card != null && !card.isSpecialCard() && this.layoutManager.getCardStackState() != null && !LoginCache.isTokenValid()) {
                if (this.layoutManager.getCardStackState().getDirection() == Direction.Right) {
                    showDoubleBtnDialog("", "登录后才可以操作喜欢哦", "再看看", "去登录", false, true, true, new DoubleBtnDialogBuilder.OnButtonClickListener() {

                        @Override
                        public void onCancelClick(ABDoubleBtnDialog dialog, Object tag) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick(ABDoubleBtnDialog dialog, Object tag) {
                            LoginJumper.jumpToLogin(JYCardStackFragment.this);
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCardAppeared(View view, int position) {
        playVideoAt(position);
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        stopVideoAt(position);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // On event 2003 the cover of the top card's holder is hidden, so the video shows through.
        if (event != 2006 && event == 2003) {
            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(this.layoutManager.getTopPosition());
            if (viewHolder instanceof CardStackViewHolder) {
                ((CardStackViewHolder) viewHolder).hideCover();
            } else if (viewHolder instanceof CardStackADViewHolder) {
                ((CardStackADViewHolder) viewHolder).hideCover();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    private void playVideoAt(int position) {
        // The holder is null when the position is not laid out, and then nothing plays;
        // onCardDataLoaded posts a retry for that case.
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(position);
        Logger.debug("playingItem = " + position);
        if (viewHolder instanceof CardStackViewHolder) {
            ((CardStackViewHolder) viewHolder).startPlay(this.videoPlayer);
            this.videoPlayer.setMute(true);
        } else if (viewHolder instanceof CardStackADViewHolder) {
            ((CardStackADViewHolder) viewHolder).startPlay(this.videoPlayer);
            this.videoPlayer.setMute(true);
        }
    }

    private void stopVideoAt(int position) {
        // The shared player is stopped first, then the holder shows its cover again and releases
        // its playback state.
        if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.stopPlay(true);
        }
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof CardStackViewHolder) {
            CardStackViewHolder cardStackViewHolder = (CardStackViewHolder) viewHolder;
            cardStackViewHolder.showCover();
            cardStackViewHolder.onDestroy();
        } else if (viewHolder instanceof CardStackADViewHolder) {
            CardStackADViewHolder cardStackADViewHolder = (CardStackADViewHolder) viewHolder;
            cardStackADViewHolder.showCover();
            cardStackADViewHolder.onDestroy();
        }
    }

    public void showBillboard(View billBoardView) {
        // With a null view the existing billboard is kept and only the header is shown.
        if (billBoardView != null) {
            getAdContainer().removeAllViews();
            getAdContainer().addView(billBoardView);
        }
        showMotionHead();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.cardStackView;
    }

    @Override
    public FrameLayout getAdContainer() {
        return this.billboardContainer;
    }

    @Override
    public void onFirstCardReset(View adView) {
        if (getRecyclerView() != null) {
            CardStackAdapter cardStackAdapter = this.cardAdapter;
            // Acts only when the adapter has items; the holder at position 0 gets an automatic
            // shrink click and both buttons are re-enabled.
            if (cardStackAdapter != null && cardStackAdapter.getItemCount() > 0) {
                RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(0);
                if (holder instanceof CardStackViewHolder) {
                    ((CardStackViewHolder) holder).autoClickDatingShrink();
                }
                this.hateButton.setEnabled(true);
                this.likeButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSwipeDirection(int position) {
        // Position 1 disables the like button and position 2 the hate button.
        if (position == 1) {
            this.hateButton.setEnabled(true);
            this.likeButton.setEnabled(false);
        } else if (position == 2) {
            this.hateButton.setEnabled(false);
            this.likeButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caches are shared singletons, so they are cleared for the next instance to start
        // empty.
        CardCache.getInstance().getCards().clear();
        AdvertCache.getInstance().clear();
    }

    public void showSwipeHint() {
        if (this.cardStateHelper == null) {
            this.cardStateHelper = new BackUserLoader(this);
        }
        // The touch layer is shown for 2000 ms unless it is already visible, but the back-user
        // request is sent on every call.
        if (this.touchLayer != null && this.touchLayer.getVisibility() != 0) {
            this.touchLayer.setVisibility(View.VISIBLE);
            this.touchLayer.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (JYCardStackFragment.this.touchLayer != null && JYCardStackFragment.this.touchLayer.getVisibility() == 0) {
                        JYCardStackFragment.this.touchLayer.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
        this.cardStateHelper.requestBackUsers(this, "3", "8.40");
    }

    public void rewindCard() {
        // The rewind animation is set before rewind() so that this rewind uses it.
        this.layoutManager.setRewindAnimationSetting(new RewindAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Normal.duration).setInterpolator(new DecelerateInterpolator()).build());
        this.cardStackView.rewind();
    }

    public void dislikeCardLeft() {
        // The swipe animation setting has to be set before swipe(), which uses the current
        // setting; swipeCardRight and swipeCard follow the same order.
        this.layoutManager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Normal.duration).setInterpolator(new DecelerateInterpolator()).build());
        this.cardStackView.swipe();
    }

    public void swipeCardRight() {
        this.layoutManager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Normal.duration).setInterpolator(new DecelerateInterpolator()).build());
        this.cardStackView.swipe();
    }

    public boolean hasCards() {
        // True when positions lie behind the top card, which means there is something to rewind
        // to.
        return this.layoutManager.getTopPosition() > 0;
    }

    public void appendCards(List<MatchCard> cards) {
        if (this.layoutManager != null) {
            // Example: 3 cards arriving while the top is 0 fill positions 0 to 2, the old top
            // moves to 3, and setTopPosition(3) keeps it on top with the new cards behind it.
            // Nothing happens when the top is past 0 or the list is empty.
            if (this.layoutManager.getTopPosition() == 0 && cards != null && cards.size() != 0) {
                CardCache.getInstance().getCards().addAll(0, cards);
                this.cardAdapter.notifyItemRangeInserted(0, cards.size());
                this.cardAdapter.notifyItemRangeChanged(0, cards.size(), null);
                this.layoutManager.setTopPosition(cards.size());
            }
        }
    }

    public void swipeCard(Direction direction) {
        // Records the top card's uid so onCardSwiped treats the swipe as already handled.
        if (CardCache.getInstance().getCount() > 0 && this.layoutManager.getTopPosition() < CardCache.getInstance().getCount()) {
            MatchCard card = CardCache.getInstance().getCard(this.layoutManager.getTopPosition());
            if (card != null) {
                this.lastSwipedUid = card.getUid();
            }
        }
        this.layoutManager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(direction).setDuration(Duration.Normal.duration).setInterpolator(new DecelerateInterpolator()).build());
        this.cardStackView.swipe();
    }

    private void reloadCards() {
        // A full restart: it clears both caches, resets paging, lets the billboard bind again,
        // reapplies swipe directions for the current login state, and reloads the adverts and
        // cards.
        CardCache.getInstance().getCards().clear();
        AdvertCache.getInstance().clear();
        if (this.dataPresenter == null) {
            this.dataPresenter = new CardPageLoader(this);
        }
        this.dataPresenter.resetPage();
        this.billboardShown = false;
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        if (cardStackLayoutManager != null) {
            cardStackLayoutManager.setDirections(LoginCache.isTokenValid() ? Direction.MEMBER_DIRECTIONS : Direction.VISITOR_DIRECTIONS);
        }
        setupAdvertPresenter();
        loadCards(true);
    }

    @Override
    public void onBeforeLoadCards() {
        Logger.info("CardLoadData beforeLoadCardData!");
    }

    @Override
    public void onCardDataLoaded(List<MatchCard> dataList, MatchCard liveCard) {
        Logger.info("CardLoadData loadCardDataSuccess!");
        List cards = new ArrayList<>();
        cards.addAll(dataList);
        // The previous card count, used below as the advert offset for this page.
        int position = CardCache.getInstance().getCards().size();
        CardCache.getInstance().getCards().addAll(cards);
        Boolean sendLove = LoveEncourageStore.hasSentLove();
        // Example: with 20 cards a live card at position 5 is inserted at index 5; position 0, a
        // position above 20, or a love already sent drops it.
        if (!(liveCard == null || sendLove || liveCard.getPosition() > CardCache.getInstance().getCount() || liveCard.getPosition() <= 0)) {
            CardCache.getInstance().insertCard(liveCard.getPosition(), liveCard);
        }
        this.cardAdapter.notifyDataSetChanged();
        // Posted so the view holders exist after layout; the check is repeated because playback
        // may start in the meantime.
        if (!this.videoPlayer.isPlaying()) {
            this.cardStackView.post(new Runnable() {

                @Override
                public void run() {
                    if (!JYCardStackFragment.this.videoPlayer.isPlaying()) {
                        JYCardStackFragment.this.playVideoAt(JYCardStackFragment.this.layoutManager.getTopPosition());
                    }
                }
            });
        }
        AdvertCache.getInstance().setOffset(position);
        showCardStack();
        hideLoading();
        if (this.touchLayer != null && this.touchLayer.getVisibility() == 0) {
            this.touchLayer.setVisibility(View.GONE);
        }
        this.isLoading = false;
        // The billboard is bound on each page until onBillboardShown sets billboardShown, so it is
        // tried again after a billboard failure.
        if (!this.billboardShown && this.advertPresenter != null) {
            View topBillboard = getLayoutInflater().inflate(R.layout.jy_match_top_ad, null);
            topBillboard.findViewById(R.id.jy_match_billboard_close_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JYCardStackFragment.this.hideMotionHead();
                }
            });
            this.advertPresenter.bindBillBoard(this, topBillboard);
        }
        // A page that leaves the deck empty shows the error state; otherwise the stay timer starts
        // for the top card.
        if (CardCache.getInstance().getCount() <= 0) {
            showErrorState(0, "");
        } else {
            this.stayStartTime = System.currentTimeMillis();
        }
        // Checked after every page, so the prompt appears or hides with the stored love state.
        showLoveEncourage();
    }

    @Override
    public void onLoadCardsFail(String reason) {
        Logger.info("CardLoadData loadCardDataFail! reason: " + reason);
        // With cards still in memory a failure shows the error state, which clears them. With
        // none, the on-disk cards for the session are used if there are any.
        if (CardCache.getInstance().getCount() > 0) {
            showErrorState(0, "");
        } else if (CardCacheManager.getInstance().getCacheDao().queryAllCardDate(LoginCache.getSessionKey()).size() > 0) {
            this.dataPresenter.loadCachedCards();
        } else {
            showErrorState(0, "");
        }
        hideLoading();
        if (this.touchLayer != null && this.touchLayer.getVisibility() == 0) {
            this.touchLayer.setVisibility(View.GONE);
        }
        this.isLoading = false;
    }

    @Override
    public void onNoMatchedCards(String message) {
        showErrorState(901, message);
    }

    @Override
    public void onLoadCardsError(String message) {
        showErrorState(900, message);
    }

    @Override
    public void onBillboardShown(View view) {
        // Skips the billboard when the activity is gone, so neither billboardShown nor
        // bannerFinished is set in that case.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            this.billboardShown = true;
            showBillboard(view);
            Logger.debug("jyfcard", "banner广告请求展示完成");
            this.bannerFinished = true;
            tryShowActionGuide();
        }
    }

    @Override
    public void onBillboardFail(View view) {
        hideMotionHead();
        Logger.debug("jyfcard", "banner广告请求失败");
        this.bannerFinished = true;
        tryShowActionGuide();
    }

    // Plays the swipe guide once, after both the blocking-layer advert and the banner advert have finished.
    private void tryShowActionGuide() {
        // The flag is saved before the delayed post, so later calls cannot schedule the guide a
        // second time.
        if (!this.sharedPrefs.getBoolean(actionGuideDialogKey, false) && this.advertDismissed && this.bannerFinished) {
            Logger.debug("jyfcard", "阻断层广告结束，并且banner广告结束");
            this.sharedPrefs.edit().putBoolean(actionGuideDialogKey, true).apply();
            this.cardLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (JYCardStackFragment.this.cardPresenter != null) {
                        // Gives the animator the stack's current settings before it plays the
                        // guide after 1200 ms.
                        JYCardStackFragment.this.cardPresenter.setCardStackSetting(JYCardStackFragment.this.layoutManager.getCardStackSetting());
                        JYCardStackFragment.this.cardPresenter.playGuideAnimation(JYCardStackFragment.this.leftGuideLayout, JYCardStackFragment.this.rightGuideLayout);
                    }
                }
            }, 1200);
        }
    }

    @Override
    public void onFloatAdvertLoaded(String url) {
        JYFFloatAdvertLayout jYFFloatAdvertLayout = this.floatAdView;
        if (jYFFloatAdvertLayout != null) {
            jYFFloatAdvertLayout.setVisibility(View.VISIBLE);
            // Glide loads the image URL into the float advert's image view.
            Glide.with(getActivity()).load(url).into(this.adImage);
        }
    }

    @Override
    public void onFloatAdvertClosable(boolean closable) {
        if (closable) {
            this.adCloseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFloatAdvertFail() {
        JYFFloatAdvertLayout jYFFloatAdvertLayout = this.floatAdView;
        if (jYFFloatAdvertLayout != null) {
            jYFFloatAdvertLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInfoStreamAdvertsLoaded(ArrayList<JYFAdvert> dataList) {
        AdvertCache.getInstance().setAdverts(dataList);
        // Offset 0 for a fresh advert list, while onCardDataLoaded moves the offset to the
        // previous card count for each page.
        AdvertCache.getInstance().setOffset(0);
    }

    @Override
    public void onInfoStreamAdvertFail(String reason) {
        Logger.info("CardLoadData loadInfoStreamAdvertFail! reason: " + reason);
    }

    @Override
    public void onUserAction(int action, JYFUser user, JYFUser responseUser, int actionEntry) {
        // The match dialog appears only for actionEntry 1 with a non-zero action.
        if (actionEntry == 1 && action != 0) {
            JYMatchSuccessDialog jyMatchSuccessDialog = new JYMatchSuccessDialog();
            jyMatchSuccessDialog.setData(user, responseUser, action, JYMatchSuccessDialog.TYPE_MATCH);
            jyMatchSuccessDialog.show(getChildFragmentManager(), "likeCompleteDialog");
        }
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);
    }

    @Override
    public void restoreState(Bundle saved) {
        super.restoreState(saved);
    }

    @Override
    public void onTaskLoaded(NewbieTaskInfo data) {
        this.newbieTaskData = data;
        NewbieTaskInfo newbieTaskInfo = this.newbieTaskData;
        // Without task data the blocking advert is requested instead.
        if (newbieTaskInfo == null || newbieTaskInfo.data == null) {
            requestAdvert();
            return;
        }
        UserPrefs.setDateAssistantStatus(this.newbieTaskData.isOpen);
        Logger.debug("onNewbieTaskDataSuccess");
        NewbieTaskInfo newbieTaskInfo2 = this.newbieTaskData;
        // The countdown badge is visible only while the countdown is above 0.
        if (newbieTaskInfo2 == null || newbieTaskInfo2.data.countdown <= 0) {
            this.newbieTaskLayout.setVisibility(View.GONE);
        } else {
            this.newbieTaskLayout.setVisibility(View.VISIBLE);
        }
        if (this.newbieTaskData.type > 0 && this.newbieTaskData.data.countdown > 0) {
            Logger.debug("data.countdown=" + this.newbieTaskData.data.countdown);
            // The countdown service sends ticks under "com.cyvaza.action.desktop.guide", which
            // onActionReceived turns into the hour, minute and second text.
            MageCountDownService.startCountDown(getActivity(), new CountDownBean.Builder("com.cyvaza.action.desktop.guide").setCountdown(this.newbieTaskData.data.countdown).build());
        }
        // openMode 1 or 2 opens the task immediately; other modes wait for a tap on the badge.
        if (this.newbieTaskData.openMode == 1 || this.newbieTaskData.openMode == 2) {
            openNewbieTask();
        }
    }

    @Override
    public void onTaskFailed() {
        SpmReporter.reportCustomEvent(getActivity(), "atest_newbie_07", "", "");
        requestAdvert();
    }

    private void openNewbieTask() {
        // type selects the task screen: 0 falls back to the advert, 4 runs a command, 6 opens a
        // dialog, and any other unlisted type does nothing.
        switch (this.newbieTaskData.type) {
            case 0:
                requestAdvert();
                return;
            case 1:
                ActivityJumper.create("NewbieTask1Activity").put("data", this.newbieTaskData.data).go(this);
                return;
            case 2:
                SpmReporter.reportCustomEvent(getActivity(), "atest_newbie_01", "", "");
                ActivityJumper.create("NewbieTask2Activity").put("data", this.newbieTaskData.data).put("isopen", Integer.valueOf(this.newbieTaskData.isOpen)).go(this);
                return;
            case 3:
                ActivityJumper.create("NewbieTask3Activity").put("data", this.newbieTaskData.data).go(this);
                return;
            case 4: {
                NewbieTaskData4 taskData = (NewbieTaskData4) this.newbieTaskData.data;
                CmdProcessor.sendCommand(this, taskData.cmd, taskData.params);
                return;
            }
            case 5:
                SpmReporter.reportCustomEvent(getActivity(), "atest_newbie_b1", "", "");
                ActivityJumper.create("NewbieTaskB1Activity").put("data", this.newbieTaskData.data).put("isopen", Integer.valueOf(this.newbieTaskData.isOpen)).go(this);
                return;
            case 6: {
                SpmReporter.reportCustomEvent(getActivity(), "atest_newbie_b2", "", "");
                // Built on the hosting activity and made non-cancelable, so the user must act on
                // it.
                NewbieTaskB2Activity desktopAssistantDialog = new NewbieTaskB2Activity((ABUniversalActivity) getActivity(), (NewbieTaskData2) this.newbieTaskData.data);
                desktopAssistantDialog.setCancelable(false);
                desktopAssistantDialog.show();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        if ("com.cyvaza.action.desktop.guide".equals(action)) {
            CountDownBean bean = (CountDownBean) intent.getSerializableExtra("bean");
            // A missing bean or no remaining time hides the badge.
            if (bean == null || bean.getRemainTime() <= 0) {
                this.newbieTaskLayout.setVisibility(View.GONE);
                return;
            }
            int[] times = DateUtil.toHourMinuteSecond(bean.getRemainSeconds());
            // The "00" pattern pads to two digits, so 5 shows as "05".
            this.newbieTaskHour.setText(new DecimalFormat("00").format(times[0]));
            this.newbieTaskMinute.setText(new DecimalFormat("00").format(times[1]));
            this.newbieTaskSecond.setText(new DecimalFormat("00").format(times[2]));
        } else if ("com.cyvaza.action.desktop.guide.next".equals(action)) {
            this.newbieTaskLayout.setVisibility(View.GONE);
            this.newbieTaskData = null;
            String msg = intent.getStringExtra("msg");
            if (!StringUtil2.isEmpty(msg)) {
                DesktopGuidePromptUtil.show(getActivity(), msg);
            }
            // After the task is finished, the newbie task is requested again after a 5000 ms delay
            // on a java.util.Timer.
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    JYCardStackFragment.this.requestDesktopGuide("");
                }
            }, 5000);
        } else if ("visitorModelSwitch".equals(action) || "action_guest_login_change".equals(action)) {
            reloadCards();
        } else if ("com.cyvaza.re.action.update.like".equals(action)) {
            boolean isLike = JumpParams.getBoolean("isLike", intent, false);
            String uid = JumpParams.getString("uid", intent);
            int index = -1;
            // Keeps the last matching index, so if the uid sits at indexes 2 and 7, index 7 is
            // removed; nothing is removed when isLike is false.
            for (int i = 0; i < CardCache.getInstance().getCount(); i++) {
                if (CardCache.getInstance().getCard(i).getUid().equals(uid) && isLike) {
                    index = i;
                }
            }
            if (index >= 0 && index < CardCache.getInstance().getCount()) {
                CardCache.getInstance().getCards().remove(index);
                this.cardAdapter.notifyItemRangeRemoved(index, 1);
                this.cardAdapter.notifyItemRangeChanged(index, 1, null);
            }
        } else if (action.equals("com.cyvaza.finish.upload.avatar.layer.activity")) {
            this.pendingLayerShow = false;
            // The avatar layer is done, so the deferred location request can go ahead.
            if (this.isResumed && !this.pendingLayerShow && !this.permissionRequested) {
                requestLocationPermission();
            }
        } else if (action.equals("jyf_caredstack_close_zdcadvert")) {
            Logger.debug("jyfcard", "阻断层广告请求关闭");
            this.advertDismissed = true;
            tryShowActionGuide();
        } else if (action.equals("com.cyvaza.action.desktop.xiehou.advert.next")) {
            RelativeLayout relativeLayout = this.newbieTaskLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            requestAdvert();
        } else if (action.equals("com.cyvaza.action.desktop.xiehou.advert.next.close")) {
            // Guarded by closeAdHandled so that repeated close actions request at most one advert.
            if (!this.closeAdHandled) {
                requestAdvert();
                this.closeAdHandled = true;
            }
        }
    }

    private void requestDesktopGuide(String message) {
        Logger.debug("Coder", "getDesktopGuideData.msg=" + message);
        DesktopGuidePromptUtil.dismiss();
        if (LoginCache.isTokenValid()) {
            new NewbieTaskApi().requestNewbieTask(this, getPageTag());
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void showCardList(List<MatchCard> cardList) {
        appendCards(cardList);
        this.cardStackView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (JYCardStackFragment.this.hasCards()) {
                    JYCardStackFragment.this.rewindCard();
                } else {
                    ToastUtil2.showToastRes(JYCardStackFragment.this.getActivity(), R.string.jy_match_not_find_people_tips);
                }
            }
        }, 200);
        if (this.touchLayer != null && this.touchLayer.getVisibility() == 0) {
            this.touchLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCardList() {
        if (this.touchLayer != null && this.touchLayer.getVisibility() == 0) {
            this.touchLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearCards() {
    }

    @Override
    public void onFloatAdClosed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.loveEncourageReceiver);
    }

    public void resumeVideo() {
        Logger.debug("==========JYCardStackFragment======continuePlayVideo====");
        if (this.videoPlayer != null) {
            playVideoAt(this.layoutManager.getTopPosition());
        }
    }

    public void pauseVideo() {
        Logger.debug("==========JYCardStackFragment======stopPlayVideo====");
        TXVodPlayer tXVodPlayer = this.videoPlayer;
        if (tXVodPlayer != null && tXVodPlayer.isPlaying()) {
            this.videoPlayer.stopPlay(true);
        }
    }

    @Override
    public void onClick(View view) {
        int currPosition = this.layoutManager.getTopPosition();
        JSONObject analJson = new JSONObject();
        // Acts only when the top position points at a card in the cache.
        if (CardCache.getInstance().getCount() > currPosition) {
            MatchCard card = CardCache.getInstance().getCard(currPosition);
            try {
                analJson.put("touid", card.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (view.getId() == R.id.bh_match_hate_btn) {
                this.hateButton.setEnabled(false);
                dislikeCardLeft();
                SpmReporter.reportClickWithExtended(getActivity(), "45.176.535", "缘分.缘分主页.不喜欢", analJson.toString());
            } else if (view.getId() == R.id.bh_match_similar_btn) {
                // A card with an empty uid cannot be searched, so nothing is reported or opened.
                if (StringUtil2.isEmpty(card.getUid())) {
                    return;
                }
                JSONObject analJson2 = new JSONObject();
                try {
                    analJson2.put("touid", card.getUid());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                SpmReporter.reportClickWithExtended(getActivity(), "45.176.536", "缘分.缘分主页.搜相似", analJson2.toString());
                try {
                    // Builds a link of the form {"go":"product_1709","link":{type, uid, pageType,
                    // nickname, brandId}} and lets handleJson open it.
                    JSONObject json = new JSONObject();
                    json.put("go", "product_1709");
                    JSONObject json2 = new JSONObject();
                    json2.put("type", "1");
                    json2.put("uid", card.getUid());
                    json2.put("pageType", "1");
                    json2.put("nickname", card.getNickname());
                    json2.put("brandId", card.getBrandId());
                    json.put("link", json2);
                    handleJson(json);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            } else if (view.getId() == R.id.bh_match_like_btn) {
                this.likeButton.setEnabled(false);
                swipeCardRight();
                this.likeClicked = true;
                SpmReporter.reportClickWithExtended(getActivity(), "45.176.130", "缘分.缘分主页.喜欢", analJson.toString());
            }
        }
    }

    private void requestAdvert() {
        AdShower adShower = new AdShower();
        // A failed blocking advert counts as dismissed, so the swipe guide is not held back
        // forever.
        adShower.showAds(this, "product_1001_a01", new AdShower.ShowCallback() {

            @Override
            public void onFailed() {
                Logger.debug("jyfcard", "阻断层广告请求失败");
                JYCardStackFragment.this.advertDismissed = true;
                JYCardStackFragment.this.tryShowActionGuide();
            }
        });
    }

    @Override
    public void onPageHide() {
        Logger.debug("dev01onInvisible", "缘分界面不可见");
        // Adds time only once tracking has started, meaning a page with cards has loaded.
        if (this.stayStartTime != 0) {
            this.totalStayTime += System.currentTimeMillis() - this.stayStartTime;
        }
    }

    @Override
    public void onPageShow() {
        Logger.debug("dev01onInvisible", "缘分界面可见");
        // Restarts the clock on return, so the time spent away is not counted.
        if (this.stayStartTime != 0) {
            this.stayStartTime = System.currentTimeMillis();
        }
    }

    private void showLoveEncourage() {
        Boolean sendLove = LoveEncourageStore.hasSentLove();
        String encourageText = LoveEncourageStore.getEncourageText();
        // Hidden once a love has been sent or when there is no encourage text.
        if (sendLove || StringUtil2.isEmpty(encourageText)) {
            this.loveEncourageLayout.setVisibility(View.GONE);
            return;
        }
        SpmReporter.reportPageEnter(getContext(), "45.315.373", "缘分.鼓励小萌新.展示");
        this.loveEncourageLayout.setVisibility(View.VISIBLE);
        this.loveEncourageText.setText(encourageText);
        // Scales the icon from 1.0 to 1.2 around its centre over 300 ms and back once, for a 600
        // ms pulse.
        final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the same animation again on end keeps the icon pulsing for as long as
                // it is shown.
                JYCardStackFragment.this.loveEncourageIcon.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ImageView imageView = this.loveEncourageIcon;
        if (imageView != null) {
            imageView.startAnimation(animation);
        }
    }

    public void showLikeRecommend(final String from, final int type) {
        new LoveEncouragePresenter(new CardStackListener() {

            @Override
            public void onSuccess() {
                // Type 0 acts on a recommend card at position 0: a success swipes it right and a
                // failure swipes it left.
                if (type == 0) {
                    RecyclerView.ViewHolder viewHolder = JYCardStackFragment.this.getRecyclerView().findViewHolderForAdapterPosition(0);
                    if (viewHolder != null && viewHolder instanceof CardStackLoveRecommendViewHolder) {
                        JYCardStackFragment.this.swipeCardRight();
                    }
                } else if (type == 1) {
                    JYCardStackFragment.this.loveEncourageLayout.setVisibility(View.GONE);
                }
                // Only a success rebinds every card in the cache.
                JYCardStackFragment.this.cardAdapter.notifyItemRangeChanged(0, CardCache.getInstance().getCount());
            }

            @Override
            public void onFailure() {
                if (type == 0) {
                    RecyclerView.ViewHolder viewHolder = JYCardStackFragment.this.getRecyclerView().findViewHolderForAdapterPosition(0);
                    if (viewHolder != null && viewHolder instanceof CardStackLoveRecommendViewHolder) {
                        JYCardStackFragment.this.dislikeCardLeft();
                    }
                } else if (type == 1) {
                    JYCardStackFragment.this.loveEncourageLayout.setVisibility(View.GONE);
                }
            }
        }).request(this, "", getPageInfo().getPageId(), from);
    }

    /** The card loader, whose token a profile opened from a card sends on (null before the first load). */
    public CardPageLoader getTokenHolder() {
        return this.dataPresenter;
    }

    @Override
    public void bindEmptyView(String status, View view) {
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        // No status-layout empty or error views are built; deck errors are shown through
        // badNetLayout in showErrorState.
        return null;
    }

    @Override
    public void bindErrorView(String status, View view) {
    }

    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        return null;
    }
}
