package syvelio.mage.jump.data;

import org.json.JSONObject;

import java.util.List;

import syvelio.mage.jump.config.JumpConfig;

/**
 * The data packs of a go-link, each put on the jump's intent as {@link JumpConfig} does.
 */
public class DataPack extends JumpConfig {

    public DataPack(List<JSONObject> sources) {
        super(sources);
    }
}
