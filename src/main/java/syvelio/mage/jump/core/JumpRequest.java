package syvelio.mage.jump.core;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.JumpBuilder;

/**
 * A jump being built: {@link JumpBuilder} whose addParams keeps this type for callers that hold it.
 */
public class JumpRequest extends JumpBuilder {

    public JumpRequest(String name) {
        super(name);
    }

    public JumpRequest(Class<?> target) {
        super(target);
    }

    public JumpRequest(int pageCode) {
        super(pageCode);
    }

    @Override
    public JumpRequest addParams(JumpParams params) {
        super.addParams(params);
        return this;
    }
}
