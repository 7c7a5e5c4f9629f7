/*
 * Shows a gift picker dialog for a live room: it loads the gift list and the diamond balance, lets
 * the user choose a gift, and sends it through request objects whose callbacks report each
 * delivered gift to an OnGiftSendListener. A synthetic red-envelope entry is put in front of the
 * server gifts and is passed straight to the listener without a request. A single send, a tap on
 * the countdown ring and a press held on that ring share giftCount, selectedGift, sendInProgress
 * and the balance fields. A type "2" gift swaps its name for a randomly drawn type "1" or "3"
 * gift. A later autoSendGift call can report that drawn gift repeatedly on a timer. setLinkPath
 * must be called before any send, because both send paths call replace on linkPath.
 */
package com.cyvaza.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.listeners.InterceptorCallback;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.interceptor.manager.InterceptorManager;
import com.cyvaza.live.listeners.BalanceListener;
import com.cyvaza.live.listeners.GiftListListener;
import com.cyvaza.live.listeners.SendGiftListener;
import com.cyvaza.live.adapters.LiveDiamondGiftPageAdapter;
import com.cyvaza.live.adapters.LiveGiftGridAdapter;
import com.cyvaza.live.beans.LiveDiamondGiftBean;
import com.cyvaza.live.customviews.CircleTextProgressbar;
import com.cyvaza.live.requests.BalanceRequest;
import com.cyvaza.live.requests.GiftListRequest;
import com.cyvaza.live.requests.SendGiftRequest;
import com.cyvaza.live.logic.TCFrequeControl;

import syvelio.mage.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 礼物弹框主类
 */

