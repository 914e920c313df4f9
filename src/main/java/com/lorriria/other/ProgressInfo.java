package com.lorriria.other;

/**
 * Progress of one phase of a bundle update: type "download" (cur and max in bytes) or "unzip"
 * (cur and max in entries); complete ends the phase.
 */
public class ProgressInfo {
    public String type;
    public String curFile;
    public long cur;
    public long max;
    public boolean complete;

    public ProgressInfo(String type, String curFile, long cur, long max, boolean complete) {
        this.type = type;
        this.curFile = curFile;
        this.cur = cur;
        this.max = max;
        this.complete = complete;
    }
}
