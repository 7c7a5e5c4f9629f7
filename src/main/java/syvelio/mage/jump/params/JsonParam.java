package syvelio.mage.jump.params;

public class JsonParam {
}
