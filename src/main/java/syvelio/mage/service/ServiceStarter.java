package syvelio.mage.service;

public class ServiceStarter {
}
