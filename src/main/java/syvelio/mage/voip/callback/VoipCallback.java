package syvelio.mage.voip.callback;

public abstract class VoipCallback {
}
