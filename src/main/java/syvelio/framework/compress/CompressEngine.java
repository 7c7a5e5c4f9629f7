package syvelio.framework.compress;

import java.io.File;

/** {@link ImageCompressor} from one file into another, under the name some callers use. */
public class CompressEngine extends ImageCompressor {
    public CompressEngine(File source, File target) {
        super(source, target);
    }
}
