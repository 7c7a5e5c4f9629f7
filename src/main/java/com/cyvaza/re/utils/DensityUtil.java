package com.cyvaza.re.utils;

/** dp to pixels ({@link com.cyvaza.re.util.DensityUtil}) under the package the letter bar imports. */
public class DensityUtil extends com.cyvaza.re.util.DensityUtil {
}
