/*
 * Posts a credit-upgrade request for the logged-in user and turns the JSON reply into a
 * ProfileSection that is handed to a success lambda. requestUpgrade builds the request with the
 * current login token and detail parameters, binds it to the given activity and attaches a
 * CreditUpgradeCallback. The callback parses the data object into the section and its groups of
 * entries. Each non-data outcome (result code, toast, error, failure) calls failData with no
 * arguments, so the server's message text never reaches the caller.
 */
package com.cyvaza.lib.profile.request

import syvelio.app.base.activities.ABActivity
import syvelio.mage.json.JsonUtil
import com.cyvaza.lib.profile.bean.ProfileSection
import com.cyvaza.lib.profile.bean.ProfileSection.ProfileSectionGroup
import com.cyvaza.lib.profile.bean.ProfileSection.ProfileSectionGroup.ProfileSectionEntry
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONException
import org.json.JSONObject

class CreditUpgradeRequest {
    /**
     * 请求数据
     */
    fun requestUpgrade(
        activity: ABActivity,
        success: (ProfileSection) -> Unit,
        failData: () -> Unit
    ) {
        // The token is read from LoginCache when this method runs, not when the reply arrives.
        RequestFactory.postWithAgent()
            .setRequestDesc("提升信用分")
            .bind(activity)
            .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/upgradeCredit")
            .addParam("token", LoginCache.getTokenValue())
            .addDetailParams()
            .withCallbackLogged(CreditUpgradeCallback(success, failData))
    }

    /**
     * Keeps the caller's two lambdas and routes each server outcome to one of them.
     */
    class CreditUpgradeCallback(
        private val success: (ProfileSection) -> Unit,
        private val failData: () -> Unit
    ) : ResponseCallback() {

        override fun onResultData(
            resultCode: Int,
            message: String,
            dataJson: JSONObject,
            originJson: JSONObject
        ) {
            try {
                val section = ProfileSection()
                // Top-level JSON keys are stored under fields with other names, for example
                // cpDescription into header and cpAdvance into total. Keep both sides in step when
                // the reply format changes.
                section.rank = JsonUtil.getInt("creditPoints", dataJson)
                section.header = JsonUtil.getString("cpDescription", dataJson)
                section.hint = JsonUtil.getString("cpBackgroundColor", dataJson)
                section.total = JsonUtil.getInt("cpAdvance", dataJson)
                section.desc = JsonUtil.getString("cpaDescription", dataJson)
                section.label = JsonUtil.getString("cpaBackgroundColor", dataJson)
                section.tip = JsonUtil.getString("cpEvaluate", dataJson)
                // Each element of cpItems becomes one ProfileSectionGroup in server order. An
                // empty array yields an empty list, not a null one.
                val items = JsonUtil.getJsonArray(
                    dataJson,
                    "cpItems"
                )
                val list = ArrayList<ProfileSectionGroup>()
                for (i in 0 until items.length()) {
                    val json = items[i] as JSONObject
                    val group = ProfileSectionGroup()
                    group.name = JsonUtil.getString("title", json)
                    group.code = JsonUtil.getString("right", json)
                    val entries = ArrayList<ProfileSectionEntry>()
                    val entryItems = JsonUtil.getJsonArray(
                        json,
                        "items"
                    )
                    for (j in 0 until entryItems.length()) {
                        val entryJson = entryItems[j] as JSONObject
                        val entry = ProfileSectionEntry()
                        // Entry fields take differently named keys: icon goes into key, name into
                        // value, right into unit, eventId into url, and the jump object into
                        // extra.
                        entry.key = JsonUtil.getString("icon", entryJson)
                        entry.value = JsonUtil.getString("name", entryJson)
                        entry.unit = JsonUtil.getString("right", entryJson)
                        entry.url = JsonUtil.getString("eventId", entryJson)
                        entry.extra = JsonUtil.getJsonObject(
                            entryJson,
                            "jump"
                        )
                        entries.add(entry)
                    }
                    group.entries = entries
                    list.add(group)
                }
                section.groups = list
                // success runs only after every group is built, so the caller never sees a partly
                // filled section.
                success(section)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onResultCode(
            resultCode: Int,
            s: String,
            jsonObject: JSONObject,
            requestId: Int
        ) {
            // Any non-success result code drops the message and the reply, and reports through
            // failData.
            failData()
        }

        /**
         * The toast, error and failure paths show nothing themselves; each only calls failData, so
         * any message to the user is up to the caller.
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
