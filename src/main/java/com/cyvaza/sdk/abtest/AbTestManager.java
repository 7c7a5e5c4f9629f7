package com.cyvaza.sdk.abtest;

import com.cyvaza.match.ui.abtest.bean.AbTestStrategyBean;
import com.cyvaza.sdk.spi.annotation.Strategy;
import com.cyvaza.sdk.spi.template.IStrategy;

import java.util.ServiceLoader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AB实验：收集服务端下发的实验（addCase），applyCases 生效并保存到本地；
 * 请求失败时 fallbackToLocal 使用上次保存的实验。每次生效版本号加一，观察者据此刷新。
 */
public class AbTestManager {

    private static final String STORE = "sdk_abtest";
    private static final String KEY_CASES = "cases";

    private static SharedPreferences store;
    private static final List<AbTestCase> pending = new ArrayList<>();
    private static final Map<String, AbTestCase> applied = new LinkedHashMap<>();
    private static final MutableLiveData<Integer> version = new MutableLiveData<>(0);

    /**
     * 打开本地存储并使用上次保存的实验
     */
    public static synchronized void init(Context context) {
        store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        fallbackToLocal();
    }

    public static synchronized void resetCases() {
        pending.clear();
    }

    public static synchronized void addCase(AbTestCase abTestCase) {
        pending.add(abTestCase);
    }

    /**
     * 已收集的实验生效（同一实验以后加入的为准）并保存到本地
     */
    public static synchronized void applyCases() {
        applied.clear();
        JSONArray array = new JSONArray();
        for (AbTestCase abTestCase : pending) {
            applied.put(abTestCase.caseId, abTestCase);
        }
        for (AbTestCase abTestCase : applied.values()) {
            try {
                array.put(new JSONObject().put("caseId", abTestCase.caseId)
                        .put("strategyId", abTestCase.strategyId).put("ext", abTestCase.ext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (store != null) {
            store.edit().putString(KEY_CASES, array.toString()).apply();
        }
        publish();
    }

    /**
     * 使用本地保存的实验；没有保存过时没有实验生效
     */
    public static synchronized void fallbackToLocal() {
        applied.clear();
        String saved = store == null ? null : store.getString(KEY_CASES, null);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    AbTestCase abTestCase = new AbTestCase();
                    abTestCase.caseId = item.optString("caseId");
                    abTestCase.strategyId = item.optString("strategyId");
                    abTestCase.ext = item.optString("ext", null);
                    applied.put(abTestCase.caseId, abTestCase);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        publish();
    }

    /**
     * 实验生效版本变化时通知观察者
     */
    public static void observe(LifecycleOwner owner, Observer<Integer> observer) {
        version.observe(owner, observer);
    }

    public static void observeVersion(LifecycleOwner owner, Observer<Integer> observer) {
        observe(owner, observer);
    }

    /**
     * 实验的策略：META-INF/services 中登记的 IStrategy 里属于该实验、编号与生效策略相同的一个；
     * 没有生效的策略或找不到时用默认策略（isDefault），都没有时为 null
     */
    /** The experiment's strategy, as {@link #getStrategy}. */
    public static IStrategy getExperiment(String caseId) {
        return getStrategy(caseId);
    }

    /** The experiment's strategy as a bean with its number, or null (the search rows). */
    public static AbTestStrategyBean getTestBean(String caseId) {
        IStrategy strategy = getStrategy(caseId);
        if (strategy == null) {
            return null;
        }
        return new AbTestStrategyBean(strategy.getClass().getAnnotation(Strategy.class).strategyId());
    }

    /** {@link #getStrategy} under the name the search rows call. */
    public static IStrategy getValue(String caseId) {
        return getStrategy(caseId);
    }

    public static IStrategy getModule(String caseId) {
        return getStrategy(caseId);
    }

    public static synchronized IStrategy getStrategy(String caseId) {
        AbTestCase abTestCase = applied.get(caseId);
        IStrategy fallback = null;
        for (IStrategy strategy : ServiceLoader.load(IStrategy.class, IStrategy.class.getClassLoader())) {
            Strategy info = strategy.getClass().getAnnotation(Strategy.class);
            if (info == null || !info.caseId().equals(caseId)) {
                continue;
            }
            if (abTestCase != null && info.strategyId().equals(abTestCase.strategyId)) {
                return strategy;
            }
            if (info.isDefault()) {
                fallback = strategy;
            }
        }
        return fallback;
    }

    private static void publish() {
        Integer current = version.getValue();
        version.postValue(current == null ? 1 : current + 1);
    }
}
