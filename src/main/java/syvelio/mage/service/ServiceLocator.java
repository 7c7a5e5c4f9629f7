package syvelio.mage.service;

public class ServiceLocator {
}
