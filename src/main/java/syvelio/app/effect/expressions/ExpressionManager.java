package syvelio.app.effect.expressions;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import syvelio.app.effect.expressions.classify.model.Expression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the app's expression set. {@link #init} loads it from the asset {@value #ASSET}: a JSON
 * object with "pattern" (optional) and "expressions", each {mappingText, resourceId | fileUri,
 * classifyName}. Without the asset the set is empty and expression texts stay plain text.
 */
public class ExpressionManager {

    public static final String ASSET = "expressions/expressions.json";

    private static final ExpressionManager INSTANCE = new ExpressionManager();

    private final ExpressionConfig config = new ExpressionConfig();
    private boolean loaded = false;

    public static ExpressionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        try (InputStream in = context.getAssets().open(ASSET)) {
            load(readAll(in));
        } catch (IOException e) {
            // no expression set shipped
        }
    }

    /** Replaces the set with the one in json (the asset's format). */
    public synchronized void load(String json) {
        config.getExpressions().clear();
        try {
            JSONObject root = new JSONObject(json);
            config.setPattern(root.optString("pattern", ExpressionConfig.DEFAULT_PATTERN));
            JSONArray items = root.optJSONArray("expressions");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Expression expression = new syvelio.app.effect.expressions.classify.bean.AEExpressionClassify();
                expression.setMappingText(item.optString("mappingText"));
                expression.setResourceId(item.optString("resourceId"));
                expression.setFileUri(item.optString("fileUri"));
                expression.setClassifyName(item.optString("classifyName"));
                expression.setPattern(config.getPatternString());
                config.getExpressions().add(expression);
            }
        } catch (org.json.JSONException e) {
            config.getExpressions().clear();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public ArrayList<Expression> getExpressions() {
        return config.getExpressions();
    }

    /** The expression set and pattern, under each name the app's callers use. */
    public ExpressionConfig getConfig() { return config; }
    public ExpressionConfig getPatternConfig() { return config; }
    public ExpressionConfig getDefaultPackage() { return config; }
    public ExpressionConfig getExpressionProvider() { return config; }
    public ExpressionConfig getExpressionRule() { return config; }
    public ExpressionConfig getExpressionSource() { return config; }
    public ExpressionConfig getProvider() { return config; }
    public ExpressionConfig getSettings() { return config; }
}
