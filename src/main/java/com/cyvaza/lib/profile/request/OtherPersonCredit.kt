/*
 * Fetches another user's credit data and turns the JSON reply into a UserProfile.
 * requestOtherPersonCredit builds a request carrying the other user's id as xid and the current
 * login token, and hands it a CreditCallback. The callback reads the top-level credit fields, then
 * turns each cpItems entry into a ProfileSection whose sub-blocks depend on its layout value.
 * success receives the profile only after all parsing finishes; result codes, toasts, errors,
 * failures and any JSONException while parsing all go to failData.
 */
package com.cyvaza.lib.profile.request

import syvelio.app.base.activities.ABActivity
import syvelio.mage.json.JsonUtil
import com.cyvaza.lib.profile.bean.ProfileBase
import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import com.cyvaza.libs.framework.request.params.JYRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state, so each call builds an independent request and one instance can serve several
 * lookups.
 */
class OtherPersonCredit {

    /**
     * activity must be non-null: the !! throws NullPointerException from this call itself, before
     * the callback is attached, so neither success nor failData runs.
     */
    fun requestOtherPersonCredit(
        activity: ABActivity?,
        otherInfoUid: String,
        success: (userProfile: UserProfile) -> Unit,
        failData: () -> Unit
    ) {
        (RequestFactory.postWithAgent().createWithAgent("他人信用请求") as JYRequest)
            .withActivity(activity!!)
            .withUrl(ApiUrls.NAPI_HOST + "Api/Grow/otherPersonCredit")
            .addParam("xid", otherInfoUid)
            .addParam("token", LoginCache.getTokenValue())
            .addDetailParams()
            .withCallbackLogged(CreditCallback(success, failData))
    }