public class LiveGiftDialog extends Dialog
        implements ViewPager.OnPageChangeListener, View.OnClickListener, LiveDiamondGiftPageAdapter.OnGiftClickListener, CircleTextProgressbar.OnFinishListener {


    private Context context;
    private RelativeLayout operationLayout;///操作区域
    private CircleTextProgressbar countdownView;    ///赠送区域
    private ViewPager giftPager;     ///礼物展示ViewPager
    private LinearLayout pageIndicator; ///viewpager的圆点，标识页码
    private Button sendButton;      ///赠送按钮
    private JY_AvoidRepeatClickTextView moneyText;   ///显示钻石数量
    private boolean countdownRunning;      ///赠送区域和赠送按钮切换的控件flag
    private List<LiveDiamondGiftBean> giftList;    ///礼物列表
    private LiveDiamondGiftPageAdapter giftAdapter;       ///礼物列表的ViewPager适配器
    private OnGiftSendListener giftSendListener;
    private Activity activity;

    /**
     * Count passed to the listener with each gift. It goes back to 1 after a single send, when the
     * countdown finishes, and at the end of a timed burst. It climbs during long-press and timed
     * bursts.
     */
    private int giftCount = 1;   ///礼物赠送数量
    private long lastUpdateTime = 0;
    private GiftListRequest giftListRequest;    ///请求礼物列表接口
    private SendGiftRequest sendRequest;
    /**
     * Stays false until the gift list request succeeds; gift clicks and selection refreshes are
     * ignored until then.
     */
    private boolean giftsLoaded = false;
    private String balance;
    private LiveDiamondGiftBean selectedGift;
    private String linkPath;
    /**
     * Created lazily on the first tap of the countdown ring and then kept, so its state carries
     * across taps.
     */
    private TCFrequeControl TCFrequeControl;
    /**
     * True while a press on the countdown ring is held; it makes each successful long-press send
     * start the next one.
     */
    private boolean longPressing = false;
    private String roomId;
    /**
     * initViews runs before initGiftList because the list callback fills giftList and the adapter
     * created there. The send button stays disabled until the list arrives.
     */
    public LiveGiftDialog(Context context, int themeResId, String roomId, Activity activity) {
        super(context, themeResId);
        this.activity = activity;
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.jy_live_gift_dialog, null);
        super.setContentView(view);
        initViews(view);
        initGiftList();
        sendButton.setEnabled(false);
        loadBalance();
        this.roomId = roomId;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    private void initViews(View view) {
        operationLayout = (RelativeLayout) view.findViewById(R.id.live_dialog_operation);
        moneyText = (JY_AvoidRepeatClickTextView) view.findViewById(R.id.live_dialog_gift_money);
        countdownView = (CircleTextProgressbar) view.findViewById(R.id.live_dialog_gift_countdown);
        giftPager = (ViewPager) view.findViewById(R.id.live_dialog_gift_viewpager);
        pageIndicator = (LinearLayout) view.findViewById(R.id.live_dialog_gift_circle);
        sendButton = (Button) view.findViewById(R.id.live_send_gift);
        giftPager.addOnPageChangeListener(this);
        countdownView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        countdownView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressing = true;
                sendGiftLongPress();
                return true;
            }
        });
        // Returning false leaves the event to the view, so click and long-click detection still
        // work; releasing or cancelling the press ends the repeat chain.
        countdownView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    longPressing = false;
                }
                return false;
            }
        });
        moneyText.setOnClickListener(this);

        ///初始化礼物列表
        giftList = new ArrayList<>();
        // The adapter is given this same giftList instance, so initGiftList's clear and addAll
        // followed by notifyDataSetChanged refresh the pages.
        giftAdapter = new LiveDiamondGiftPageAdapter(context, giftList);
        giftAdapter.setGiftClickListener(this);
        ///配置ViewPager
        giftPager.setAdapter(giftAdapter);
        ///给countdownView页面设置计时器
        countdownView.setTimeReduce(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Marks the indicator dot at the selected index and clears the rest. This relies on
     * initGiftList having added one dot per adapter page.
     */
    @Override
    public void onPageSelected(int position) {//页面跳转时候更新小圆点
        int count = giftAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (position == i) {
                ((ImageView) pageIndicator.getChildAt(i)).setImageResource(R.drawable.jy_live_dialog_circle_red);
                continue;
            }
            ((ImageView) pageIndicator.getChildAt(i)).setImageResource(R.drawable.jy_live_dialog_circle_white);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The countdown ring and the send button both send the selected gift. Tapping the balance text
     * opens recharge and restores the send button.
     */
    @Override
    public void onClick(View v) {
        LiveDiamondGiftBean liveDiamondGiftBean=selectedGift;
        Logger.log("lg----mLiveDiamondGiftBean"+liveDiamondGiftBean);
        if (v.getId() == R.id.live_dialog_gift_countdown) {//对赠送区域点击时间进行处理
            // A long press also produces a click on release; skipping it here keeps that release
            // from sending an extra gift.
            if (longPressing) {
                return;
            }
            if (TCFrequeControl == null) {
                TCFrequeControl = new TCFrequeControl();
                TCFrequeControl.init(2, 1);
            }
            if (TCFrequeControl.canTrigger()) {
                startSending();
            }
        } else if (v.getId() == R.id.live_send_gift) {//对赠送按钮点击事件进行处理
            if (selectedGift == null) {
                return;
            }
            // The red-envelope entry built in initGiftList has no request; the listener receives
            // it with the current count.
            if (selectedGift.id.equals("-111")) {  //发送红包
                giftSendListener.sendGift(selectedGift, giftCount);
                return;
            }
            if (sendInProgress) {
                return;
            }

            // A type "2" gift blocks the send button until its request callback re-enables it.
            // Other types switch to the countdown ring so the user can send more by tapping it.
            if("2".equals(selectedGift.type)){
                sendButton.setEnabled(false);
                sendEnabled= false;
            }else{
                startCountdown();
            }
            sendGiftOnce();
        }  else if (v.getId() == R.id.live_dialog_gift_money) {  //对钻石布局点击事件进行处理
            openRecharge();
            onFinish2();
        }
    }

    /**
     * Advances the ring's progress and sends one more gift. Tapping and holding the ring both use
     * sendGiftLongPress.
     */
    private void startSending(){
        countdownView.incrementProgress();
        sendGiftLongPress();
    }

    private boolean sendInProgress = false;
    /**
     * On plain success giftCount is raised before reporting, so the first repeat after a single
     * send reports 2. While the press is held, each success immediately sends again with the
     * current selectedGift.
     */
    private void sendGiftLongPress(){
        sendInProgress = true;
        sendRequest = new SendGiftRequest(new SendGiftListener() {
            // This success variant hands the response to InterceptorUtil and flags a balance
            // check. The next loadBalance resends once if the balance has gone up.
            @Override
            public void onSuccess(String data, JSONObject jsonObject) {
                sendInProgress = false;
                if (activity != null) {
                    InterceptorUtil.handle(activity, data, new JSONObject[]{jsonObject});
                    needRefreshBalance = true;
                }
            }

            @Override
            public void onSuccess(String data) {
                sendInProgress = false;
                giftCount++;
                sendGift(selectedGift, giftCount);
                if (longPressing) {
                    sendGiftLongPress();
                }
            }

            @Override
            public void onFail(String data) {
                sendInProgress = false;
                ToastUtil.show(data, false);
            }
        });
        // The request uses linkPath with every "JY_" removed as its room name. For example
        // "JY_abc" becomes "abc".
        String liveName = linkPath.replace( "JY_","");
        sendRequest.send(activity,selectedGift.id,liveName,liveName,selectedGift.sendParam, "linkpath", linkPath);

    }

    /**
     * Sends the selected gift once and reports it with a count of 1. The failure and
     * intercepted-success callbacks re-enable the send button that a type "2" click disabled.
     */
    private void sendGiftOnce(){
        sendInProgress = true;
        // The gift is captured at call time, so the plain success callback reports it even if the
        // selection has changed since.
        final LiveDiamondGiftBean gift = selectedGift;
        sendRequest = new SendGiftRequest(new SendGiftListener() {

            @Override
            public void onSuccess(String data, JSONObject jsonObject) {
                sendButton.setEnabled(true);
                sendEnabled = true;
                sendInProgress = false;
                if (activity != null) {
                    InterceptorUtil.handle(activity, data, new JSONObject[]{jsonObject});
                    needRefreshBalance = true;
                }
            }

            @Override
            public void onSuccess(String data) {

                sendInProgress = false;
                giftCount = 1;
                sendGift(gift, giftCount);
            }

            @Override
            public void onFail(String data) {
                sendInProgress = false;
                sendButton.setEnabled(true);
                sendEnabled = true;
                ToastUtil.show(data, false);
            }
        });
        String liveName = linkPath.replace( "JY_","");
        sendRequest.send(activity,selectedGift.id,liveName,liveName,selectedGift.sendParam, "linkpath", linkPath);
    }
    /**
     * The gift last drawn by pickRandomGift. It stays set between draws, and autoSendGift reports
     * it.
     */
    private LiveDiamondGiftBean randomGift;
    /**
     * Positions in giftList of gifts whose type is "1" (normal) and "3" (premium), filled by
     * classifyGifts.
     */
    private List<Integer> normalGiftIndexes; //1
    private List<Integer> premiumGiftIndexes ; //3

    /**
     * Blocks refreshGiftSelection from re-enabling the send button while a type "2" send or a
     * timed burst is in progress.
     */
    private boolean sendEnabled = true;
    /**
     * A type "2" bean is changed in place: prizeName and name take the drawn gift's name before
     * the listener sees it. Unless the call comes from the random path or the gift id is "507",
     * the price is taken off the local balance.
     */
    private void dispatchGift(LiveDiamondGiftBean liveDiamondGiftBean,int count, boolean isRandomGift) {
        if("2".equals(liveDiamondGiftBean.type)){
            randomGift = pickRandomGift();
            if (randomGift != null) {
                liveDiamondGiftBean.prizeName = randomGift.name;
                liveDiamondGiftBean.name = "爱情彩蛋，砸出:" + randomGift.name;
            }
        }
        giftSendListener.sendGift(liveDiamondGiftBean, count);
        Logger.log("Gift_DDDDDD","==================== mLiveDiamondGiftBean.name ====================== "+ liveDiamondGiftBean.name);
        if (!isRandomGift) {
            try {
                if (!"507".equals(liveDiamondGiftBean.id)) {
                    // The price text loses its "钻" suffix and is subtracted as a double. For
                    // example balance "100" and price "20钻" give "80.0", which showBalance
                    // displays as 80. A parse failure leaves the balance unchanged.
                    balance = ""+(Double.parseDouble(balance) - Double.parseDouble(liveDiamondGiftBean.price.replace("钻", "")));
                    showBalance(balance);
                }
            } catch (Exception e) {
            }
        }
    }
    private void sendGift(LiveDiamondGiftBean liveDiamondGiftBean,int count) {
        dispatchGift(liveDiamondGiftBean,count, false);
    }

    /**
     * Every time the dialog is shown, the balance is fetched again. This also lets a flagged
     * interceptor flow resend after a recharge.
     */
    @Override
    public void show() {
        super.show();
        loadBalance();
    }

    /**
     * Called by the countdown ring when it finishes, and after the balance text is tapped. It
     * restores the send button, resets the count and ends any long-press chain.
     */
    @Override
    public void onFinish2() {   ///对赠送区域和赠送按钮的切换进行处理
        giftCount = 1;
        countdownView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        countdownRunning = false;
        longPressing = false;
    }


    /**
     * Switching gifts is refused while the countdown runs, so ring taps keep sending the same
     * gift. Clicking the selected gift again clears the selection.
     */
    @Override
    public void onGiftClick(LiveDiamondGiftBean liveDiamondGiftBean) {  ///对礼物选择之后的操作
        if (!giftsLoaded) {
            return;
        }
        Logger.log("lg----liveDiamondGiftBean"+liveDiamondGiftBean.name);
        if (countdownView != null && countdownView.isRunning()) {
            //正在计时，不允许切换礼物
            return;
        }
        if (selectedGift != null && selectedGift.equals(liveDiamondGiftBean)) {
            //重复点击相同礼物，视为取消选择
            selectedGift = null;
            Logger.log("lg----mLiveDiamondGiftBean"+selectedGift);
        } else {
            selectedGift = liveDiamondGiftBean;
        }
        refreshGiftSelection();
    }

    /**
     * Marks the selected gift in every grid page by matching ids, or clears all marks and disables
     * sending when nothing is selected.
     */
    private void refreshGiftSelection() { //刷新礼物选择对应的item
        if (!giftsLoaded) {
            return;
        }
        List<LiveGiftGridAdapter> pageAdapters = giftAdapter.getPageAdapters();
        if (pageAdapters != null) {
            if (selectedGift == null) {
                for (int i = 0; i < pageAdapters.size(); i++) {
                    LiveGiftGridAdapter liveGiftGridAdapter = pageAdapters.get(i);
                    List<LiveDiamondGiftBean> list = liveGiftGridAdapter.getList();
                    Logger.log("lg----: liveGiftGridAdapter.getList()");
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).selected = false;
                        }
                        liveGiftGridAdapter.notifyDataSetChanged();
                    }
                }
                sendButton.setEnabled(false);
            } else {
                for (int i = 0; i < pageAdapters.size(); i++) {
                    LiveGiftGridAdapter liveGiftGridAdapter = pageAdapters.get(i);
                    List<LiveDiamondGiftBean> list = liveGiftGridAdapter.getList();
                    Logger.log("lg----: liveGiftGridAdapter.getList()");
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            LiveDiamondGiftBean liveData = list.get(j);
                            if (liveData.id.equals(selectedGift.id)) {
                                liveData.selected = true;
                            } else {
                                liveData.selected = false;
                            }
                        }
                        liveGiftGridAdapter.notifyDataSetChanged();
                    }
                }

                // The button is re-enabled only if no blocking send or timed burst has cleared
                // sendEnabled.
                if (sendEnabled) {
                    sendButton.setEnabled(true);
                }
            }
        }
    }

    public void setGiftSendListener(OnGiftSendListener listener) {
        giftSendListener = listener;
    }//设置礼物发送的监听器

    /**
     * On success the list holds the red envelope at index 0, followed by the server gifts. The
     * first server gift is preselected, one dot is added per page, and the gifts are indexed by
     * type.
     */
    private void initGiftList() {   ///发送请求获取礼物列表之后，对礼物viewPager和指示作(顶部小圆点)的初始化
        giftListRequest = new GiftListRequest(new GiftListListener() {
            @Override
            public void onSuccess(List<LiveDiamondGiftBean> data) {
                giftList.clear();
                LiveDiamondGiftBean GiftBean = new LiveDiamondGiftBean();
                GiftBean.name = context.getString(R.string.jy_live_play_red_env);
                GiftBean.id = "-111";
                giftList.add(GiftBean);
                giftList.addAll(data);
                // This assumes the server returned at least one gift, because index 1 is the first
                // server entry.
                giftList.get(1).selected = true;
                selectedGift = giftList.get(1);
                giftAdapter.notifyDataSetChanged();
                giftsLoaded = true;
                int pageCount = giftAdapter.getCount();
                Logger.log("lg----: mAdapter.getCount()" + pageCount);
                // The dots are 10x10 pixels with 5-pixel margins. Only the first starts red, to
                // match the pager's initial page.
                for (int i = 0; i < pageCount; i++) {
                    // 循环加入点点
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            10, 10);
                    layoutParams.setMargins(5, 5, 5, 5);// 4个参数按顺序分别是左上右下
                    image.setLayoutParams(layoutParams);
                    image.setImageResource(R.drawable.jy_live_dialog_circle_white);
                    if (i == 0) {
                        image.setImageResource(R.drawable.jy_live_dialog_circle_red);
                    }
                    pageIndicator.addView(image);
                }
                sendButton.setEnabled(true);
                // The type indexes are built from giftList itself, which pickRandomGift reads back
                // by position.
                classifyGifts(LiveGiftDialog.this.giftList); //分类礼物列表
            }

            @Override
            public void onFail(String data) {
                ToastUtil.show(data, false);
            }

            @Override
            public void onError(String data) {
                ToastUtil.show(data, false);
            }
        });
        giftListRequest.load(activity, "linkpath");
    }

    /**
     * Clears the in-flight flag and returns to the send button, so the next show starts from a
     * clean state.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        sendInProgress = false;
        resetCountdown();
    }

    public void resetCountdown() {  ///重置倒计时
        countdownRunning = false;
        sendButton.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        countdownView.finish();
    }

    public void startCountdown() {///开始倒计时
        countdownRunning = true;
        sendButton.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        moneyText.setVisibility(View.VISIBLE);
        countdownView.startCountdown();
    }

    /**
     * Shows the fetched balance as an integer. When an interceptor flow flagged a check and the
     * new balance is above the last one seen, the selected gift is sent once. The flag is cleared
     * on both success and failure.
     */
    public void loadBalance() {///刷新余额，余额增加且需要时重新赠送礼物
        new BalanceRequest(new BalanceListener() {
            @Override
            public void onSuccess(String balance) {
                showBalance(balance);
                if(needRefreshBalance){
                    if(Integer.valueOf(balance)>lastBalance){
                        sendGiftOnce();
                    }
                    needRefreshBalance = false;
                }
                lastBalance = Integer.valueOf(balance);
            }

            @Override
            public void onFail(String data) {
                ToastUtil.show(data, false);
                needRefreshBalance = false;
            }
        }).load(activity,"");
    }

    /**
     * The balance is truncated to a whole number for display, for example "120.7" shows as 120.
     * The broadcast carries the parameter exactly as passed, not the truncated field.
     */
    private void showBalance(String balance) {
        try {
            this.balance = balance;
            this.balance = "" + (long) Double.parseDouble(this.balance);
            moneyText.setText(String.format(context.getString(R.string.jy_live_play_balance), this.balance));

        } catch (Exception e) {

        }
        Intent intent = new Intent("action_live_refresh_money");
        intent.putExtra("money", balance);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
    /**
     * The balance from the previous fetch, which loadBalance compares against.
     */
    private int lastBalance = 0;
    private boolean needRefreshBalance = false;
    /**
     * Asks InterceptorManager for the "9999" request and lets InterceptorUtil handle the result. A
     * failure shows an error toast.
     */
    private void openRecharge() {   ///充值
        InterceptorManager.getInstance().request(activity, "9999", new InterceptorCallback() {

            @Override
            public void onRequestInterceptorSuccess(String data, JSONObject jsonObject) {
                if (activity != null) {
                    InterceptorUtil.handle(activity, data, new JSONObject[]{jsonObject});
                }
            }

            @Override
            public void onRequestInterceptorHasService() {

            }

            @Override
            public void onRequestInterceptorFail() {
                ToastUtil.show(context.getString(R.string.jy_live_error), false);
            }

        });
    }

    /**
     * Rebuilds both index lists from scratch. Entries whose type is neither "1" nor "3", including
     * the red envelope, go into neither list.
     */
    private void classifyGifts(List<LiveDiamondGiftBean> liveDiamondGiftBeanList){//分类礼物列表
        if (normalGiftIndexes == null) {
            normalGiftIndexes = new ArrayList<>();
        } else if(normalGiftIndexes.size()>0){
            normalGiftIndexes.clear();
        }
        if (premiumGiftIndexes == null) {
            premiumGiftIndexes = new ArrayList<>();
        } else if(premiumGiftIndexes.size()>0){
            premiumGiftIndexes.clear();
        }
        if(null!= liveDiamondGiftBeanList && liveDiamondGiftBeanList.size()>0){
            for(int i=0 ;i<liveDiamondGiftBeanList.size(); i++){
                if("1".equals(liveDiamondGiftBeanList.get(i).type)){
                    normalGiftIndexes.add(i);
                } else if("3".equals(liveDiamondGiftBeanList.get(i).type)){
                    premiumGiftIndexes.add(i);
                }
                Logger.log("Gift_DDDDDD",(liveDiamondGiftBeanList.get(i).name) +" ====== mDiamondGiftBeanList ====== "+ liveDiamondGiftBeanList.get(i).type);
            }
        }
    }

    /**
     * randomInt(10) gives 0 to 9. The values 1 to 9 (90%) pick a type "1" gift and 0 (10%) picks a
     * type "3" gift. If the chosen list is empty, the previous randomGift is returned unchanged,
     * which may be null.
     */
    private LiveDiamondGiftBean pickRandomGift(){
        if(randomInt(10) > 0){//90%概率选类型1的礼物
            if(null!= normalGiftIndexes && normalGiftIndexes.size()>0){
                int rand = randomInt(normalGiftIndexes.size());
                randomGift= giftList.get(normalGiftIndexes.get(rand));
            }
        } else {//10%概率选类型3的礼物
            if(null!= premiumGiftIndexes && premiumGiftIndexes.size()>0){
                int rand = randomInt(premiumGiftIndexes.size());
                randomGift= giftList.get(premiumGiftIndexes.get(rand));
            }
        }
        return randomGift;
    }

    /**
     * Reports the last drawn gift without touching the balance. A type "1" gift is reported
     * repeatedly on a 300 ms timer, and any other type is reported once.
     */
    public void autoSendGift(){
        if (randomGift == null) {
            return;
        }
        if ("1".equals(randomGift.type)) {
            int rand = randomInt(100);
            int randNum = 0;
            // From randomInt(100): 0 to 73 (74%) gives 10, 74 to 98 (25%) gives 10 to 29, and 99
            // (1%) gives 520.
            if(rand < 74){
                    randNum =10;
                Logger.log("Gift_DDDDDD","==================== onTick getRandomNumber 74 ====================== "+ randNum);
            } else if(rand >= 74 && rand < 99){
                randNum = randomInt(20) + 10; ///数量在 10 到 29 之间
                Logger.log("Gift_DDDDDD","==================== getRandomNumber ====================== "+ randNum);
            } else if(rand == 99){
                randNum =520;
            } else {
                randNum = 1;
            }
            // The count is raised before use, so 10 becomes 11 and the timer lasts 3300 ms. Each
            // tick reports the gift with a rising count and keeps sending blocked; the finish
            // resets the count and unblocks.
            new CountDownTimer(300 * ++randNum,300){
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.log("Gift_DDDDDD","==================== onTick ======================");
                    dispatchGift(randomGift,giftCount ,true);
                    giftCount++;
                    sendEnabled = false;
                }
                @Override
                public void onFinish() {
                    giftCount = 1;
                    sendButton.setEnabled(true);
                    sendEnabled = true;
                }
            }.start();
        } else {
            dispatchGift(randomGift,giftCount, true);
            sendButton.setEnabled(true);
        }
    }

    /**
     * Returns a value from 0 to max-1 using a new Random each time. max must be positive, which
     * the list-size checks in pickRandomGift ensure.
     */
    private   int   randomInt(int max){
         Random rand=new Random();
        return rand.nextInt(max);
    }

    /**
     * 外部需要根据此回调信息进行付费请求等相关操作
     */
    public interface OnGiftSendListener {
        /**
         * Called once for each delivered gift with the count to charge or display. Type "2" gifts
         * arrive with their name already replaced by the drawn prize.
         */
        void sendGift(LiveDiamondGiftBean giftInfo, int count);
    }


}
