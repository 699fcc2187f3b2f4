// Stand-in for FileDownloader's BaseDownloadTask, used by this app: downloads url over
// HttpURLConnection on a worker thread into path (written to path + ".temp", renamed when complete),
// reporting pending, progress, blockComplete then completed, or paused, or error to its listener on
// the main thread. totalBytes is -1 when the server gives no length.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseDownloadTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "filedownloader-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final FileDownloader downloader;
    private final String url;
    private final int id = NEXT_ID.getAndIncrement();
    private String path;
    private int callbackProgressTimes = 100;
    private int minIntervalUpdateSpeed = 1000;
    private FileDownloadSampleListener listener = new FileDownloadSampleListener();

    private volatile boolean running;
    private volatile boolean pauseRequested;
    private volatile int speed;

    BaseDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * At most this many progress reports during one download.
     */
    public BaseDownloadTask setCallbackProgressTimes(int times) {
        callbackProgressTimes = times;
        return this;
    }

    /**
     * getSpeed() is recomputed at most once per this many milliseconds.
     */
    public BaseDownloadTask setMinIntervalUpdateSpeed(int millis) {
        minIntervalUpdateSpeed = millis;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download and returns this task's id. A task that is still running is not started
     * twice.
     */
    public synchronized int start() {
        // A second start() while the task runs just returns the id; FileDownloader reports such a
        // repeat through the listener's warn(), which this stub never calls.
        if (running) {
            return id;
        }
        running = true;
        pauseRequested = false;
        speed = 0;
        downloader.running.put(id, this);
        EXECUTOR.execute(this::download);
        return id;
    }

    /**
     * Stops the transfer; the listener gets paused and the partial file is removed. Answers whether
     * the task was running.
     */
    public boolean pause() {
        if (!running) {
            return false;
        }
        pauseRequested = true;
        return true;
    }

    /**
     * Answers whether the task may be started again: false while it is running.
     */
    public synchronized boolean reuse() {
        return !running;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getFilename() {
        return path == null ? null : new File(path).getName();
    }

    /**
     * Transfer speed in KB/s.
     */
    public int getSpeed() {
        return speed;
    }

    private void download() {
        final BaseDownloadTask task = this;
        final FileDownloadSampleListener l = listener;
        long soFar = 0;
        long total = -1;
        File target = null;
        File temp = null;
        HttpURLConnection connection = null;
        try {
            if (path == null) {
                throw new IllegalArgumentException("no path set for " + url);
            }
            target = new File(path);
            temp = new File(path + ".temp");
            post(() -> l.pending(task, 0, -1));
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            total = connection.getContentLengthLong();
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create folder " + parent);
            }
            long step = total > 0 && callbackProgressTimes > 0 ? Math.max(1, total / callbackProgressTimes) : 0;
            long nextReport = step;
            long started = System.currentTimeMillis();
            long lastSpeedAt = started;
            boolean stopped = false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (pauseRequested) {
                        stopped = true;
                        break;
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    if (now - lastSpeedAt >= minIntervalUpdateSpeed) {
                        speed = (int) (soFar / Math.max(1, now - started));
                        lastSpeedAt = now;
                    }
                    if (step > 0 && soFar >= nextReport && soFar < total) {
                        nextReport = soFar + step;
                        final int s = (int) soFar;
                        final int t = (int) total;
                        post(() -> l.progress(task, s, t));
                    }
                }
            }
            final int s = (int) soFar;
            final int t = (int) total;
            if (stopped) {
                // The partial file is deleted on pause, so a later start() downloads again from
                // byte zero; FileDownloader keeps it and resumes from where the transfer stopped.
                temp.delete();
                finish();
                post(() -> l.paused(task, s, t));
                return;
            }
            if (total > 0 && soFar != total) {
                throw new IOException("got " + soFar + " of " + total + " bytes from " + url);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            speed = (int) (soFar / Math.max(1, System.currentTimeMillis() - started));
            finish();
            post(() -> {
                if (t > 0) {
                    l.progress(task, s, t);
                }
                // Here blockComplete is posted to the main thread together with completed; in
                // FileDownloader it runs on the download thread, so that blocking work can be done
                // there before completed.
                l.blockComplete(task);
                l.completed(task);
            });
        } catch (final Throwable e) {
            if (temp != null) {
                temp.delete();
            }
            finish();
            post(() -> l.error(task, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void finish() {
        running = false;
        downloader.running.remove(id);
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
