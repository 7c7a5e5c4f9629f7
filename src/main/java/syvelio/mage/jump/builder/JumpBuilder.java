package syvelio.mage.jump.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import syvelio.mage.jump.JumpRoutes;

/**
 * 按跳转名打开路由表中的页面，put 的参数放进 Intent
 */
public class JumpBuilder {

    private final String name;
    private final Bundle extras = new Bundle();

    public JumpBuilder(String name) {
        this.name = name;
    }

    public JumpBuilder put(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * A name that the route table lacks opens nothing.
     */
    public void go(Context context) {
        Intent intent = JumpRoutes.intent(context, name);
        if (intent != null) {
            intent.putExtras(extras);
            JumpRoutes.start(context, intent);
        }
    }
}
