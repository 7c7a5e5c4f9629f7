/*
 * Fetches the allowed-scheme list from the server and replaces the contents of the shared
 * SchemeWhitelist with it. The response body is parsed as a JSON array of strings. checkResponse
 * accepts every response, so the body always reaches onResponse.
 */
package com.cyvaza.libs.framework.golink.schemelist;

import android.content.Context;

import syvelio.app.base.scheme.SchemeWhitelist;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;

import com.cyvaza.libs.framework.request.FrameworkRequestFactory;
import com.cyvaza.libs.framework.request.params.FrameworkRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SchemeList加载者
 */
public class SchemelistLoader {

    public void loadSchemeWhitelist(Context context) {

        FrameworkRequest request = FrameworkRequestFactory.postWithAgent()
                .setFlag(true)
                .setRequestTag("SchemelistPresenter")
                .setUrl("https://w.service-one.example/w/ad/schemelist.jsp")
                .setRequestDesc("获取被允许跳出APP的scheme白名单");

        request.send(new ResponseCallback() {
            @Override
            public void onResponse(DownloadResult downloadResult, String resultS) {
                try {
                    ArrayList<String> schemeArrayList = new ArrayList<>();
                    // A body that is not a JSON array throws here, before clear runs, so the
                    // previous whitelist is kept.
                    JSONArray jsonArray = new JSONArray(resultS);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString turns numeric elements into text, so they still enter the
                        // list.
                        schemeArrayList.add(jsonArray.getString(i));
                    }

                    // 用新名单替换旧名单
                    SchemeWhitelist.getInstance().clear();
                    SchemeWhitelist.getInstance().addAll(schemeArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean checkResponse(DownloadResult downloadResult, String s) {
                // Returning true passes every body to onResponse, whatever it contains.
                return true;
            }

        });
    }
}
