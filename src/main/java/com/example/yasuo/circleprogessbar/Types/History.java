package com.example.yasuo.circleprogessbar.Types;

/**
 * One saved speed test: its row id, when it ran (epoch milliseconds) and its download speed in
 * Mbps.
 */
public class History {

    private int id;
    private long time;
    private double download;

    public History(int id, long time, double download) {
        this.id = id;
        this.time = time;
        this.download = download;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public double getDownload() {
        return download;
    }
}
