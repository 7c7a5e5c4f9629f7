// Stand-in for the SVGA player's parsed animation (no registry serves the player, and its renderer
// is not rebuilt): SVGAParser never produces one, so no animation is shown.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
