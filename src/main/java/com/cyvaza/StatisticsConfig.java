package com.cyvaza;

import java.io.File;

import syvelio.mage.AppContextHolder;

/**
 * Where the user statistics service (statistics/JY_CyvaZaStatisticsService) keeps its record
 * files before they are uploaded: the app's files folder "statistics".
 */
public class StatisticsConfig {

    public static String statisticsDir =
            new File(AppContextHolder.getInstance().getContext().getFilesDir(), "statistics").getPath();
}
