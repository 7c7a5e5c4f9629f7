package syvelio.app.effect.kpswitch.b;

/** The keyboard helpers under their short names (b hides the keyboard) in the package some screens use. */
public class d_2 extends com.syvelio.ui.chatkit.kpswitch.b.c_2 {
}
