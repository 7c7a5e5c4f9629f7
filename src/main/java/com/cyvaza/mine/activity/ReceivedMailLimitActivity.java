/*
 * Lets the user choose whether received mail is limited and, when it is, shows and edits the match
 * conditions that apply. onCreate reads the cached UserInfo, sets the two check icons and the
 * condition block from its mailLimit, and fills the condition texts. Clicking either option row
 * only changes the local limitState and the icons; the edit buttons open JY_PickDialog pickers
 * whose listeners hold this activity. The banner save button either submits limitState alone or
 * saves extraParams first, and a successful save writes limitState into the cached profile before
 * the page closes.
 */
package com.cyvaza.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.tasks.settings.MailSettingsSaveTask;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callback.UserUpdateListener;
import com.cyvaza.mine.presenter.MailLimitSubmitTask;
import com.cyvaza.plist.core.PlistManager;
import com.cyvaza.utils.DrawableUtils;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.log.Logger;

/**
 * Implements SaveResultView for the settings save task, UserUpdateListener for the match-condition
 * update results, and BannerCallback plus OnClickListener for the page's own banner and views.
 */
public class ReceivedMailLimitActivity extends JY_Activity implements BannerCallback, View.OnClickListener, UserUpdateListener, SaveResultView {

    /**
     * 限制收信,并需要设置限制的条件。
     */
    public static final String CONDITION_LIMITED = "1";
    /**
     * 不限制收信
     */
    public static final String CONDITION_NOT_LIMITED = "0";

    /**
     * Cached user read in onCreate; onClick and refreshConditionText read matchCondition from it,
     * and onUpdateUserBackSuccess reloads it from UserCache if it is null before merging updates
     * into it.
     */
    UserInfo userInfo;

    // 收信限制的布局
    private RelativeLayout limitLayout;
    // 不限制收信
    private RelativeLayout notLimitedLayout;
    // 限制收信的按钮
    private ImageView limitIcon;
    // 不限制收信的按钮
    private ImageView notLimitedIcon;
    // 收信限制的状态
    private String limitState;
    // 择偶条件的布局
    private LinearLayout conditionLayout;

    /**
     * Display fields for each match condition, written only by refreshConditionText.
     */
    TextView matchAgeText;
    TextView matchHeightText;
    TextView matchEducationText;
    TextView matchLocationText;
    TextView matchMarriageText;
    TextView matchPhotoText;
    TextView matchCreditText;

    /**
     * Edit buttons; onClick tells them apart by view id and opens the matching picker.
     */
    private TextView updateAgeButton;
    private TextView updateHeightButton;
    private TextView updateEducationButton;
    private TextView updateLocationButton;
    private TextView updateMarriageButton;
    private TextView updatePhotoButton;
    private TextView updateCreditButton;

    /**
     * Condition fields to save with MailSettingsSaveTask; it starts as an empty object, and
     * onBannerClick treats null or length 0 as nothing changed and submits only the limit state.
     */
    JSONObject extraParams = new JSONObject();

    /**
     * 提交收信限制设置
     */
    private void submitLimit() {
        // Sends the current limitState through MailLimitSubmitTask; it is reached from the banner
        // save, from both user-update callbacks and from the unlock broadcast.
        new MailLimitSubmitTask(this).submit(limitState);
    }

