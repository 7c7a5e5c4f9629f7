package syvelio.app.effect.blur.blurkit;

/**
 * The blur helpers under the name some screens use.
 */
public class BlurHelper extends BlurKit {
}
