// Stand-in for FileDownloader's FileDownloadSampleListener, used by this app: the task's events,
// each delivered on the main thread. Every method does nothing unless overridden.
package com.liulishuo.filedownloader;

public class FileDownloadSampleListener {

    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void blockComplete(BaseDownloadTask task) {
    }

    protected void completed(BaseDownloadTask task) {
    }

    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void error(BaseDownloadTask task, Throwable e) {
    }

    protected void warn(BaseDownloadTask task) {
    }
}
