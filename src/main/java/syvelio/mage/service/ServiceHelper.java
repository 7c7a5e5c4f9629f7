package syvelio.mage.service;

public class ServiceHelper {
}
