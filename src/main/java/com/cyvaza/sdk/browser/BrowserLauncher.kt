/*
 * Opens the browser screen through the router under a fixed route name, and hands out the browser
 * fragment for embedding. The three open overloads build the same request and differ only in what
 * starts it: an activity, a fragment or a plain context. Each writes the url and any native
 * parameters both as flat extras and into a Bundle passed as the argument extra.
 */
package com.cyvaza.sdk.browser

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import syvelio.mage.jump.builder.ActivityJumper2

import com.cyvaza.sdk.browser.ui.fragment.BrowserX5Fragment

object BrowserLauncher {

    private const val ROUTE_NAME = "browser_1001"

    /** The browser's router (BrowserRouter.create), as the sesame pages start it. */
    @JvmStatic
    fun create(): BrowserRouter = BrowserRouter.create()

    /**
     * Returns a new fragment instance on each call.
     */
    fun createFragment(): BrowserX5Fragment {
        return BrowserX5Fragment()
    }

    @JvmOverloads
    fun open(activity: Activity, url: String, nativeParams: Map<String, String>? = null) {
        val bundle = Bundle()
        bundle.putString("url", url)
        val jump = ActivityJumper2
            .create(ROUTE_NAME)
            .putExtra("argument", bundle as Parcelable)
            .putExtra("url", url)
        // Null nativeParams adds nothing, and a key named url replaces the url already stored in
        // the bundle.
        if (nativeParams != null) {
            for ((key, value) in nativeParams) {
                jump.putExtra(key, value)
                bundle.putString(key, value)
            }
        }
        jump.go(activity)
    }

    /**
     * Same request as the activity overload, started from a fragment.
     */
    @JvmOverloads
    fun open(fragment: Fragment, url: String, nativeParams: Map<String, String>? = null) {
        val bundle = Bundle()
        bundle.putString("url", url)
        val jump = ActivityJumper2
            .create(ROUTE_NAME)
            .putExtra("argument", bundle as Parcelable)
            .putExtra("url", url)
        if (nativeParams != null) {
            for ((key, value) in nativeParams) {
                jump.putExtra(key, value)
                bundle.putString(key, value)
            }
        }
        jump.go(fragment)
    }

    /**
     * Same request again, started from any Context.
     */
    @JvmOverloads
    fun open(context: Context, url: String, nativeParams: Map<String, String>? = null) {
        val bundle = Bundle()
        bundle.putString("url", url)
        val jump = ActivityJumper2
            .create(ROUTE_NAME)
            .putExtra("argument", bundle as Parcelable)
            .putExtra("url", url)
        if (nativeParams != null) {
            for ((key, value) in nativeParams) {
                jump.putExtra(key, value)
                bundle.putString(key, value)
            }
        }
        jump.go(context)
    }

}
