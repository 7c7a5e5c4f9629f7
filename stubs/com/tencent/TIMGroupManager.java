// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
// The groups: live-room (AV chat room) groups that anyone may join; a room id made elsewhere (the
// backend hands them out) becomes known here when it is joined. Only the owner may delete a group or
// silence a member. Every call needs a logged-in user (6014).
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Group> groups = new HashMap<>();
    private int created;

    private static final class Group {
        final String owner;
        final Set<String> members = new HashSet<>();
        final Map<String, Long> silencedUntil = new HashMap<>();

        Group(String owner) {
            this.owner = owner;
        }
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    static String describe(int code) {
        switch (code) {
            case 6001: return "message has no content";
            case 6014: return "not logged in";
            case 6017: return "invalid identifier or user signature";
            case 10007: return "no permission";
            case 10010: return "group does not exist";
            case 10017: return "silenced in this group";
            default: return "error " + code;
        }
    }

    private static String user() {
        return TIMManager.getInstance().getLoginUser();
    }

    /** 0 when the user may speak in the group, else the error code. */
    int checkSpeaker(String groupId, String user) {
        Group group = groups.get(groupId);
        if (group == null) {
            return 10010;
        }
        if (!group.members.contains(user)) {
            return 10007;
        }
        Long until = group.silencedUntil.get(user);
        return until != null && until > System.currentTimeMillis() / 1000 ? 10017 : 0;
    }

    /** Creates a live-room group owned by the logged-in user, who is its first member; answers its id. */
    public void createAVChatroomGroup(String name, TIMValueCallBack<String> callback) {
        if (user().isEmpty()) {
            callback.onError(6014, describe(6014));
            return;
        }
        String id = "@TGS#" + (++created) + "_" + user();
        Group group = new Group(user());
        group.members.add(user());
        groups.put(id, group);
        callback.onSuccess(id);
    }

    /** Joins a live-room group (open to all; an unknown id is taken as a room made elsewhere). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (user().isEmpty() || groupId == null || groupId.isEmpty()) {
            int code = user().isEmpty() ? 6014 : 10010;
            callback.onError(code, describe(code));
            return;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group("");
            groups.put(groupId, group);
        }
        group.members.add(user());
        callback.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = user().isEmpty() ? 6014 : group == null ? 10010 : group.members.remove(user()) ? 0 : 10007;
        if (code != 0) {
            callback.onError(code, describe(code));
        } else {
            callback.onSuccess();
        }
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = user().isEmpty() ? 6014 : group == null ? 10010 : group.owner.equals(user()) ? 0 : 10007;
        if (code != 0) {
            callback.onError(code, describe(code));
            return;
        }
        groups.remove(groupId);
        callback.onSuccess();
    }

    /** The asked members of the group (in a live room, whoever is asked for), with their silence. */
    public void getGroupMembersInfo(String groupId, List<String> users,
                                    TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        Group group = groups.get(groupId);
        if (user().isEmpty() || group == null) {
            int code = user().isEmpty() ? 6014 : 10010;
            callback.onError(code, describe(code));
            return;
        }
        List<TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String member : users == null ? Collections.<String>emptyList() : users) {
            Long until = group.silencedUntil.get(member);
            infos.add(new TIMGroupMemberInfo(member, until == null ? 0 : until));
        }
        callback.onSuccess(infos);
    }

    /** Silences a member for the given seconds (0 lifts it); the owner only. */
    public void modifyGroupMemberInfoSetSilence(String groupId, String member, long seconds, TIMCallBack callback) {
        Group group = groups.get(groupId);
        int code = user().isEmpty() ? 6014 : group == null ? 10010 : group.owner.equals(user()) ? 0 : 10007;
        if (code != 0) {
            callback.onError(code, describe(code));
            return;
        }
        group.silencedUntil.put(member, System.currentTimeMillis() / 1000 + Math.max(0, seconds));
        callback.onSuccess();
    }
}
