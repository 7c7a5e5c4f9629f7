package syvelio.mage.service;

public class MageCountDownService {
}
