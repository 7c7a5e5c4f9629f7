/*
 * Fetches the logged-in user's credit page and parses it into an OtherProfileInfo with one
 * OtherProfileItem per element of cpItems. requestMyCredit posts to the myCredit endpoint with the
 * login token and attaches a MyCreditCallback. The callback fills the top-level score fields and
 * then branches on each item's layout value. Layout 1 reads three nested blocks (profile,
 * authentication with entries, photos with photo items), and any other layout reads a flat list of
 * evaluation options. success receives the whole object once every item is parsed; every other
 * outcome calls failData.
 */
package com.cyvaza.lib.profile.request

import syvelio.app.base.activities.ABActivity
import syvelio.mage.json.JsonUtil
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem.OtherProfileExtra
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem.OtherProfileGroup
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem.OtherProfileGroup.OtherProfileGroupEntry
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem.OtherProfileOption
import com.cyvaza.lib.profile.bean.OtherProfileInfo.OtherProfileItem.OtherProfileTag
import com.cyvaza.lib.profile.bean.ProfileBase.ProfileBaseItem
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONException
import org.json.JSONObject

class MyCreditRequest {

    /**
     * 请求数据
     */
    fun requestMyCredit(
        activity: ABActivity,
        success: (OtherProfileInfo) -> Unit,
        failData: () -> Unit
    ) {
        // The token is read when this method runs; the reply is handled later by MyCreditCallback.
        RequestFactory.postWithAgent()
            .setRequestDesc("我的信用分")
            .bind(activity)
            .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/myCredit")
            .addParam("token", LoginCache.getTokenValue())
            .addDetailParams()
            .withCallbackLogged(MyCreditCallback(success, failData))
    }

