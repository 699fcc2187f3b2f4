// Stand-in for FileDownloader, used by this app: creates download tasks and pauses them by id.
package com.liulishuo.filedownloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    // Started tasks that have not finished yet, by id.
    final Map<Integer, BaseDownloadTask> running = new ConcurrentHashMap<>();

    private FileDownloader() {
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }

    /**
     * Stops the running task of this id, if any.
     */
    public void pause(int id) {
        BaseDownloadTask task = running.get(id);
        if (task != null) {
            task.pause();
        }
    }
}
