package syvelio.mage;

import android.content.Context;

/**
 * The {@link MageContext}: a() gives it, d() its context.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public Context d() {
        return MageContext.getInstance().getContext();
    }
}
