/*
 * Turns a server update notice into local broadcasts. Each integer in the "contents" array selects
 * one action: 1 for ads, 2 for services, 3 for web, 4 for tasks. An array of [1,3] therefore sends
 * two broadcasts.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import com.cyvaza.utils.BroadcastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUpdateProtocol extends SocketProtocol {

    @Override
    public SocketProtocol parse(JSONObject obj) {
        JSONArray array = obj.optJSONArray("contents");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // optInt gives 0 for non-numeric entries. Zero, and any value outside 1 to 4, is
                // skipped.
                int type = array.optInt(i);
                if (type == 1) { //广告更新
                    Intent intent = new Intent("com.cyvaza.re.action.ad.update");
                    BroadcastUtils.sendBroadcast(intent);
                } else if (type == 2) { //服务更新
                    Intent intent = new Intent("com.cyvaza.re.action.service.update");
                    BroadcastUtils.sendBroadcast(intent);
                } else if (type == 3) { //web更新
                    Intent intent = new Intent("com.cyvaza.re.action.web.update");
                    BroadcastUtils.sendBroadcast(intent);
                } else if (type == 4) { //任务更新
                    Intent intent = new Intent("com.cyvaza.re.action.task.update");
                    BroadcastUtils.sendBroadcast(intent);
                }
            }
        }
        // No parsed state is kept. All of this protocol's effects are the broadcasts above.
        return this;
    }

    @Override
    public String getAction() {
        return "";
    }

}
