package syvelio.mage.resources;

public class ResourceHelper {
}
