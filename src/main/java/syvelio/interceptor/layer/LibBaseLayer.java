package syvelio.interceptor.layer;

import android.app.Dialog;
import android.content.Context;

/**
 * 拦截层的基类：盖在页面上的弹层
 */
public class LibBaseLayer extends Dialog {

    public LibBaseLayer(Context context, int themeResId) {
        super(context, themeResId);
    }
}
