package syvelio.mage.service;

public class ServiceDispatcher {
}
