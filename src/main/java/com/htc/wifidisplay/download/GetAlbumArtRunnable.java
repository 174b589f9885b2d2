/*
 * First step of an album-art request, run on the manager's background thread. It registers the
 * listener for the url and then takes one of three routes. A cached file or a non-http local path
 * goes to onAlbumArtReady for decoding. An uncached http url notifies the listener and queues a
 * download. Without a file cache, every url is queued.
 */
package com.htc.wifidisplay.download;

class GetAlbumArtRunnable implements Runnable {

    final AllPlayDownloadManager manager;
    
    private String url = null;
    private Object listener = null;
    private int priority = 0;

    GetAlbumArtRunnable(AllPlayDownloadManager manager, String url, Object listener) {
        this.manager=manager;
        this.url = url;
        this.listener = listener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        if (AllPlayLog.debugEnabled) {
            AllPlayLog.info("AllPlayDownloadManager", "GetAlbumArtRunnable load mUrl = " + url);
        }

        DownloadTask task = new DownloadTask(url, listener);
        task.setPriority(priority);
        // Registering first matters because notifyDownloadTasks only reaches listeners already in
        // the map.
        manager.addToDownloadTask(task);

        FileCache cache = manager.fileCache;
        if (cache != null) {
            String filePath = cache.getFilePath(url);
            if (filePath == null) {
                // A url starting with http is downloaded; any other url, such as a local file
                // path, is itself passed on as the file path to decode.
                if (url.startsWith("http")) {
                    if (listener instanceof AlbumArtCallback) {
                        ((AlbumArtCallback) listener).updateAlbumArtFromServer(url);
                    }
                    manager.downloadQueue.addTask(task);
                } else {
                    if (AllPlayLog.debugEnabled) {
                        AllPlayLog.info("AllPlayDownloadManager", "GetAlbumArtRunnable this is local album art");
                    }
                    manager.onAlbumArtReady(url, url, null, listener);
                }
            } else {
                if (AllPlayLog.debugEnabled) {
                    AllPlayLog.info("AllPlayDownloadManager", "GetAlbumArtRunnable load path not null mUrl = ");
                }
                manager.onAlbumArtReady(url, filePath, null, listener);
            }

        } else {
            AllPlayLog.warn("AllPlayDownloadManager", "filecache is null download bitmap directly");
            manager.downloadQueue.addTask(task);
        }
    }
}
