package syvelio.app.base.template.common;

import android.os.Bundle;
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
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new FrameLayout(this);
        contentLayout = new FrameLayout(this);
        root.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        JSONObject params = paramsOf(getIntent() == null ? null : getIntent().getExtras());
        onServerInfoReceived(params);
        handleJson(params);

        onCreateTitleLayout(titleLayout);
        initTitleLayout(titleLayout);
        onCreateTitleBar(titleLayout);
        addBannerView(titleLayout);
        onCreateContentLayout(contentLayout);
        initContentLayout(contentLayout);
        onCreateContentView(contentLayout);
        onCreateContent(contentLayout);
        addScoreView(contentLayout);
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
    }

    public void onCreateTitleLayout(FrameLayout titleLayout) {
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
}
