package com.cyvaza.sdk.abtest.golink;

import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.sdk.spi.annotation.Strategy;
import com.cyvaza.sdk.spi.template.IStrategy;
import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.ServiceLoader;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AB实验协议的golink拦截器。
 * 生效策略的跳转表（getTestRouteTables）里有链接的 go 值时，换成表中的跳转名，再交给下一个拦截器；
 * 跳转拦截器在其后的拦截器都不处理时按换过的名字跳转。
 */
public class AbTestGoLinkInterceptor implements Interceptor {

    @Override
    public boolean intercept(Chain chain) {
        GoLinkChain goLinkChain = (GoLinkChain) chain;
        JSONObject link = goLinkChain.getLink();
        String go = link.optString("go");
        // each experiment once: its registered strategies share one effective strategy
        Set<String> caseIds = new LinkedHashSet<>();
        for (IStrategy registered : ServiceLoader.load(IStrategy.class, IStrategy.class.getClassLoader())) {
            Strategy info = registered.getClass().getAnnotation(Strategy.class);
            if (info != null) {
                caseIds.add(info.caseId());
            }
        }
        for (String caseId : caseIds) {
            IStrategy strategy = AbTestManager.getStrategy(caseId);
            HashMap<String, String> table = strategy == null ? null : strategy.getTestRouteTables();
            if (table != null && table.containsKey(go)) {
                try {
                    link.put("go", table.get(go));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return chain.proceed(goLinkChain.getContext(), link);
    }
}
