package com.cyvaza.statistics;

/**
 * A record file waiting to be uploaded by {@link JY_CyvaZaStatisticsService}.
 */
class UploadFile {

    final String name;
    final String path;

    UploadFile(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
