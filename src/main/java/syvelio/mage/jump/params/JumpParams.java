package syvelio.mage.jump.params;

import org.json.JSONObject;

/**
 * The fields of a JSON object as parameters for a jump, as {@link syvelio.mage.jump.JumpParams}.
 */
public class JumpParams extends syvelio.mage.jump.JumpParams {

    public JumpParams(JSONObject fields) {
        super(fields);
    }
}
