package syvelio.mage.token;

public class MageTokenResultAfterSend {
}