    /**
     * 刷新择偶条件，显示文字
     */
    private void refreshConditionText() {

        // Wording depends on which bounds equal the string "0": only max set gives e.g. "35" plus
        // the below-age suffix, only min gives "25" plus the above-age suffix, both "0" gives the
        // age label plus the no-limit label, otherwise a range such as 25, age, to, 35, age.
        StringBuilder ageBuilder = new StringBuilder();
        ageBuilder.delete(0, ageBuilder.length());
        if ("0".equals(userInfo.matchCondition.ageMin) && !"0".equals(userInfo.matchCondition.ageMax)) {
            ageBuilder.append(userInfo.matchCondition.ageMax);
            ageBuilder.append(getString(R.string.jy_below_age));
        } else if (!"0".equals(userInfo.matchCondition.ageMin) && "0".equals(userInfo.matchCondition.ageMax)) {
            ageBuilder.append(userInfo.matchCondition.ageMin);
            ageBuilder.append(getString(R.string.jy_above_age));
        } else if ("0".equals(userInfo.matchCondition.ageMin) && "0".equals(userInfo.matchCondition.ageMax)) {
            ageBuilder.append(getString(R.string.jy_profile_age) + getResources().getString(R.string.jy_no_limited));
        } else {
            ageBuilder.append(userInfo.matchCondition.ageMin);
            ageBuilder.append(getString(R.string.jy_age));
            ageBuilder.append(getString(R.string.jy_to));
            ageBuilder.append(userInfo.matchCondition.ageMax);
            ageBuilder.append(getString(R.string.jy_age));
        }
        matchAgeText.setText(ageBuilder.toString());

        StringBuilder heightBuilder = new StringBuilder();
        heightBuilder.delete(0, heightBuilder.length());
        // Same four cases as age; a full range such as min "160", max "175" becomes "160", to,
        // "175" and the height unit once, at the end only.
        if ("0".equals(userInfo.matchCondition.heightMin) && !"0".equals(userInfo.matchCondition.heightMax)) {
            heightBuilder.append(userInfo.matchCondition.heightMax);
            heightBuilder.append(getString(R.string.jy_below_height));
        } else if (!"0".equals(userInfo.matchCondition.heightMin) && "0".equals(userInfo.matchCondition.heightMax)) {
            heightBuilder.append(userInfo.matchCondition.heightMin);
            heightBuilder.append(getString(R.string.jy_above_height));
        } else if ("0".equals(userInfo.matchCondition.heightMin) && "0".equals(userInfo.matchCondition.heightMax)) {
            heightBuilder.append(getString(R.string.jy_profile_height) + getString(R.string.jy_no_limited));
        } else {
            heightBuilder.append(userInfo.matchCondition.heightMin);
            heightBuilder.append(getString(R.string.jy_to));
            heightBuilder.append(userInfo.matchCondition.heightMax);
            heightBuilder.append(getResString(R.string.jy_height_unit));
        }
        matchHeightText.setText(heightBuilder.toString());

        // The education code is turned into a display name through PlistManager list 133; when the
        // lookup yields the not-written label, the text falls back to the education label plus the
        // no-limit label.
        String matchEduStr = PlistManager.getInstance().getName(133, userInfo.matchCondition.education);
        if (getString(R.string.jy_not_write).equals(matchEduStr)) {
            matchEduStr =
                getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
        }
        matchEducationText.setText(matchEduStr);

        // Province and city are looked up separately; both unwritten shows the location no-limit
        // text, province only shows the province plus the no-limit label, and any other mix
        // concatenates both looked-up names.
        String provStr =
            PlistManager.getInstance().getLocationName(100, userInfo.matchCondition.province);
        String cityStr =
            PlistManager.getInstance().getLocationName(101, userInfo.matchCondition.city);
        if (getString(R.string.jy_not_write).equals(provStr) && getString(R.string.jy_not_write).equals(cityStr)) {
            matchLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
        } else if (!getString(R.string.jy_not_write).equals(provStr) && getString(R.string.jy_not_write).equals(cityStr)) {
            matchLocationText.setText(provStr + getString(R.string.jy_no_limited));
        } else {
            matchLocationText.setText(provStr + cityStr);
        }

        // Marriage, photo and credit follow the education pattern with their own list ids and
        // labels.
        String marriageStr = PlistManager.getInstance().getName(132, userInfo.matchCondition.marriage);
        if (getString(R.string.jy_not_write).equals(marriageStr)) {
            marriageStr =
                getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
        }
        matchMarriageText.setText(marriageStr);

        String photoString = PlistManager.getInstance().getName(135, userInfo.matchCondition.photo);
        if (getString(R.string.jy_not_write).equals(photoString)) {
            photoString = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
        }
        matchPhotoText.setText(photoString);

        String creditStr = PlistManager.getInstance().getName(131, userInfo.matchCondition.creditRating);
        if (getString(R.string.jy_not_write).equals(creditStr)) {
            creditStr = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
        }
        matchCreditText.setText(creditStr);

    }

    /**
     * 保存修改过的择偶条件
     */
    private void saveSettings() {
        // Passes this activity as the SaveResultView, so the outcome arrives in onSaveFailed or
        // onSaveSucceeded, and the progress dialog is driven through needShowProgress and
        // needDismissProgress.
        new MailSettingsSaveTask(this).save(this, extraParams);
    }

    @Override
    public void onSaveFailed() {
        // The page stays open after a failure, so limitState and any edits remain for another
        // save.
        ToastUtils.show(R.string.jy_fatecircle_save_image_fail, false);
    }

