package syvelio.app.base.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

import syvelio.app.base.page.LoadingDialog;
import syvelio.app.base.page.PageInfo;
import syvelio.framework.activity.MageActivity;

/**
 * Base screen of the app layer: the page identity that statistics report (page id, name and
 * source, and the id of the page it was opened from, all handed on by the opening jump as
 * extras), and the busy indicator shown while a request runs.
 */
public class ABActivity extends MageActivity {

    public static final String EXTRA_PAGE_ID = "page_id";
    public static final String EXTRA_PAGE_NAME = "page_name";
    public static final String EXTRA_PAGE_CODE = "page_code";
    public static final String EXTRA_PRE_PAGE_ID = "pre_page_id";
    public static final String EXTRA_PAGE_SOURCE = "page_source";

    private LoadingDialog loadingDialog;

    /** getPageInfo, under the name the profile page reads. */
    public PageInfo getPageTrackInfo() {
        return getPageInfo();
    }

    /** The page identity given by the opening jump, or null when it gave none. */
    public PageInfo getPageInfo() {
        Intent intent = getIntent();
        if (intent == null || (!intent.hasExtra(EXTRA_PAGE_ID) && !intent.hasExtra(EXTRA_PAGE_NAME))) {
            return null;
        }
        return new PageInfo(intent.getStringExtra(EXTRA_PAGE_ID), intent.getStringExtra(EXTRA_PAGE_NAME),
                intent.getStringExtra(EXTRA_PAGE_CODE));
    }

    /**
     * The page's statistics name, for callers outside the page (the profile page's fragment). Its
     * parameters are none: screens that name themselves declare their own bare getPageName (the
     * login screens', protected), which is theirs alone and not this one.
     */
    public String getPageName(Object... none) {
        PageInfo info = getPageInfo();
        return info == null ? "" : info.getPageName();
    }

    public String getPrePageId() {
        return extra(EXTRA_PRE_PAGE_ID);
    }

    public String getPageSource() {
        return extra(EXTRA_PAGE_SOURCE);
    }

    private String extra(String key) {
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public String getStringById(int resId) {
        return getString(resId);
    }

    public int getColorById(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public android.graphics.drawable.Drawable getDrawableById(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public void showToastRes(int resId, int duration) {
        showToast(getString(resId), duration);
    }

    public void showToastMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToastMessage(String message, int duration) {
        showToast(message, duration);
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /** The busy indicator with a message under it. */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /** Holds the screen busy while a request for it runs. */
    public void pauseHost() {
        showLoading();
    }

    public void resumeHost() {
        hideLoading();
    }

    /** Opens the app link ({"go": ...}) that a server answer carries, through the app's link route. */
    /** Runs a jump protocol ({"go": ...}), as {@link #dispatchJump}. */
    public void jumpByProtocol(JSONObject jump) {
        dispatchJump(jump);
    }

    /** {@link #dispatchJump} under the name the nearby rows' rank sign calls. */
    public void handleJump(JSONObject jump) {
        dispatchJump(jump);
    }

    public void dispatchJump(JSONObject jump) {
        GoLink.open(this, jump);
    }

    /** {@link #showLoading}, under the name the moment video page calls. */
    public void showLoading2() {
        showLoading();
    }

    /** {@link #hideLoading}, under the name the moment video page calls. */
    public void hideLoading2() {
        hideLoading();
    }

    /** A server answer that reached the screen: the app link it carries ({"go": ...}), if any, is opened. */
    public void handleResult(JSONObject result) {
        if (result != null && result.has("go")) {
            dispatchJump(result);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /** A JSON message (a jump: "go" and "link") that reaches the screen; the live pages dispatch it. */
    public void onJsonMessage(JSONObject json) {
    }

    /** {@link #onJsonMessage}, under the name the other live version's pages take it by. */
    public void onReceiveMessage(JSONObject json) {
        onJsonMessage(json);
    }

    /** {@link #getColorById}, under the name the media browser calls. */
    public int getColorCompat(int resId) {
        return getColorById(resId);
    }
}
