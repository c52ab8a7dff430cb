package ru.lorrenia.util;

/**
 * The number of processor cores, which sizes the loader thread pool (App.CPU).
 */
public class CPUCores {

    public int getCoreCount() {
        // At least 1, so a pool sized from it never gets zero threads.
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
