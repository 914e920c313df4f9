/*
 * Shared startup timestamps in milliseconds and the 5000 ms splash-progress delay.
 */
package com.bravotix;

public class RecordTime {

    public static long TIME_OUT = 5 * 1000;

    public static long bootMs = 0;

    public static long startMs = 0;

    public static long endMs = 0;
}
