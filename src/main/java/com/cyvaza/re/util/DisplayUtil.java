package com.cyvaza.re.util;

/** {@link DensityUtil} under the name the profile's info tab reads. */
public class DisplayUtil extends DensityUtil {
}
