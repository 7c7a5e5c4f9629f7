package syvelio.mage.service.bean;

public class CountDownBean {
}
