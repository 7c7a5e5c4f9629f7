/*
 * Turns a JSON string into a flat, serializable record of one hongbao's state: the sender's
 * profile, status, amount, code, caught flag, text fields and an optional list of users. The
 * static parse method fills the fields, and callers then read the public fields directly.
 */
package com.cyvaza.framework.hongbao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongbaoStatus implements Serializable
{
    public long senderUid;
    public String senderSex;
    public String senderNickname;
    public String senderAvatarUrl;
    public String senderShortnote;
    public int status;
    public String amount;
    public List<HongbaoUser> users;
    public String hbCode;
    public int caught;
    public String desc;
    public String wish;
    public int total;
    public int count;
    public String title;


    /**
     * Builds a new instance from str, and new JSONObject throws JSONException when str is not
     * valid JSON. The opt getters fall back to 0, false or the empty string for missing keys, so
     * an absent scalar field is not an error. The input is expected to carry a sender object.
     */
    public static HongbaoStatus parse(String str) throws JSONException
    {
        HongbaoStatus status = new HongbaoStatus();
        JSONObject obj = new JSONObject(str);

        JSONObject sender = obj.optJSONObject("sender");
        status.senderUid = sender.optLong("uid");
        status.senderSex = sender.optString("sex");
        status.senderNickname = sender.optString("nickname");
        status.senderAvatarUrl = sender.optString("avatarUrl");
        status.senderShortnote = sender.optString("shortnote");

        status.status = obj.optInt("status");
        status.amount = obj.optString("amount");

        // users stays null unless the key is present, so callers must tell a missing list apart
        // from an empty one.
        if (obj.has("users"))
        {
            List<HongbaoUser> users = new ArrayList<HongbaoUser>();
            JSONArray usersArray = obj.optJSONArray("users");
            for (int i = 0; i < usersArray.length(); i++)
            {
                HongbaoUser user = new HongbaoUser();
                JSONObject userObj = usersArray.optJSONObject(i);
                user.price = userObj.optInt("price");
                // amount mirrors price, so a user entry with price 88 also gets amount 88.
                user.amount = user.price;
                user.time = userObj.optString("time");
                user.uid = userObj.optLong("uid");
                user.nickname = userObj.optString("nickname");
                user.sex = userObj.optString("sex");
                user.avatarUrl = userObj.optString("avatarUrl");
                user.shortnote = userObj.optString("shortnote");
                user.max = userObj.optBoolean("max");

                users.add(user);
            }
            status.users = users;
        }

        // The JSON key is the lowercase hbcode, while the field is hbCode.
        status.hbCode = obj.optString("hbcode");
        status.caught = obj.optInt("caught");
        status.desc = obj.optString("desc");
        status.wish = obj.optString("wish");


        return status;
    }

}
