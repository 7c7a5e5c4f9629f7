package com.cyvaza.re.util;

/** The statistics of part re under the name some of its pages use: StatisticsUtil's calls. */
public class FrameLockTimer extends StatisticsUtil {
}
