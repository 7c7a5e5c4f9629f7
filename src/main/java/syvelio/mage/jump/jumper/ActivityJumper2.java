package syvelio.mage.jump.jumper;

import android.content.Context;
import android.content.Intent;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.jump.config.JumpConfig;

/**
 * 按跳转名打开路由表中的页面，配置字段作为参数带过去
 */
public class ActivityJumper2 implements Jumper {

    private final String name;
    private JumpConfig config;

    private ActivityJumper2(String name) {
        this.name = name;
    }

    public static ActivityJumper2 from(String name) {
        return new ActivityJumper2(name);
    }

    public void setDataPack(JumpConfig config) {
        setConfig(config);
    }

    @Override
    public void setConfig(JumpConfig config) {
        this.config = config;
    }

    /**
     * A name that the route table lacks opens nothing.
     */
    @Override
    public void jump(Context context) {
        Intent intent = JumpRoutes.intent(context, name);
        if (intent == null) {
            return;
        }
        if (config != null) {
            config.putExtras(intent);
        }
        JumpRoutes.start(context, intent);
    }
}
