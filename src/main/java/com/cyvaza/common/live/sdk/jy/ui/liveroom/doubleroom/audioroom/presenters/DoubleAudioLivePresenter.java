/*
 * Concrete double audio room presenter that owns seven sub-presenters and exposes each through a
 * getter. initSubPresenters creates any sub-presenter that is still null through its public create
 * method. It then appends all seven to the inherited subPresenters list in a fixed order, and the
 * base class's update() notifies them in that order. The bottom panel presenter also serves as the
 * panel presenter returned by getPanelPresenter. The expanded trigger panel reaches it through
 * getBottomPanelPresenter.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters;

import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.panel.LiveRoomPanelPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.fragment.JYDoubleAudioLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.gift.GiftPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.audience.AudiencePresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.bottom.BottomPanelPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.chat.ChatPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.chat.ChatInputPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.chat.TriggerPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.ScreenSubPresenter;

public class DoubleAudioLivePresenter extends BaseDoubleAudioLivePresenter
{

    // 观众列表 present
    private AudiencePresenter audienceList;

    // 聊天 present
    private ChatPresenter chatPresenter;

    // 礼物 present
    private GiftPresenter giftPresenter;

    // 麦位 present
    private TriggerPresenter micPresenter;

    // 麦位列表 present
    private ChatInputPresenter seatPresenter;

    // 底部面板
    private BottomPanelPresenter bottomPanelPresenter;

    // 屏幕 present
    private ScreenSubPresenter screenPresenter;

    /**
     * Returns the bottom panel presenter, so this is null until initSubPresenters has run.
     */
    @Override
    public LiveRoomPanelPresenter getPanelPresenter()
    {
        return getBottomPanelPresenter();
    }

    public DoubleAudioLivePresenter(JYDoubleAudioLiveRoomFragment activity)
    {
        super(activity);
    }

    @Override
    public void initSubPresenters()
    {
        // The null checks mean a sub-presenter that has already been created is kept rather than
        // replaced.
        if (audienceList == null)
            audienceList = createAudiencePresenter();
        if (chatPresenter == null)
            chatPresenter = createChatPresenter();
        if (giftPresenter == null)
            giftPresenter = createGiftPresenter();
        if (micPresenter == null)
            micPresenter = createMicPresenter();
        if (seatPresenter == null)
            seatPresenter = createSeatPresenter();
        if (bottomPanelPresenter == null)
            bottomPanelPresenter = createBottomPanelPresenter();
        if (screenPresenter == null)
            screenPresenter = createScreenPresenter();

        // The add calls come after every field has been assigned, and this order of audience,
        // chat, gift, mic, seat, bottom panel and screen is the order in which room-info updates
        // reach them.
        subPresenters.add(audienceList);
        subPresenters.add(chatPresenter);
        subPresenters.add(giftPresenter);
        subPresenters.add(micPresenter);
        subPresenters.add(seatPresenter);
        subPresenters.add(bottomPanelPresenter);
        subPresenters.add(screenPresenter);
    }

    /**
     * 创建观众列表 presenter
     */
    public AudiencePresenter createAudiencePresenter()
    {
        // Each create method is public and returns a new instance that is given this presenter, so
        // a subclass can override it to supply its own sub-presenter type.
        return new AudiencePresenter(this);
    }

    /**
     * 观众列表 present
     */
    public AudiencePresenter getAudiencePresenter()
    {
        return audienceList;
    }

    /**
     * 创建聊天板块presenter
     */
    public ChatPresenter createChatPresenter()
    {
        return new ChatPresenter(this);
    }

    /**
     * 获取聊天板块 presenter
     */
    public ChatPresenter getChatPresenter()
    {
        return chatPresenter;
    }


    /**
     * 创建礼物 presenter
     */
    public GiftPresenter createGiftPresenter()
    {
        return new GiftPresenter(this);
    }

    /**
     * 获取礼物 presenter
     */
    public GiftPresenter getGiftPresenter()
    {
        return giftPresenter;
    }

    /**
     * 创建麦位
     */
    public TriggerPresenter createMicPresenter()
    {
        // The mic field holds a TriggerPresenter and the seat field below holds a
        // ChatInputPresenter; getMicPresenter and getSeatPresenter return exactly these types.
        return new TriggerPresenter(this);
    }

    /**
     * 获取麦位 presenter
     */
    public TriggerPresenter getMicPresenter()
    {
        return micPresenter;
    }


    /**
     * 创建麦位列表
     */
    public ChatInputPresenter createSeatPresenter()
    {
        return new ChatInputPresenter(this);
    }

    /**
     * 获取麦位列表 presenter
     */
    public ChatInputPresenter getSeatPresenter()
    {
        return seatPresenter;
    }

    /**
     * 底部面板 presenter
     */
    public BottomPanelPresenter createBottomPanelPresenter()
    {
        return new BottomPanelPresenter(this);
    }

    /**
     * 获取底部面板 presenter
     */
    public BottomPanelPresenter getBottomPanelPresenter()
    {
        // The expanded panel's dispatchTrigger reads this to open the gift panel or request the
        // mic; it is null before initSubPresenters.
        return bottomPanelPresenter;
    }

    /**
     * 屏幕 presenter
     */
    public ScreenSubPresenter createScreenPresenter()
    {
        return new ScreenSubPresenter(this);
    }

    /**
     * 获取屏幕 presenter
     */
    public ScreenSubPresenter getScreenPresenter()
    {
        return screenPresenter;
    }
}
