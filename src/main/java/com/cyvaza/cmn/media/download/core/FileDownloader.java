package com.cyvaza.cmn.media.download.core;

/** {@link com.cyvaza.cmn.media.download.task.FileDownloader} under the package the chat's download presenter imports it from. */
public class FileDownloader extends com.cyvaza.cmn.media.download.task.FileDownloader {

    public FileDownloader(String storeDir, String fileName) {
        super(storeDir, fileName);
    }
}
