/*
 * Parses a weekly group topic message into command, room id and text, plus a map from topic id to
 * its total that is rebuilt on every parse.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职责：群组，每周话题
 */

    public class ChatGroupWeekTopicProtocol extends SocketProtocol {

        private String action = "com.cyvaza.re.action.group.weektopic";

        public int command;
        public long roomId;
        public String message;

        public Map<String, Integer> topicTotals;

        @Override
        public SocketProtocol parse(JSONObject object) {
            this.command    = object.optInt("cmd");
            this.roomId     = object.optLong("roomid");
            this.message    = object.optString("msg");
            // LinkedHashMap keeps the topics array order; a repeated id keeps its first position
            // but takes the last total, e.g. a=3, b=5, a=7 gives {a=7, b=5}. A missing totals
            // counts as 0, and the topics array must be present with object entries.
            topicTotals     = new LinkedHashMap<>();
            JSONArray array = object.optJSONArray("topics");
            JSONObject topicObject;
            for (int i = 0; i < array.length(); i++){
                topicObject = array.optJSONObject(i);
                topicTotals.put(topicObject.optString("id"), topicObject.optInt("totals"));
            }
            return this;
        }

        @Override
        public String getAction() {
            return this.action;
        }
    }
