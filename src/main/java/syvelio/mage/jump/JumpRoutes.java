package syvelio.mage.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表：跳转名 -> 页面类名。
 * 页面按类名找到，不在构建中的页面不影响编译，启动时找不到只记日志。
 */
public class JumpRoutes {

    private static final String TAG = "JumpRoutes";

    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // 首页
        ROUTES.put("JY_Desktop", "com.cyvaza.libs.home.activity.BottomTabUIActivity");
        ROUTES.put("JY_Welcome", "com.cyvaza.libs.splash.SplashActivity");
        // libs-more: the settings page, which the mine tab's settings row opens
        ROUTES.put("SettingActivity", "com.cyvaza.libs.setting.SettingActivity");
        // lead: the home screen's tab pages under their page codes (PageItem reads their titles)
        ROUTES.put("product_1001", "com.cyvaza.match.ui.match.JYCardStackFragment");
        ROUTES.put("live_1001", "com.cyvaza.libs.home.fragment.JYLiveListFragment");
        ROUTES.put("chat_1000", "com.cyvaza.libs.im.contain.ConversationMainOneFragment");
        ROUTES.put("square_2101", "com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment");
        ROUTES.put("personal_2601", "com.cyvaza.lib.mine.mine.fragment.MineNewFragment");
        ROUTES.put("AuthedCarActivity", "com.cyvaza.lib.profile.activity.auth.AuthedCarActivity");
        ROUTES.put("AuthedHouseActivity", "com.cyvaza.lib.profile.activity.auth.AuthedHouseActivity");
        ROUTES.put("AuthedEducationActivity", "com.cyvaza.lib.profile.activity.auth.AuthedEducationActivity");
        ROUTES.put("AuthedJobInfoActivity", "com.cyvaza.lib.profile.activity.auth.AuthedJobInfoActivity");
        ROUTES.put("AuthedJobProofActivity", "com.cyvaza.lib.profile.activity.auth.AuthedJobProofActivity");
        ROUTES.put("AuthedPropertyInfoActivity", "com.cyvaza.lib.profile.activity.auth.AuthedPropertyInfoActivity");
        ROUTES.put("BaiheProfileActivity", "com.cyvaza.profile.activity.BaiheProfileActivity");
        ROUTES.put("ChatBackgroundSettingActivity", "com.cyvaza.libs.im.setting.activity.ChatBackgroundSettingActivity");
        // the chat page with a user (extra "uid")
        ROUTES.put("JY_ChatDetail", "com.cyvaza.libs.im.chatdetail.JYChatRoomActivity");
        // im: the subscriptions list, which the message tab's subscription row opens
        ROUTES.put("SubscriberActivity", "com.cyvaza.libs.im.subscribe.SubscriberActivity");
        // social-b: the chat groups (MainActivity's "热聊群组")
        ROUTES.put("JY_ChatGroup", "com.cyvaza.chatgroup.ChatGroupListActivity");
        // social-d: the chat group settings' background and bubble rows
        ROUTES.put("JY_ChatBackground", "com.cyvaza.chatbackground.ChatBackgroundActivity");
        ROUTES.put("JY_ChatBubble", "com.cyvaza.chatbubble.ChatBubbleActivity");
        // social-d: the big photo preview (a chat group picture's tap, list "photoList", "selected_index")
        ROUTES.put("JY_PhotoPreview", "com.cyvaza.gallery.JY_PhotoPreviewActivity");
        // social-d: the developer page's subscriptions row (com/cyvaza/subscriber is another copy of this page)
        ROUTES.put("JY_Subscriber", "com.cyvaza.libs.im.subscribe.SubscriberActivity");
        // social-d: the developer page's wish row ("佳缘许愿")
        ROUTES.put("JY_Wish", "com.cyvaza.wish.WishActivity");
        // social-d: the developer page's reminders row ("佳缘提醒"): the message tab's reminder list
        // (com/cyvaza/reminder is another copy of this page)
        ROUTES.put("JY_Reminder", "com.cyvaza.libs.im.remind.list.RemindListActivity");
        // social-d: the charm board (with "uid", "sex", "avatarurl"), from the info page's level row and the mine tab
        ROUTES.put("JY_Charm", "com.cyvaza.charm.CharmActivity");
        // social-d: the login page, where the search pages send a user with no token
        ROUTES.put("JY_Login", "com.cyvaza.libs.login.LoginActivity");
        // social-d: one's own page, from the rows of one's own moments
        ROUTES.put("JY_MyHome", "com.cyvaza.profile.activity.MyHomeActivity");
        // social-d: the developer page's rows and the moments header's map tile (com/cyvaza's contacts,
        // mapsocial, meet, lovecamp and cupid pages are other copies of these built ones)
        ROUTES.put("JY_Contacts", "com.cyvaza.lib.mine.relation.ContactsActivity");
        ROUTES.put("JY_MapSocial", "com.cyvaza.libs.mapsocial.MapSocialActivity");
        ROUTES.put("JY_Meet", "com.cyvaza.discover.activity.MeetHomeActivity");
        ROUTES.put("JY_LoveCamp", "com.cyvaza.discover.activity.SignWallActivity");
        ROUTES.put("JY_Cupid", "com.cyvaza.discover.activity.CupidShootActivity");
        ROUTES.put("JY_FindTheFate", "com.cyvaza.findthefate.FindFateActivity");
        ROUTES.put("JY_BindPhone", "com.cyvaza.bindphone.BindPhoneActivity");
        // social-d: the developer page's rows "附近的人", "擦肩而过", "谁看过我", "投票", "会员俱乐部",
        // "靠谱度改版" (with "touid", "nickname"), and the web page's avatar check (JY_PhotoFrame)
        ROUTES.put("JY_Neighbor", "com.cyvaza.discover.activity.NeighborListActivity");
        ROUTES.put("JY_Miss", "com.cyvaza.discover.activity.MissActivity");
        ROUTES.put("JY_LookedMe", "com.cyvaza.discover.activity.WhoLookMeActivity");
        ROUTES.put("JY_Vote", "com.cyvaza.vote.VoteHomepageActivity");
        ROUTES.put("JY_MemberClub", "com.cyvaza.re.ui.activity.memeberclub.MemberClubHomeActivity");
        ROUTES.put("JY_Reliability", "com.cyvaza.lib.mine.reliable.activity.ReliableActivity");
        ROUTES.put("JY_PhotoFrame", "com.cyvaza.lib.mine.photoframe.PhotoFrameActivity");
        // social-d: the developer page's row "佳缘直播": the JY live list (also LSDKLiveList)
        ROUTES.put("JY_Live", "com.cyvaza.live.sdk.jy.ui.livelist.LiveListActivity");
        // social-b: the adventure page's tabs under their page codes (MainAdventureActivity,
        // MyAdventureFragment's subPage)
        ROUTES.put("AdventureOfferReward", "com.cyvaza.adventure.fragment.OfferRewardFragment");
        ROUTES.put("AdventureSeekReward", "com.cyvaza.adventure.fragment.SeekRewardFragment");
        ROUTES.put("AdventureOnlookers", "com.cyvaza.adventure.fragment.OnlookersAdventureFragment");
        ROUTES.put("AdventureMine", "com.cyvaza.adventure.fragment.MyAdventureFragment");
        // social-b: the adventure page's "发布任务" tab (its event, with "p2p", "isOffer", "toUid")
        ROUTES.put("Action_Publish_Adventure", "com.cyvaza.adventure.release.PublishTaskActivity");
        // social-b: the youplus retrieve list (the youplus conversation list's right button)
        ROUTES.put("URetrieveActivity", "com.cyvaza.youplus.contact.URetrieveActivity");
        // social-b: the youplus chat, page 330001, where the youplus lists' greet goes
        ROUTES.put("UPlusChatActivity", "com.cyvaza.youplus.im.ChatActivity");
        ROUTES.put("ChatBubbleSettingActivity", "com.cyvaza.libs.im.setting.activity.ChatBubbleSettingActivity");
        ROUTES.put("CompleteInfoPercentActivity", "com.cyvaza.lib.profile.activity.CompleteInfoPercentActivity");
        ROUTES.put("CreditScorePromoteActivity", "com.cyvaza.lib.profile.activity.CreditScorePromoteActivity");
        ROUTES.put("DriftBottleListActivity", "com.cyvaza.libs.im.conversation.driftbottle.DriftBottleListActivity");
        ROUTES.put("EducationIdentifyActivity", "com.cyvaza.profile.activity.EducationIdentifyActivity");
        ROUTES.put("EditBasicInfoActivity", "com.cyvaza.lib.profile.activity.EditBasicInfoActivity");
        ROUTES.put("EditDetailInfoActivity", "com.cyvaza.lib.profile.activity.EditDetailInfoActivity");
        ROUTES.put("EditMateConditionActivity", "com.cyvaza.lib.profile.activity.EditMateConditionActivity");
        ROUTES.put("EditMonologueActivity", "com.cyvaza.lib.profile.activity.EditMonologueActivity");
        ROUTES.put("FCFlashChatColseActivity", "com.cyvaza.sdk.flash.close.FCFlashChatColseActivity");
        ROUTES.put("FlashChatActivity", "com.cyvaza.sdk.flash.chat.FlashChatActivity");
        // social-c: the props mall (MineFragment, BeautyListActivity) and my props (MainActivity's "使用道具")
        ROUTES.put("JY_PropsMall", "com.cyvaza.propsmall.activity.PropsMallActivity");
        ROUTES.put("MyPropsActivity", "com.cyvaza.propsmall.activity.MyPropsActivity");
        ROUTES.put("GiftAccountActivity", "com.cyvaza.propsmall.activity.GiftAccountActivity");
        ROUTES.put("ImagePreviewActivity", "com.cyvaza.lib.square.common.question.activity.ImagePreviewActivity");
        ROUTES.put("JYFAdActivity", "com.cyvaza.libs.framework.advert.JYFAdActivity");
        ROUTES.put("JYCommentPanelActivity", "com.cyvaza.lib.square.v2.fastcomment.JYCommentPanelActivity");
        ROUTES.put("JYCutAndGenerateVideoActivity", "com.cyvaza.libs.txvideo.last.record.JYCutAndGenerateVideoActivity");
        // the publish page's over-limit video (extras videoPath, coverPath): the local preview, whose 剪辑 opens the cut page
        ROUTES.put("LocalVideoPreview", "com.cyvaza.libs.txvideo.record.preview.LocalVideoPreviewActivityNew");
        ROUTES.put("JYPreviewVideoActivity", "com.cyvaza.libs.txvideo.last.record.JYPreviewVideoActivity");
        ROUTES.put("JYRecordVideoActivity", "com.cyvaza.libs.txvideo.last.record.JYRecordVideoActivity");
        // libs-more: the video players (the profile's downloaded moment video; the adventure's video, with "videoPath")
        ROUTES.put("PlayVideo", "com.cyvaza.libs.txvideo.record.PlayVideoActivity");
        ROUTES.put("PlayVideoProgress", "com.cyvaza.libs.txvideo.record.PlayVideoProgressActivity");
        ROUTES.put("Lib_TXVideo", "com.cyvaza.libs.txvideo.record.FURecordVideoActivity");
        ROUTES.put("JY_WebBrowser", "com.cyvaza.webbrowser.JY_WebBrowser");
        ROUTES.put("JobInformationActivity", "com.cyvaza.profile.activity.JobInformationActivity");
        // live-sdk: the JY live room, which the live tab's rows and the square's live row open with "roomId"
        ROUTES.put("LSDKLiveRoom", "com.cyvaza.framework.live.LiveActivityImpl");
        // live: the interaction records, which the live tab's list opens (with "orderSource")
        ROUTES.put("LSDKInteract", "com.cyvaza.live.jyui.Interact.JYInteractiveRecordActivity");
        // 红娘直播间
        ROUTES.put("LSDKHNLiveRoom", "com.cyvaza.framework.hnlive.HNLiveRoomActivityImpl");
        // live-sdk: the HN room list, where the HN transfer page goes without a room
        ROUTES.put("HNLiveListPageActivity", "com.cyvaza.live.sdk.hn.ui.hnlivelist.HNLiveListPageActivity");
        // live-sdk: the JY live list, where the JY transfer page goes without a room; its banner's rank list
        ROUTES.put("LSDKLiveList", "com.cyvaza.live.sdk.jy.ui.livelist.LiveListActivity");
        ROUTES.put("LSDKRankList", "com.cyvaza.live.jyui.ranklist.JYLiveRankListActivity");
        // live-sdk-ui: the live web page (with "url"), where the flash chat records and the square's rows go;
        // live-sdk: the forced-offline notice of the live pages
        ROUTES.put("LSDK_WebBrowser", "com.cyvaza.live.sdk.ui.livewebview.JYLiveWebBrowser");
        ROUTES.put("LSDK_Force_Offline", "com.cyvaza.live.sdk.base.ui.forceoffline.ForceOfflineActivity");
        // the code login page, where the one-key page, the unlogged desktop and the profile pages go
        ROUTES.put("LoginVcodeActivity", "com.cyvaza.libs.login.LoginVcodeActivity");
        ROUTES.put("MomentDetailActivity", "com.cyvaza.lib.square.v2.momentdetail.MomentDetailActivity");
        ROUTES.put("MomentMsgActivity", "com.cyvaza.lib.square.v2.msg.MomentMsgActivity");
        // square: the page codes that the square strategy's route table (DefaultDynamicStrategy.getTestRouteTables)
        // puts in place of the v1 square's: the moment detail and the message list report themselves under 2211
        // and 2213, the video detail's requests go out as 2215; the v1 "热文" and "问答" tabs (2301, 2401) become
        // the pages holding the same lists (2302, 2410), the v1 topic list and detail (2501, 2502) the hot topic
        // list and its detail (2503, 2504, the comment source of HotTopicDetailActivity, which is not built)
        ROUTES.put("square_2211", "com.cyvaza.lib.square.v2.momentdetail.MomentDetailActivity");
        ROUTES.put("square_2213", "com.cyvaza.lib.square.v2.msg.MomentMsgActivity");
        ROUTES.put("square_2215", "com.cyvaza.lib.square.v2.dynamicmain.activity.VideoDetailActivity");
        ROUTES.put("square_2302", "com.cyvaza.lib.square.v2.hotarticle.HotArticleActivity");
        ROUTES.put("square_2410", "com.cyvaza.lib.square.v2.hotquestion.HotQuestionActivity");
        ROUTES.put("square_2503", "com.cyvaza.lib.square.v2.hottopic.list.HotTopicListActivity");
        // the baihe chat, where a baihe profile's chat button goes
        ROUTES.put("ChatUIBaiheActivity", "com.cyvaza.baihe.message.ChatUIBaiheActivity");
        // one's own page, under the name the vote pages open it by
        ROUTES.put("MyHomeActivity", "com.cyvaza.profile.activity.MyHomeActivity");
        ROUTES.put("MyInfoActivity", "com.cyvaza.lib.profile.activity.MyInfoActivity");
        ROUTES.put("MyInfoCreditScoreActivity", "com.cyvaza.lib.profile.activity.MyInfoCreditScoreActivity");
        ROUTES.put("MyQuestionActivity", "com.cyvaza.lib.square.common.question.activity.MyQuestionActivity");
        ROUTES.put("MyDynamic", "com.cyvaza.lib.square.v1.dynamic.activity.MyDynamicActivity");
        ROUTES.put("MyRedPacketActivity", "com.cyvaza.cmn.redpacket.activity.MyRedPacketActivity");
        ROUTES.put("NewbieTaskB1Activity", "com.cyvaza.match.ui.NewbieTask.NewbieTaskB1Activity");
        ROUTES.put("OpenRedPacketActivity", "com.cyvaza.cmn.redpacket.activity.OpenRedPacketActivity");
        ROUTES.put("OrderActivity", "com.cyvaza.lib.pay.OrderActivity");
        ROUTES.put("OtherAlbumActivity", "com.cyvaza.lib.profile.activity.OtherAlbumActivity");
        ROUTES.put("OtherInfoActivity", "com.cyvaza.lib.profile.activity.OtherInfoActivity");
        ROUTES.put("JY_Profile", "com.cyvaza.profile.activity.ProfileActivity"); // a user's page by uid, which hands on to OtherInfoActivity
        ROUTES.put("userinfo_1001", "com.cyvaza.lib.profile.activity.OtherInfoActivity"); // its page code, where the video chat behaviour sends a user
        ROUTES.put("OtherInfoCreditScoreActivity", "com.cyvaza.lib.profile.activity.OtherInfoCreditScoreActivity");
        ROUTES.put("OtherMomentListActivity", "com.cyvaza.lib.square.v2.dynamicmain.activity.OtherMomentListActivity");
        ROUTES.put("PersonalCenterSecondFloorActivity", "com.cyvaza.lib.profile.activity.PersonalCenterSecondFloorActivity");
        ROUTES.put("ProfileVideoPlayActivity", "com.cyvaza.lib.profile.activity.ProfileVideoPlayActivity");
        ROUTES.put("PropertyInfoActivity", "com.cyvaza.profile.activity.PropertyInfoActivity");
        ROUTES.put("PublishQuestionActivity", "com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity");
        ROUTES.put("QuestionDetailActivity", "com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity");
        // sqcommon: the question messages, the reply list of an answer, and the report page under the name the question detail page opens
        ROUTES.put("QuestionMsgListActivity", "com.cyvaza.lib.square.common.question.activity.QuestionMsgListActivity");
        ROUTES.put("ReplyListActivity", "com.cyvaza.lib.square.common.question.activity.ReplyListActivity");
        ROUTES.put("ReportDynamic", "com.cyvaza.lib.square.common.activity.SquareReportActivity");
        ROUTES.put("RedPacketDetailActivity", "com.cyvaza.cmn.redpacket.activity.RedPacketDetailActivity");
        ROUTES.put("ReleaseDynamicNewActivity", "com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity");
        ROUTES.put("ReliableActivity", "com.cyvaza.lib.mine.reliable.activity.ReliableActivity");
        ROUTES.put("SearchActivity", "com.cyvaza.libs.search.v1.SearchActivity");
        // search v2: the main result page (the open-service page's plain search) and the result
        // page of a keyword, tag or condition (type, searchType, keys, tagId, condition ...)
        ROUTES.put("product_1706", "com.cyvaza.libs.search.v2.activity.SearchMainActivity");
        ROUTES.put("product_1707", "com.cyvaza.libs.search.v2.activity.AccurateSearchActivity");
        ROUTES.put("product_1709", "com.cyvaza.libs.search.v2.activity.SearchResultV2Activity");
        ROUTES.put("SelectInterestActivity", "com.cyvaza.lib.profile.activity.SelectInterestActivity");
        // profile: the tag page (the interest page under the name the tag rows jump to)
        ROUTES.put("SelectTagActivity", "com.cyvaza.lib.profile.activity.SelectTagActivity");
        ROUTES.put("MaimaiUnbindActivity", "com.cyvaza.lib.profile.activity.auth.MaimaiUnbindActivity");
        ROUTES.put("ShowMaimaiInfoActivity", "com.cyvaza.lib.profile.activity.auth.ShowMaimaiInfoActivity");
        ROUTES.put("ShowIDCardAuthActivity", "com.cyvaza.lib.profile.activity.auth.ShowIDCardAuthActivity");
        ROUTES.put("ShowIDCardDetailActivity", "com.cyvaza.lib.profile.activity.auth.ShowIDCardDetailActivity");
        ROUTES.put("SetMateConditionsActivity", "com.cyvaza.profile.activity.SetMateConditionsActivity");
        ROUTES.put("SplashAgreementActivity", "com.cyvaza.libs.splash.privacy.SplashAgreementActivity");
        ROUTES.put("UPlusLifePhotoActivity", "com.cyvaza.youplus.user.UPlusLifePhotoActivity");
        ROUTES.put("UPlusUserInfoActivity", "com.cyvaza.youplus.user.UPlusUserInfoActivity");
        ROUTES.put("UploadAvatarActivity", "com.cyvaza.framework.activity.UploadAvatarActivity");
        // avatar
        ROUTES.put("UploadAvatarLayerActivity", "com.cyvaza.libs.framework.manager.avatar.UploadAvatarLayerActivity");
        ROUTES.put("JYUploadAvatarProxyActivity", "com.cyvaza.lib.media.avatar.JYUploadAvatarProxyActivity");
        ROUTES.put("UploadVideoAuthActivity", "com.cyvaza.lib.profile.activity.auth.UploadVideoAuthActivity");
        ROUTES.put("UserinfoFillActivity", "com.cyvaza.libs.login.UserinfoFillActivity");
        ROUTES.put("VideoDetailActivity", "com.cyvaza.lib.square.v2.dynamicmain.activity.VideoDetailActivity");
        ROUTES.put("VideoInfoAuthActivity", "com.cyvaza.lib.profile.activity.auth.VideoInfoAuthActivity");
        // 私聊红包 (fw-live)
        ROUTES.put("Hongbao1V1Send", "com.cyvaza.framework.hongbao.Hongbao1V1SendActivity");
        ROUTES.put("Hongbao1V1Open", "com.cyvaza.framework.hongbao.Hongbao1V1OpenActivity");
        // misc: the browser page (BrowserLauncher / BrowserRouter open it)
        ROUTES.put("browser_1001", "com.cyvaza.sdk.browser.ui.activity.BrowserX5Activity");
        // login
        ROUTES.put("LoginActivity", "com.cyvaza.libs.login.LoginActivity");
        // login: the search's condition page (the nearby list jumps to it by this name)
        ROUTES.put("SearchCondition", "com.cyvaza.libs.search.v1.activity.SearchConditionActivity");
        // search: the nearby and brush-past lists (the search page's header rows)
        ROUTES.put("PeopleNearby", "com.cyvaza.libs.search.v1.neighbor.PeopleNearbyListActivity");
        ROUTES.put("BrushPast", "com.cyvaza.libs.search.v1.miss.BrushPastListActivity");
        // lib-mine: the mine tab's relation pages
        ROUTES.put("LikeActivity", "com.cyvaza.lib.mine.relation.LikeActivity");
        ROUTES.put("VisitActivity", "com.cyvaza.lib.mine.relation.VisitActivity");
        ROUTES.put("VisitMeActivity", "com.cyvaza.lib.mine.relation.VisitMeActivity");
        ROUTES.put("MyContactedListActivity", "com.cyvaza.lib.mine.relation.MyContactedListActivity");
        ROUTES.put("LoveEncourageActivity", "com.cyvaza.lib.mine.love.LoveEncourageActivity");
        // lib-mine: the contacts page (the message tab's contacts button, the mine tab's row)
        ROUTES.put("ContactsActivity", "com.cyvaza.lib.mine.relation.ContactsActivity");
        // lib-mine: the charm board (the mine tab's row)
        ROUTES.put("CharmActivity", "com.cyvaza.lib.mine.charm.activity.CharmActivity");
        // search: the chat page's settings (JYChatRoomActivity.setting)
        ROUTES.put("ChatSettingActivity", "com.cyvaza.libs.im.setting.activity.ChatSettingActivity");
        // lib-mine: the photo frame page (the mine tab's row, the chat settings)
        ROUTES.put("PhotoFrameActivity", "com.cyvaza.lib.mine.photoframe.PhotoFrameActivity");
        // lib-mine: the gift mall (the mine tab's row)
        ROUTES.put("GiftMallListActivity", "com.cyvaza.lib.giftmall.mall.GiftMallListActivity");
        // social-a: the match tab's newbie task layers (JYCardStackFragment.openNewbieTask)
        ROUTES.put("NewbieTask1Activity", "com.cyvaza.match.ui.NewbieTask.NewbieTask1Activity");
        ROUTES.put("NewbieTask2Activity", "com.cyvaza.match.ui.NewbieTask.NewbieTask2Activity");
        ROUTES.put("NewbieTask3Activity", "com.cyvaza.match.ui.NewbieTask.NewbieTask3Activity");
        // social-d: the phone binding page, where the phone row of one's own page goes (com/cyvaza/bindphone's is another version)
        ROUTES.put("BindPhoneActivity", "com.cyvaza.libs.login.BindPhoneActivity");
        // sdk: the push settings, where the video date's confirm dialog sends its "open push" (VCConfirmDateDialog)
        ROUTES.put("SettingPush", "com.cyvaza.libs.setting.PushSettingActivity");
        // libs-more: the mine page's setting icon, its dating status row, the square's video rows
        ROUTES.put("Lib_Setting", "com.cyvaza.libs.setting.SettingActivity");
        ROUTES.put("SettingDateStatus", "com.cyvaza.libs.setting.DateStatusActivity");
        ROUTES.put("MomentVideoPreview", "com.cyvaza.libs.txvideo.shortvideo.JYLMomentVideoPreviewActivity");
        // libs-more: the photo editor, where the album page sends a picked photo ("srcPath")
        ROUTES.put("FUPhotoEdit", "com.cyvaza.libs.txvideo.faceunity.activity.FUPhotoEditActivity");
        // sdk: the video date's invite page, where the refused date's dialog invites again (VCAgainInviteDialog)
        ROUTES.put("InviteLaunchActivity", "com.cyvaza.sdk.vc.invite.InviteLaunchActivity");
        // social-c: the true words main page, page 208000 (the discover tab's true words tile)
        ROUTES.put("TrueWordsMainActivity", "com.cyvaza.truewords.TrueWordsMainActivity");
        // social-b: the youplus "my moments" page, page 345010 (the moment messages' right button)
        ROUTES.put("MineMomentActivity", "com.cyvaza.youplus.moment.activity.MineMomentActivity");
        // social-b: the youplus moments, page 345009 (MainActivity's "优选瞬间")
        ROUTES.put("MomentActivity", "com.cyvaza.youplus.moment.activity.MomentActivity");
        // re-detail: the v1 moment detail (extras "did", "isShowKeyboard"), page 255000, under the name the profile rows open it by
        ROUTES.put("DynamicDetail", "com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity");
        // re-detail: the v1 publish page, page 254000
        ROUTES.put("ReleaseDynamicActivity", "com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity");
        // routes: the fate search, page 246000 (the find-the-fate page opens it by class)
        ROUTES.put("SearchFateActivity", "com.cyvaza.findthefate.SearchFateActivity");
        // routes: the moments' notices, page 253000 (re's fate circle's notice bar, which sends no extras)
        ROUTES.put("DynamicNotice", "com.cyvaza.lib.square.v1.dynamic.activity.DynamicNoticeActivity");
        // re-circle: part re's fate circle, page 249000 (the discover tab's tile "缘分")
        ROUTES.put("FateCircleActivity", "com.cyvaza.re.ui.activity.fatecircle.FateCircleActivity");
        // profile: one's own info and verifications (the verified pages' "go verify" items), the own
        // home page's tabs, which part re's fragment container shows alone (see intent)
        ROUTES.put("MyInfoFragment", "com.cyvaza.re.ui.activity.profile.fragment.MyInfoFragment");
        ROUTES.put("MyAuthFragment", "com.cyvaza.re.ui.activity.profile.fragment.MyAuthFragment");
    }

    /** 页面编号 -> 跳转名。 */
    private static final Map<Integer, String> CODES = new HashMap<>();

    static {
        // 网页，参数 url
        CODES.put(289000, "JY_WebBrowser");
        CODES.put(330001, "UPlusChatActivity");
        // social-b: the adventure page's tabs
        CODES.put(207012, "AdventureOfferReward");
        CODES.put(207013, "AdventureSeekReward");
        CODES.put(207001, "AdventureOnlookers");
        CODES.put(207002, "AdventureMine");
        // social-c: the true words main page
        CODES.put(208000, "TrueWordsMainActivity");
        // social-c: the vote home, page 303000 (its own page_id; the discover tab's vote tile)
        CODES.put(303000, "JY_Vote");
        // social-b: the youplus "my moments" page
        CODES.put(345010, "MineMomentActivity");
        CODES.put(345009, "MomentActivity");
        // the contacts page, page 132001 (the reminder picker's "add closer" when it lists nobody)
        CODES.put(132001, "ContactsActivity");
        // re-detail: the moment detail (re's route 255000, whose own copy stays listed; the record preview's comment button)
        CODES.put(255000, "DynamicDetail");
        // re-detail: the publish page (re's route 254000, whose own copy stays listed)
        CODES.put(254000, "ReleaseDynamicActivity");
        // routes: the built copies of pages that re's route table names in a copy not in the build
        // (its discover rows, the group members' profile, the fate page's search button)
        CODES.put(162000, "JY_Cupid");
        CODES.put(163000, "JY_Miss");
        CODES.put(106000, "JY_Profile");
        CODES.put(246000, "SearchFateActivity");
        CODES.put(253000, "DynamicNotice");
        // re-circle: the fate circle (the discover tab's tile "缘分")
        CODES.put(249000, "FateCircleActivity");
    }

    /**
     * The page class name that name maps to, or null when the table has no such name. A name of
     * digits is a page code.
     */
    public static String getClassName(String name) {
        if (name != null && name.matches("\\d+")) {
            String byCode = CODES.get(Integer.parseInt(name));
            return byCode == null ? null : ROUTES.get(byCode);
        }
        return ROUTES.get(name);
    }

    /**
     * An Intent for the page that name maps to, or null when the table has no such name.
     */
    public static Intent intent(Context context, String name) {
        String className = getClassName(name);
        if (className == null) {
            Log.w(TAG, "no route for " + name);
            return null;
        }
        if (className.startsWith("com.cyvaza.re.") && className.endsWith("Fragment")) {
            // part re's fragment container (page 131000) shows the fragment its extra "fragment" names
            return new Intent().setClassName(context, "com.cyvaza.re.ui.activity.ContentActivity").putExtra("fragment", className);
        }
        return new Intent().setClassName(context, className);
    }

    /**
     * Starts intent from context; a context that is not an Activity starts it in a new task.
     * Returns false when the page is not found.
     */
    public static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "page not found: " + intent.getComponent());
            return false;
        }
    }
}
