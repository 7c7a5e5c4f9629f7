package syvelio.app.base.template.universal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.app.base.activities.ABActivity;
import syvelio.framework.statusbar.StatusBarHelper;

/**
 * Base screen of the app: local broadcasts in (as {@link #onReceiveBroadcast}) and out, and the
 * window helpers the screens call.
 */
public abstract class ABUniversalActivity extends ABActivity {

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        onReceiveBroadcast(action, intent);
    }

    public void onReceiveBroadcast(String action, Intent intent) {
        onMessageReceived(action, intent);
    }

    public void onMessageReceived(String action, Intent intent) {
        onActionReceived(action, intent);
    }

    public void onActionReceived(String action, Intent intent) {
        onReceiveAction(action, intent);
    }

    public void onReceiveAction(String action, Intent intent) {
        onReceivedBroadcast(action, intent);
    }

    /** The same broadcast, under the names the auth and live room screens and the moment gallery override. */
    public void onReceivedBroadcast(String action, Intent intent) {
        onBroadcastReceive(action, intent);
    }

    public void onBroadcastReceive(String action, Intent intent) {
        onLocalBroadcast(action, intent);
    }

    public void onLocalBroadcast(String action, Intent intent) {
    }

    public void registerLocalBroadcast(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerActions(String[] actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcast(String... actions) {
        registerBroadcastActions(actions);
    }

    /** Listens for these local broadcast actions, as registerBroadcastActions does. */
    public void registerMessageActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcastAction(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerAction(String... actions) {
        registerBroadcastActions(actions);
    }

    /** The page's id for statistics, as the opening jump gave it ("" when none). */
    public String getPageId() {
        return getPageInfo() == null || getPageInfo().getPageId() == null ? "" : getPageInfo().getPageId();
    }

    /** Called with the page's configuration when a subclass loads one (handed on to handleRouter too). */
    public void onConfigLoaded(JSONObject config) {
        handleRouter(config);
    }

    /** The route (JSON) handed to the page; a page that acts on one overrides it. */
    public void handleRouter(JSONObject router) {
    }

    /** Dark status bar icons, for the light bar these screens colour with setStatusBarColor. */
    /** initStatusBar, under the name the image cropper calls. */
    public void applyStatusBarStyle() {
        initStatusBar();
    }

    public void initStatusBar() {
        StatusBarHelper.applyStyle(this, StatusBarHelper.STYLE_DARK_ICONS);
    }

    /** Before the page sets its content view: the status bar in the page's style. */
    public void prepareContentView() {
        initStatusBar();
    }

    public void setupStatusBar() {
        initStatusBar();
    }

    /** The template's views of a page that sets its own content: the status bar in its style. */
    public void initTemplateViews() {
        initStatusBar();
    }

    /** The page's window style: the status bar's ({@link #initStatusBar}). */
    public void initWindowStyle() {
        initStatusBar();
    }

    /** A JSON answer handed to the page; a page that reads one overrides it. */
    public void onJsonReceived(JSONObject json) {
    }

    /** Data handed to the page as JSON; a page that takes some overrides this or handleParams. */
    public void onJsonDataReceived(JSONObject data) {
        handleParams(data);
    }

    public void handleParams(JSONObject params) {
    }

    /** Frees what a page holds (an animation, a player); a page that holds some overrides it. */
    public void releaseResources() {
    }

    /** The page is going away (it is destroyed); a page that lets go of something overrides it. */
    public void onActivityExit() {
    }

    @Override
    protected void onDestroy() {
        onActivityExit();
        super.onDestroy();
    }

    /** The light status bar's dark icons, as initStatusBar, under the name the love page calls. */
    public void setStatusBarLightMode() {
        initStatusBar();
    }

    public void setStatusBarColor(int color) {
        StatusBarHelper.setStatusBarColor(this, color);
    }

    /** Lays the screen out under a transparent status bar (the search pages, before their content). */
    public void applyTranslucentStatusBar() {
        StatusBarHelper.setTransparentStatusBar(this);
    }

    /** {@link #dispatchJump} under the name the search banner's profile row calls. */
    public void openLink(JSONObject link) {
        dispatchJump(link);
    }

    public void setNavigationBarTransparent() {
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public void setFullScreen() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideNavigationBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private boolean templateMode = true;
    private boolean recreated;

    /** Whether the page was re-created from saved state (its parameters come from that state). */
    public boolean isRecreated() {
        return recreated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        recreated = savedInstanceState != null;
        beforeSetContent(savedInstanceState);
        super.onCreate(savedInstanceState);
        JSONObject params = new JSONObject();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    params.put(key, String.valueOf(extras.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        parseParams(params);
        afterSetContent(savedInstanceState);
    }

    /** Hooks around the page's creation (before it and after its parameters are read). */
    public void beforeSetContent(Bundle savedInstanceState) {
    }

    public void afterSetContent(Bundle savedInstanceState) {
    }

    /** The page's jump parameters (its intent's extras, as text), once, as the page is created. */
    public void parseParams(JSONObject params) {
        handleJson(params);
    }

    /** The page's jump parameters, under the name the screens override. */
    public void handleJson(JSONObject params) {
        onReceiveParams(params);
    }

    /** handleJson under the name the video chat's pages override. */
    public void onReceiveParams(JSONObject params) {
    }
    private boolean pageVisible;

    /** Whether the page is laid out in the universal template; subclasses that lay out their own content turn it off. */
    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
    }

    public boolean isTemplateMode() {
        return templateMode;
    }

    /** The page's busy indicator; a page with status views shows its loading status instead. */
    public void showLoading2() {
        showLoading();
    }

    public void hideLoading2() {
        hideLoading();
    }

    /** Runs an action ({"go": ...}) that a server answer or a tapped item carries. */
    public void handleAction(JSONObject params) {
        dispatchJump(params);
    }

    /** The page has come to the front (called by {@link #dispatchPageResume}). */
    public void onPageVisible() {
    }

    /** The page in front is resumed: it becomes visible. */
    public void dispatchPageResume() {
        pageVisible = true;
        onPageVisible();
        onActivityResumed();
    }

    public void dispatchPagePause() {
        pageVisible = false;
        onActivityPaused();
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    /** The view of the given id under parent (a part inflated apart from the page). */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    /** Listens for a local broadcast action ({@link #registerBroadcast}). */
    public void addBroadcastAction(String... actions) {
        registerBroadcast(actions);
    }

    /** Template hooks of the SDK pages (the flash chat's bases): their views, their data, and a data result. */
    public void onInitViews() {
    }

    public void onInitData() {
    }

    public void onDataResult(org.json.JSONObject resultObj) {
    }

    /** The page has been paused (called by {@link #dispatchPagePause}; the old live pages' name). */
    public void onActivityPaused() {
    }

    /** The page has been resumed (called by {@link #dispatchPageResume}; the old live pages' name). */
    public void onActivityResumed() {
    }

    /** A page's data answer (the credit page overrides it and reads its own request). */
    public void handleData(JSONObject jsonObject) {
    }
}
