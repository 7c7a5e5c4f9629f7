package syvelio.mage.jump.jumper;

import android.content.Context;

import syvelio.mage.jump.config.JumpConfig;

public interface Jumper {

    void setConfig(JumpConfig config);

    void jump(Context context);
}