    /**
     * Keeps only the two lambdas; every override below routes into one of them, and any message
     * text passed to the failure overrides is dropped.
     */
    private class CreditCallback(
        private val success: (userProfile: UserProfile) -> Unit,
        private val failData: () -> Unit
    ) : ResponseCallback() {
        override fun onResultData(code: Int, msg: String, data: JSONObject, originData: JSONObject) {
            try {
                val profile = UserProfile()

                // The nested user object fills ProfileExtra with uid as title, nickname as
                // subtitle and avatar as footer, so code reading this profile must use that
                // mapping rather than the field names.
                val user = JsonUtil.getJsonObject(data, "user")
                val extra = UserProfile.ProfileExtra()
                extra.title = JsonUtil.getString("uid", user)
                extra.subtitle = JsonUtil.getString("nickname", user)
                extra.footer = JsonUtil.getString("avatar", user)
                profile.extra = extra

                // The credit summary goes into general UserProfile fields: creditPoints to rank,
                // cpLimit to score, cpDescription to nickname and cpColor to avatarUrl. Readers of
                // nickname and avatarUrl therefore get these cp values, not the user block above.
                profile.rank = JsonUtil.getInt("creditPoints", data)
                profile.score = JsonUtil.getInt("cpLimit", data)
                profile.nickname = JsonUtil.getString("cpDescription", data)
                profile.avatarUrl = JsonUtil.getString("cpColor", data)
                // Unlike the JsonUtil reads, getDouble throws JSONException when cpOverPercent is
                // missing or not numeric. The catch below then reports it through failData.
                profile.distance = data.getDouble("cpOverPercent")
                // Likewise cpDataExplain is stored in birthday, cpBackgroundImage in city and
                // cpBackgroundColor in signature.
                profile.birthday = JsonUtil.getString("cpDataExplain", data)
                profile.city = JsonUtil.getString("cpBackgroundImage", data)
                profile.signature = JsonUtil.getString("cpBackgroundColor", data)

                val sections = ArrayList<UserProfile.ProfileSection>()
                val cpItems = JsonUtil.getJsonArray(data, "cpItems")
                // 0 until length visits indices 0 to length-1, so three entries give 0, 1, 2, and
                // an empty cpItems array leaves sections empty while still reaching success.
                for (index in 0 until cpItems.length()) {
                    val item = cpItems[index] as JSONObject
                    val section = UserProfile.ProfileSection()
                    section.name = JsonUtil.getString("name", item)
                    // starRating also uses the throwing getDouble, so a single entry without a
                    // numeric starRating discards the whole profile and ends in failData.
                    section.starRating = item.getDouble("starRating")
                    section.basicPoints = JsonUtil.getInt("basicPoints", item)
                    section.totalPoints = JsonUtil.getInt("totalPoints", item)
                    section.currentPoints = JsonUtil.getInt("currentPoints", item)
                    section.bottom = JsonUtil.getString("bottom", item)
                    // The entry's eventId is kept in note.
                    section.note = JsonUtil.getString("eventId", item)
                    section.layout = JsonUtil.getInt("layout", item)
                    // Layout 1 carries profile, authentication and photo blocks; other layouts carry evaluation items
                    if (section.layout == 1) {
                        val profileItem = JsonUtil.getJsonObject(item, "profile")
                        val sectionHeader = UserProfile.ProfileSection.SectionHeader()
                        sectionHeader.subtitle = JsonUtil.getString("subtitle", profileItem)
                        sectionHeader.title = JsonUtil.getString("title", profileItem)
                        section.profileTask = sectionHeader

                        val authItem = JsonUtil.getJsonObject(item, "authentication")
                        val sectionAuth = UserProfile.ProfileSection.SectionAuth()
                        sectionAuth.title = JsonUtil.getString("title", authItem)
                        sectionAuth.subtitle = JsonUtil.getString("subtitle", authItem)
                        val authItems = ArrayList<UserProfile.ProfileSection.SectionAuth.SectionAuthItem>()
                        val items_auth = JsonUtil.getJsonArray(authItem, "items")
                        for (index in 0 until items_auth.length()) {
                            val item_item_auth = items_auth[index] as JSONObject

                            val item_auth = UserProfile.ProfileSection.SectionAuth.SectionAuthItem()
                            item_auth.icon = JsonUtil.getString("icon", item_item_auth)
                            item_auth.name = JsonUtil.getString("name", item_item_auth)
                            // The item's content value is stored in right.
                            item_auth.right = JsonUtil.getString("content", item_item_auth)
                            authItems.add(item_auth)
                        }
                        sectionAuth.items = authItems
                        val photoItem = JsonUtil.getJsonObject(item, "photos")
                        val sectionPhotos = UserProfile.ProfileSection.SectionPhotos()
                        sectionPhotos.title = JsonUtil.getString("title", photoItem)
                        sectionPhotos.subtitle = JsonUtil.getString("subtitle", photoItem)
                        val items_photo = ArrayList<ProfileBase.ProfileBaseItem>()
                        val photoItems = JsonUtil.getJsonArray(photoItem, "items")
                        for (index in 0 until photoItems.length()) {
                            val itemPhoto = photoItems.get(index) as JSONObject
                            val photo = ProfileBase.ProfileBaseItem()
                            // Photo keys map as photoCorner to subtitle, isAvatar to visible,
                            // photoUnder to content and photoURL to title.
                            photo.subtitle = JsonUtil.getString("photoCorner", itemPhoto)
                            photo.visible = JsonUtil.getBoolean("isAvatar", itemPhoto)
                            photo.content = JsonUtil.getString("photoUnder", itemPhoto)
                            photo.title = JsonUtil.getString("photoURL", itemPhoto)
                            items_photo.add(photo)
                        }
                        sectionPhotos.photos = items_photo
                        section.photoTask = sectionPhotos

                        sectionAuth.items = authItems
                        section.authTask = sectionAuth
                    } else {
                        // In this branch profileTask, authTask and photoTask stay unset; in the
                        // layout 1 branch evaluations stays unset instead.
                        val items = ArrayList<UserProfile.ProfileSection.SectionOption>()
                        val items1 = JsonUtil.getJsonArray(item, "items")
                        for (index in 0 until items1.length()) {
                            val itemItem = items1.get(index) as JSONObject
                            val sectionOption = UserProfile.ProfileSection.SectionOption()
                            // isBad is stored in visible, evaluation in subtitle and name in
                            // title.
                            sectionOption.visible = JsonUtil.getBoolean("isBad", itemItem)
                            sectionOption.subtitle = JsonUtil.getString("evaluation", itemItem)
                            sectionOption.title = JsonUtil.getString("name", itemItem)
                            items.add(sectionOption)
                        }
                        section.evaluations = items
                    }

                    // A section is added only after its branch has fully parsed, and because
                    // success runs only at the end, no partly built profile ever reaches the
                    // caller.
                    sections.add(section)
                }
                profile.sections = sections

                // Called inside the try, so a JSONException thrown by success itself is also
                // caught and followed by failData.
                success.invoke(profile)
            } catch (exc: JSONException) {
                // The stack trace is only printed; the caller learns nothing about which field
                // failed.
                exc.printStackTrace()
                failData.invoke()
            }

        }

        /**
         * A reported result code also ends in failData, ignoring code, msg, data and originCode.
         */
        override fun onResultCode(code: Int, msg: String, data: JSONObject, originCode: Int) {
            failData.invoke()
        }

        /**
         * Toast, error and failure notices each call failData without using msg, so the caller
         * cannot tell these cases apart.
         */
        override fun showToast(msg: String) {
            failData.invoke()
        }

        override fun showError(msg: String) {
            failData.invoke()
        }

        override fun showFailure(msg: String) {
            failData.invoke()
        }
    }
}
