package syvelio.mage.f;

public class DensityUtil {
}
