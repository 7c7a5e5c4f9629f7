/*
 * Handles links that carry a non-empty "go_13". A jumper is created for that value and given a
 * DataPack whose first item is always the link itself. The target comes from "link_13", falling
 * back to "link". A valid URL is copied into the link under "url", while a JSON string becomes a
 * second data item. Links without "go_13" go on down the chain.
 */
package com.cyvaza.libs.framework.golink;

import android.content.Context;
import android.webkit.URLUtil;

import syvelio.mage.jump.data.DataPack;
import syvelio.mage.jump.jumper.ActivityJumper2;
import syvelio.mage.jump.jumper.JumperFactory;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLinkChain;
import com.welveto.lib_golink.chain.Chain;
import com.welveto.lib_golink.chain.Interceptor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：跳转拦截器
 */
public class JumpInterceptor implements Interceptor {

    @Override
    public boolean intercept(Chain chain) {

        GoLinkChain goLinkChain = ((GoLinkChain) chain);

        Context context = goLinkChain.getContext();
        JSONObject link = goLinkChain.getLink();

        try {
            //得到go_13的值
            String go = JsonUtil.getString("go_13", link);
            if (!StringUtil2.isEmpty(go)) {
                //得到link_13的值，没有则取link的值
                String link_13 = JsonUtil.getString("link_13", link);
                // Fallback: for example {"go_13":"x","link":"{...}"} with no "link_13" uses the
                // "link" value.
                if (StringUtil2.isEmpty(link_13)) {
                    link_13 = JsonUtil.getString("link", link);
                }

                //执行跳转
                ActivityJumper2 jumper = JumperFactory.create(go);

                //第一包数据肯定是link本身
                ArrayList<JSONObject> data = new ArrayList<>();
                data.add(link);

                //判断数据包是什么类型
                if (!StringUtil2.isEmpty(link_13)) {
                    // The URL test runs first, so a valid URL is never parsed as JSON. A string
                    // that is neither adds nothing, and the jumper gets only the link.
                    if (URLUtil.isValidUrl(link_13)) {
                        // This changes the same object already added as the first data item, so
                        // the jumper sees "url" in it.
                        link.put("url", link_13);
                    } else if (JsonUtil.isJson(link_13)) {
                        // A parse failure here goes to the catch, which sends the link on to the
                        // next interceptor without jumping.
                        data.add(new JSONObject(link_13));
                    }
                }

                DataPack dataPack = new DataPack(data);
                jumper.setDataPack(dataPack);
                jumper.jump(context);

                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //先要看看有没有其他拦截器要消费这个跳转链接
        return chain.proceed(context, link);
    }
}
