package syvelio.mage.display;

public class DensityUtils {
}