    class MyCreditCallback(
        private val success: (OtherProfileInfo) -> Unit,
        private val failData: () -> Unit
    ) : ResponseCallback() {

        override fun onResultData(
            resultCode: Int,
            message: String,
            dataJson: JSONObject,
            originJson: JSONObject
        ) {
            // Parsing is all or nothing. Any JSONException skips success and the caller receives
            // failData instead.
            try {
                //用户自己的信息
                val info = OtherProfileInfo()
                // Top-level JSON keys are stored under fields with other names, for example
                // cpDescription into nickname and cpBackgroundImage into job. Keep both sides in
                // step when the reply format changes.
                info.score = JsonUtil.getInt("creditPoints", dataJson)
                info.level = JsonUtil.getInt("cpLimit", dataJson)
                info.nickname = JsonUtil.getString("cpDescription", dataJson)
                info.avatar = JsonUtil.getString("cpEvaluateDescription", dataJson)
                info.city = JsonUtil.getString("cpColor", dataJson)
                info.job = JsonUtil.getString("cpBackgroundImage", dataJson)
                // Unlike the JsonUtil reads, this uses JSONObject.getDouble, which throws when
                // cpOverPercent is missing or not a number, so every reply must carry that key.
                info.rating = dataJson.getDouble("cpOverPercent")
                info.signature = JsonUtil.getString("cpDataExplain", dataJson)
                info.note = JsonUtil.getString("cpBackgroundColor", dataJson)
                //分组信息
                val list = ArrayList<OtherProfileItem>()
                val items = JsonUtil.getJsonArray(dataJson, "cpItems")
                for (i in 0 until items.length()) {
                    val current = items[i] as JSONObject
                    val item = OtherProfileItem()
                    // layout is read first because it decides which nested blocks are parsed
                    // below.
                    item.position = JsonUtil.getInt("layout", current)
                    item.title = JsonUtil.getString("name", current)
                    // Like cpOverPercent, starRating goes through getDouble, so it must be present
                    // and numeric in every item, whatever its layout.
                    item.price = current.getDouble("starRating")
                    item.minValue = JsonUtil.getInt("basicPoints", current)
                    item.maxValue = JsonUtil.getInt("totalPoints", current)
                    item.currentValue = JsonUtil.getInt("currentPoints", current)
                    item.labelText = JsonUtil.getString("bottom", current)
                    // Only layout 1 fills extra, group and tag. An item with layout 2, for
                    // example, leaves those null and fills options instead, while a layout 1 item
                    // leaves options null.
                    if (item.position == 1) {
                        // The profile object maps onto OtherProfileExtra, with eventId going into
                        // link and the jump object into payload.
                        val profile = JsonUtil.getJsonObject(current, "profile")
                        val extra = OtherProfileExtra()
                        extra.description = JsonUtil.getString("subtitle", profile)
                        extra.name = JsonUtil.getString("title", profile)
                        extra.color = JsonUtil.getString("right", profile)
                        extra.link = JsonUtil.getString("eventId", profile)
                        extra.enabled = JsonUtil.getBoolean("isDone", profile)
                        extra.payload = JsonUtil.getJsonObject(profile, "jump")
                        item.extra = extra
                        // The authentication object becomes an OtherProfileGroup whose entries
                        // come from its items array, kept in server order.
                        val authentication = JsonUtil.getJsonObject(current, "authentication")
                        val group = OtherProfileGroup()
                        group.name = JsonUtil.getString("title", authentication)
                        group.type = JsonUtil.getString("subtitle", authentication)
                        group.summary = JsonUtil.getString("right", authentication)
                        val entries = ArrayList<OtherProfileGroupEntry>()
                        val entryItems = JsonUtil.getJsonArray(
                            authentication, "items"
                        )
                        for (j in 0 until entryItems.length()) {
                            val entryJson = entryItems[j] as JSONObject
                            val entry = OtherProfileGroupEntry()
                            entry.key = JsonUtil.getString("icon", entryJson)
                            entry.value = JsonUtil.getString("name", entryJson)
                            entry.unit = JsonUtil.getString("right", entryJson)
                            // isDone is stored as flagged, separate from the eventId kept in url.
                            entry.flagged = JsonUtil.getBoolean("isDone", entryJson)
                            entry.extra = JsonUtil.getJsonObject(
                                entryJson, "jump"
                            )
                            entry.url = JsonUtil.getString("eventId", entryJson)
                            entries.add(entry)
                        }
                        group.entries = entries
                        // The photos object becomes an OtherProfileTag. Its items become
                        // ProfileBaseItem photos, with photoURL in title, photoCorner in subtitle,
                        // isAvatar in visible and photoUnder in content.
                        val photos = JsonUtil.getJsonObject(current, "photos")
                        val tag = OtherProfileTag()
                        tag.name = JsonUtil.getString("title", photos)
                        tag.code = JsonUtil.getString("subtitle", photos)
                        tag.hint = JsonUtil.getString("right", photos)
                        tag.icon = JsonUtil.getString("eventId", photos)
                        tag.highlighted = JsonUtil.getBoolean("isDone", photos)
                        tag.extra = JsonUtil.getJsonObject(photos, "jump")
                        val photoEntries = ArrayList<ProfileBaseItem>()
                        val photoItems = JsonUtil.getJsonArray(photos, "items")
                        for (j in 0 until photoItems.length()) {
                            val photoJson = photoItems[j] as JSONObject
                            val photo = ProfileBaseItem()
                            photo.title = JsonUtil.getString("photoURL", photoJson)
                            photo.subtitle = JsonUtil.getString("photoCorner", photoJson)
                            photo.visible = JsonUtil.getBoolean("isAvatar", photoJson)
                            photo.content = JsonUtil.getString("photoUnder", photoJson)
                            photoEntries.add(photo)
                        }
                        tag.options = photoEntries
                        item.tag = tag
                        group.entries = entries
                        item.group = group
                    } else {
                        // Layouts other than 1 read items as evaluation options. isBad goes into
                        // checked and isDone into required, so both flags come from the server for
                        // each option.
                        val options = ArrayList<OtherProfileOption>()
                        val optionItems = JsonUtil.getJsonArray(current, "items")
                        for (j in 0 until optionItems.length()) {
                            val optionJson = optionItems[j] as JSONObject
                            val option = OtherProfileOption()
                            option.checked = JsonUtil.getBoolean("isBad", optionJson)
                            option.code = JsonUtil.getString("evaluation", optionJson)
                            option.name = JsonUtil.getString("name", optionJson)
                            option.hint = JsonUtil.getString("right", optionJson)
                            option.required = JsonUtil.getBoolean("isDone", optionJson)
                            option.tip = JsonUtil.getString("eventId", optionJson)
                            option.extra = JsonUtil.getJsonObject(optionJson, "jump")
                            options.add(option)
                        }
                        item.options = options
                    }
                    // Items are appended in server order, whatever their layout.
                    list.add(item)
                }
                info.items = list
                // success gets the complete object only after the loop ends, never a partial list.
                success(info)
            } catch (e: JSONException) {
                e.printStackTrace()
                failData()
            }
        }

        override fun onResultCode(
            resultCode: Int,
            s: String,
            jsonObject: JSONObject,
            requestId: Int
        ) {
            // A non-success result code reports through failData without passing on the code or
            // the message.
            failData()
        }

        /**
         * The toast, error and failure callbacks show nothing themselves; each only calls
         * failData.
         */
        override fun showToast(s: String) {
            failData()
        }

        override fun showError(s: String) {
            failData()
        }

        override fun showFailure(s: String) {
            failData()
        }
    }
}
