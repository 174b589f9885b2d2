/*
 * Orders DownloadTask objects for the downloader's priority queue, so that poll returns the next
 * task to run. compare casts both arguments and delegates to compareTasks.
 */
package com.htc.wifidisplay.download;

import java.util.Comparator;

class TaskComparator implements Comparator {
    final HttpDownloader downloader;

    TaskComparator(HttpDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        DownloadTask t1 = (DownloadTask)o1;
        DownloadTask t2 = (DownloadTask)o2;
        return this.compareTasks(t1, t2);
    }

    // Lower priority values sort first; on equal priority, larger start time values sort first.
    public int compareTasks(DownloadTask t1, DownloadTask t2) {
        // Never returns 0. Priorities 2 and 5 give -1, so 2 is polled first. Equal priorities with
        // start times 10 and 20 give 1, so the task started at 20 comes first. A null t1 gives -1.
        int result = -1;
        if (t1 != null) {
            if (t2 == null) {
                result = 1;
            } else if (t1.getPriority() > t2.getPriority()) {
                result = 1;
            } else if (t1.getPriority() >= t2.getPriority()) {
                if (t1.getStartTime() <= t2.getStartTime()) {
                    result = 1;
                }
            }
        }
        return result;
    }
}
