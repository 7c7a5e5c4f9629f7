package com.cyvaza.mine.presenters;

import androidx.fragment.app.Fragment;

import com.cyvaza.mine.callbacks.MineActionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “超钻会员”：会员权益 memberRightType 的购买，作为会员订单的动作（OrderActivity，会员产品）交给个人中心执行，带上用户、
 * 来源位置和统计事件。
 */
public class ScrollToTopRunnable {

    private final MineActionListener listener;

    public ScrollToTopRunnable(MineActionListener listener) {
        this.listener = listener;
    }

    public void request(Fragment fragment, String uid, int memberRightType, String location, String eventId) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            listener.onItemAction("OrderActivity", new JSONObject().put("productId", "member").put("payWay", "2")
                    .put("uid", uid).put("rightType", memberRightType).put("src", location).put("eventId", eventId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
