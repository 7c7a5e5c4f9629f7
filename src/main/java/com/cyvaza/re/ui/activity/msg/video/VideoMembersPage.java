package com.cyvaza.re.ui.activity.msg.video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The video date types of the video entry page (VideoMembersRequest), each with the members who joined it. */
public class VideoMembersPage {

    public Items items = new Items();

    public static class Items {
        public ArrayList<Item> items = new ArrayList<Item>();
    }

    public static class Item {
        public int type;
        public String name;
        public String desc;
        public int members;
    }

    public static VideoMembersPage fromJson(JSONArray rows) {
        VideoMembersPage page = new VideoMembersPage();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Item item = new Item();
            item.type = row.optInt("type");
            item.name = row.optString("name");
            item.desc = row.optString("desc");
            item.members = row.optInt("members");
            page.items.items.add(item);
        }
        return page;
    }
}
