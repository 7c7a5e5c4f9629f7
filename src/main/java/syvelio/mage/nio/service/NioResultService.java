package syvelio.mage.nio.service;

public abstract class NioResultService {
}
