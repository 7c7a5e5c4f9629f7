package com.cyvaza.framework.download;

/** {@link DownloadHelper} under the name the voice rows use (create() starts a download request). */
public class Downloader extends DownloadHelper {
}
