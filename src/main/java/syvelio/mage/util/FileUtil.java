package syvelio.mage.util;

/**
 * The file helpers of {@link syvelio.mage.utils.FileUtil} under the name some callers use.
 */
public class FileUtil extends syvelio.mage.utils.FileUtil {
}
