package com.htc.wifidisplay.download;

import java.util.Comparator;

class PriorityComparator implements Comparator {
    final DownloadQueue queue;

    PriorityComparator(DownloadQueue aQueue) {
        queue = aQueue;
    }

    /** Compares two download tasks by priority, then by start time. */
    @Override
    public int compare(Object object1, Object object2) {
        return compareTasks((DownloadTask) object1, (DownloadTask) object2);
    }

    /**
     * Returns 1 when task1 should come later (higher priority value, or equal priority and an
     * earlier or equal start time, or a null task2) and -1 otherwise, never 0. Example: priorities
     * 2 and 5 give -1, so the priority-2 task polls first; equal priorities with start times 100
     * and 200 give 1, so the task started at 200 polls first.
     */
    public int compareTasks(DownloadTask task1, DownloadTask task2) {
        int result = -1;
        if (task1 != null) {
            if (task2 == null) {
                result = 1;
            } else {
                if (task1.getPriority() >= task2.getPriority()) {
                    // first compare priority
                    if (task1.getPriority() > task2.getPriority()) {
                        result = 1;
                    } else // if has same priority
                           // compare add time
                    {
                        if (task1.getStartTime() <= task2.getStartTime()) {
                            result = 1;
                        }
                    }
                }
            }
        }
        return result;
    }
}
