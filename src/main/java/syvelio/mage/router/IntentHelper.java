package syvelio.mage.router;

public class IntentHelper {
}