    @Override
    public void onSaveSucceeded() {
        // On success limitState is written into the cached user's profile JSON under key "265",
        // applied back to the user and saved, so the cache reflects the chosen state.
        ToastUtils.show(R.string.jy_fatecircle_save_image_success, true);
        try {
            UserInfo infoSaved = UserCache.getUser();
            JSONObject jsonObjectSaved = new JSONObject(infoSaved.profileJson);

            jsonObjectSaved.put("265", limitState);

            ProfileUtils.applyProfileJson(infoSaved, jsonObjectSaved.toString());
            UserCache.saveUser(infoSaved);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        finish();
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onClick(View v) {
        // The two option rows act as a radio pair: the chosen one gets the primary-tinted check,
        // the other a transparent one, the condition block is shown or hidden, and limitState is
        // set; nothing is sent until the banner save.
        int viewId = v.getId();
        if (viewId == R.id.limit_layout) {
            conditionLayout.setVisibility(View.VISIBLE);
            limitIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.colorPrimary));
            notLimitedIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.transparent));
            limitState = CONDITION_LIMITED;
        } else if (viewId == R.id.not_limited_layout) {
            conditionLayout.setVisibility(View.GONE);
            notLimitedIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.colorPrimary));
            limitIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.transparent));
            limitState = CONDITION_NOT_LIMITED;
        } else if (viewId == R.id.update_match_age) {
            // The left column starts at ProfileUtils.getAgeOptions(18) and the right column at the
            // current minimum, so upper choices follow the lower bound; ageMin must parse as an
            // int or parseInt throws NumberFormatException.
            String[] sources = ProfileUtils.getAgeOptions(18);
            String[] targets = ProfileUtils.getAgeOptions(Integer.parseInt(userInfo.matchCondition.ageMin));
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_age), new MatchAgePickListener(this));
            dialog.showLinkedColumns(sources, targets, userInfo.matchCondition.ageMin, userInfo.matchCondition.ageMax);
        } else if (viewId == R.id.update_match_height) {
            // userInfo is reloaded from the cache when null, then heightMin, which must parse as
            // an int, seeds the right column while the left column starts at 130.
            if (userInfo == null) {
                userInfo = UserCache.getUser();
            }
            String[] sources = ProfileUtils.getHeightOptions(130);
            String[] targets = ProfileUtils.getHeightOptions(Integer.parseInt(userInfo.matchCondition.heightMin));
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_height), new MatchHeightPickListener(this));
            dialog.showDoubleColumnMapped(sources, targets, userInfo.matchCondition.heightMin, userInfo.matchCondition.heightMax);
        } else if (viewId == R.id.update_match_education) {
            // Single-column pickers list every name in the plist list and preselect the position
            // of the current value's name found by JY_PickDialog.indexOf.
            String[] sources = ProfileUtils.toNameArray(PlistManager.getInstance().getItems(133));
            int idx = JY_PickDialog.indexOf(sources, PlistManager.getInstance().getName(133, userInfo.matchCondition.education));
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_education), new MatchEducationPickListener(this));
            dialog.showSingleColumnAt(sources, idx);
        } else if (viewId == R.id.update_match_location) {
            // The location picker gets the stored province and city codes and builds its columns
            // from them.
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_location), new MatchLocationPickListener(this));
            dialog.showPlistColumns(userInfo.matchCondition.province, userInfo.matchCondition.city);
        } else if (viewId == R.id.update_match_marriage) {
            String[] sources = ProfileUtils.toNameArray(PlistManager.getInstance().getItems(132));
            int index = JY_PickDialog.indexOf(sources, PlistManager.getInstance().getName(132, userInfo.matchCondition.marriage));
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_marriage), new MatchMarriagePickListener(this));
            dialog.showSingleColumnAt(sources, index);
        } else if (viewId == R.id.update_match_photo) {
            String[] sources = ProfileUtils.toNameArray(PlistManager.getInstance().getItems(135));
            int index = JY_PickDialog.indexOf(sources, PlistManager.getInstance().getName(135, userInfo.matchCondition.photo));
            JY_PickDialog dialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_have_avatar), new MatchPhotoPickListener(this));
            dialog.showSingleColumnAt(sources, index);
        } else if (viewId == R.id.update_match_credit) {
            String[] sources = ProfileUtils.toNameArray(PlistManager.getInstance().getItems(131));
            int index = JY_PickDialog.indexOf(sources, PlistManager.getInstance().getName(131, userInfo.matchCondition.creditRating));
            JY_PickDialog dialog =
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_credit), new MatchCreditPickListener(this));
            dialog.showSingleColumnAt(sources, index);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the findViewById calls below, which search it.
        View pageView = View.inflate(this, R.layout.jy_mine_activity_received_mail_limit, null);
        setContentView(pageView);

        // The banner's right text is the save action; its clicks reach onBannerClick by view id.
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, pageView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setRightText(R.string.jy_save);
        bannerPresenter.setTitle(R.string.jy_mine_received_mail_limit);

        limitLayout = (RelativeLayout) findViewById(R.id.limit_layout);
        notLimitedLayout = (RelativeLayout) findViewById(R.id.not_limited_layout);
        limitIcon = (ImageView) findViewById(R.id.iv_limit);
        notLimitedIcon = (ImageView) findViewById(R.id.iv_not_limited);

        conditionLayout = (LinearLayout) findViewById(R.id.mate_condition_layout);
        matchAgeText = (TextView) findViewById(R.id.tv_match_age);
        matchHeightText = (TextView) findViewById(R.id.tv_match_height);
        matchEducationText = (TextView) findViewById(R.id.tv_match_education);
        matchLocationText = (TextView) findViewById(R.id.tv_match_location);
        matchMarriageText = (TextView) findViewById(R.id.tv_match_marriage);
        matchPhotoText = (TextView) findViewById(R.id.tv_match_photo);
        matchCreditText = (TextView) findViewById(R.id.tv_match_credit_rating);
        updateAgeButton = (TextView) findViewById(R.id.update_match_age);
        updateHeightButton = (TextView) findViewById(R.id.update_match_height);
        updateEducationButton = (TextView) findViewById(R.id.update_match_education);
        updateLocationButton = (TextView) findViewById(R.id.update_match_location);
        updateMarriageButton = (TextView) findViewById(R.id.update_match_marriage);
        updatePhotoButton = (TextView) findViewById(R.id.update_match_photo);
        updateCreditButton = (TextView) findViewById(R.id.update_match_credit);

        // Only the edit buttons and the two option rows get click handling; the condition texts
        // are display only.
        updateAgeButton.setOnClickListener(this);
        updateHeightButton.setOnClickListener(this);
        updateEducationButton.setOnClickListener(this);
        updateLocationButton.setOnClickListener(this);
        updateMarriageButton.setOnClickListener(this);
        updatePhotoButton.setOnClickListener(this);
        updateCreditButton.setOnClickListener(this);

        limitLayout.setOnClickListener(this);
        notLimitedLayout.setOnClickListener(this);

        // limitState starts from the cached mailLimit; anything other than "1", including null,
        // shows the not-limited state and hides the conditions.
        userInfo = UserCache.getUser();
        limitState = userInfo.mailLimit;

        if (CONDITION_LIMITED.equals(limitState)) {
            limitIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.colorPrimary));
            notLimitedIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.transparent));
            conditionLayout.setVisibility(View.VISIBLE);
        } else {
            notLimitedIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.colorPrimary));
            limitIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(R.drawable.ic_done_white_48dp, R.color.transparent));
            conditionLayout.setVisibility(View.GONE);
        }
        refreshConditionText();

        // The unlock-all action registered here is handled in onBroadcast.
        registerBroadcastActions(new String[] {"com.cyvaza.re.action.unlockall"});
    }

    @Override
    public void onUpdateUserBackFail(String msg) {
        // A failed user update still submits the current limit state.
        submitLimit();
    }

    @Override
    public void onUpdateUserBackSuccess(String code, Map<String, String> responses) {
        // Each returned key and value is merged into the cached profile JSON, applied to userInfo
        // and saved; a JSON error skips the merge, but the texts are still refreshed and the limit
        // submitted.
        try {
            if (userInfo == null) {
                userInfo = UserCache.getUser();
            }
            JSONObject jsonObject = new JSONObject(userInfo.profileJson);
            for (String key : responses.keySet()) {
                jsonObject.put(key, responses.get(key));
            }
            ProfileUtils.applyProfileJson(userInfo, jsonObject.toString());
            UserCache.saveUser(userInfo);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        refreshConditionText();
        submitLimit();
    }


    @Override
    public void onBannerClick(View bannerView, int bannerID) {
        // The left button closes without saving; the right save text picks between the two submit
        // paths.
        if (bannerView.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (bannerView.getId() == R.id.banner_text_right1) {
            // 不限制收信或者没有修改过择偶条件时，只提交收信限制的状态
            if (CONDITION_NOT_LIMITED.equals(limitState) || extraParams == null || extraParams.length() == 0) {
                submitLimit();
            } else {
                // With limiting on and conditions changed, the conditions are saved first;
                // onSaveSucceeded then stores limitState and closes the page.
                saveSettings();
            }
        }
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // The intent's action is compared after the superclass handles the broadcast; an
        // unlock-all broadcast resubmits the current limit state.
        if ("com.cyvaza.re.action.unlockall".equals(intent.getAction())) {
            Logger.log(
                "ACTION_UNLOCK_ALL_CONVERSATION=================", "收信是否符合择偶条件设置 收到服务更新的广播");
            submitLimit();
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
