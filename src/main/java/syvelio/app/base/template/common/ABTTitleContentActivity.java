package syvelio.app.base.template.common;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.app.base.template.universal.ABUniversalActivity;

/**
 * A screen of a title area above a content area. The screen's parameters (its intent's extras, as
 * JSON) arrive first, then the subclass fills the title area and the content area, in the hooks
 * under whichever names it uses.
 */
public abstract class ABTTitleContentActivity extends ABUniversalActivity {

    private FrameLayout titleLayout;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onPageCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new FrameLayout(this) {
            // the title area is as tall as its views want (a title view inflated without a parent
            // has lost its own height), so the content area below gets the rest of the screen
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        };
        contentLayout = new FrameLayout(this);
        root.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        JSONObject params = paramsOf(getIntent() == null ? null : getIntent().getExtras());
        onServerInfoReceived(params);
        handleJson(params);

        initTitle(savedInstanceState);
        onCreateTitleLayout(titleLayout);
        onCreateTitle(titleLayout);
        initTitleLayout(titleLayout);
        onCreateTitleBar(titleLayout);
        initTitle(titleLayout);
        addBannerView(titleLayout);
        // the title hooks under the other names the screens use
        loadBanner(titleLayout);
        fillTitleLayout(titleLayout);
        buildTitleLayout(titleLayout);
        initTopBar(titleLayout);
        createTopView(titleLayout);
        onCreateTopBanner(titleLayout);
        initTitleView(titleLayout);
        addTopBanner(titleLayout);
        initTitleBar(titleLayout);
        buildTitle(titleLayout);
        createTitleBar(titleLayout);
        onCreateContentLayout(contentLayout);
        initContentLayout(contentLayout);
        onCreateContentView(contentLayout);
        onCreateContent(contentLayout);
        addScoreView(contentLayout);
        // the content hooks under the other names the screens use
        loadContent(contentLayout);
        fillContentLayout(contentLayout);
        buildContentLayout(contentLayout);
        initContentView(contentLayout);
        createContentView(contentLayout);
        addContent(contentLayout);
        initContent(contentLayout);
        buildContent(contentLayout);
        createContent(contentLayout);
        afterCreate(savedInstanceState);
    }

    /** The title and content hooks under the hot lists' names. */
    public void createTitleBar(FrameLayout titleLayout) {
    }

    public void createContent(FrameLayout contentLayout) {
    }

    /** Before the screen is created, and after it is built. */
    public void beforeCreate(Bundle savedInstanceState) {
    }

    public void afterCreate(Bundle savedInstanceState) {
    }

    /** Once the screen exists, before its title and content are built; then before the title. */
    public void onPageCreate(Bundle savedInstanceState) {
    }

    public void initTitle(Bundle savedInstanceState) {
    }

    /** The title hook under the maimai info page's name. */
    public void initTitle(FrameLayout titleLayout) {
    }

    /** Listens for this local broadcast action (heard in onReceiveBroadcast). */
    public void addReceiverAction(String... actions) {
        registerBroadcastActions(actions);
    }

    /** The title area takes its content's height and the content area the rest. */
    public void initLayoutRatio() {
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** The colour behind the title and content areas. */
    public void setPageBackground(int color) {
        ((View) contentLayout.getParent()).setBackgroundColor(color);
    }

    /** The screen's status bar style ({@link #initStatusBar}), under the names the screens use. */
    public void initWindowStyle() {
        initStatusBar();
    }

    public void initPageStyle() {
        initStatusBar();
    }

    /** The title part, under the name the charm page's region list fills. */
    public void onCreateTitle(FrameLayout titleLayout) {
    }

    public void initWindow() {
        initStatusBar();
    }

    public void initPage() {
        initStatusBar();
    }

    private static JSONObject paramsOf(Bundle extras) {
        JSONObject json = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                try {
                    json.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }

    public FrameLayout getTitleLayout() {
        return titleLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /** Title-content screens hear their parameters (handleJson) once their layout is made. */
    @Override
    public void parseParams(JSONObject params) {
    }

    public void onServerInfoReceived(JSONObject params) {
    }

    @Override
    public void handleJson(JSONObject params) {
        onJsonResult(params);
    }

    /** The screen's parameters under the other names the screens use. */
    public void onJsonResult(JSONObject params) {
        handleData(params);
    }

    public void handleData(JSONObject params) {
        onResult(params);
    }

    public void onResult(JSONObject params) {
        onLoginResult(params);
    }

    public void onLoginResult(JSONObject params) {
    }

    public void onCreateTitleLayout(FrameLayout titleLayout) {
    }

    /** The title and content hooks under the names the sesame credit screens use. */
    public void buildTitle(FrameLayout titleLayout) {
    }

    public void buildContent(FrameLayout contentLayout) {
    }

    public void initTitleLayout(FrameLayout titleLayout) {
    }

    public void onCreateTitleBar(FrameLayout titleLayout) {
    }

    public void onCreateContentLayout(FrameLayout contentLayout) {
    }

    public void initContentLayout(FrameLayout contentLayout) {
    }

    public void onCreateContentView(FrameLayout contentLayout) {
    }

    public void onCreateContent(FrameLayout contentLayout) {
    }

    public void addBannerView(FrameLayout titleLayout) {
    }

    public void addScoreView(FrameLayout contentLayout) {
    }

    public void loadBanner(FrameLayout titleLayout) {
    }

    public void fillTitleLayout(FrameLayout titleLayout) {
    }

    public void buildTitleLayout(FrameLayout titleLayout) {
    }

    public void initTopBar(FrameLayout titleLayout) {
    }

    public void createTopView(FrameLayout titleLayout) {
    }

    public void onCreateTopBanner(FrameLayout titleLayout) {
    }

    public void initTitleView(FrameLayout titleLayout) {
    }

    public void addTopBanner(FrameLayout titleLayout) {
    }

    public void initTitleBar(FrameLayout titleLayout) {
    }

    public void loadContent(FrameLayout contentLayout) {
    }

    public void fillContentLayout(FrameLayout contentLayout) {
    }

    public void buildContentLayout(FrameLayout contentLayout) {
    }

    public void initContentView(FrameLayout contentLayout) {
    }

    public void createContentView(FrameLayout contentLayout) {
    }

    public void addContent(FrameLayout contentLayout) {
    }

    public void initContent(FrameLayout contentLayout) {
    }
}
