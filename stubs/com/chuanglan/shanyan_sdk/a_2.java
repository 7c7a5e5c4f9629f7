// Stand-in for the one-key login SDK's manager under the shortened names that the one-key login
// screen calls (chuanglan shanyan; carrier sign-in is not rebuilt). a(false, open, login) opens no
// authorisation page: it tells `open` "not available" (a code other than 1000), so the screen goes
// on to the app's own code login. The page settings a(ui, landscape), the action listener a(l),
// c() (close the page), d(visible) (its loading view) and e() (drop the listeners) have no page to
// act on.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.d.h;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Object uiConfig, Object landscapeUiConfig) {
    }

    public void a(com.chuanglan.shanyan_sdk.d.a_2 actionListener) {
    }

    public void a(boolean landscape, h openListener, g loginListener) {
        openListener.a(OneKeyLoginManager.CODE_NOT_AVAILABLE, OneKeyLoginManager.NOT_AVAILABLE);
    }

    public void c() {
    }

    public void d(boolean visible) {
    }

    public void e() {
    }
}
