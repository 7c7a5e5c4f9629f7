package com.cyvaza.libs.framework.dialog.json;

import android.app.Activity;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.api.LinkHandler;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按跳链中的JSON弹出对话框：title、content 与两个按钮（button 数组，每项 button_content 为文字、
 * level_type 为标签、link 为点击后打开的golink）
 */
public class JsonDialogAction implements LinkHandler {

    @Override
    public void handle(Activity context, JSONObject webModel) {
        DialogConfig config = new DialogConfig();
        config.setTitle(webModel.optString("title"));
        config.setContent(webModel.optString("content"));
        List<DialogButton> buttons = new ArrayList<>();
        final List<JSONObject> links = new ArrayList<>();
        JSONArray array = webModel.optJSONArray("button");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            DialogButton button = new DialogButton();
            button.setType(item.optString("button_content"));
            button.setTag(item.optString("level_type"));
            button.setText("");
            buttons.add(button);
            links.add(item.optJSONObject("link"));
        }
        config.setButtons(buttons);
        new CommonDialog(context, config, new CommonDialog.ActionListener() {
            @Override
            public void onLeftClick(DialogButton leftItem) {
                open(context, links, 0);
            }

            @Override
            public void onRightClick(DialogButton rightItem) {
                open(context, links, 1);
            }
        }).show();
    }

    private static void open(Activity context, List<JSONObject> links, int index) {
        if (index < links.size() && links.get(index) != null) {
            GoLink.open(context, links.get(index));
        }
    }
}
