package syvelio.mage.voip.ui;

public abstract class VoipUiTemplate {
}
