package com.cyvozo.inf.an.benchmark.model;

/**
 * The pass marks of each benchmark item, as the config service sends them.
 */
public class ApolloConfig {
    private Item cpu;
    private Item gpu;
    private Item memory;
    private Item memorySize;
    private Item disk;
    private Item netDownload;
    private Item netUpload;
    private Item netLatency;

    /** One item's pass mark: a score at or above it passes. */
    public static class Item {
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }
    }

    public Item getCpu() {
        return cpu;
    }

    public Item getGpu() {
        return gpu;
    }

    public Item getMemory() {
        return memory;
    }

    public Item getMemorySize() {
        return memorySize;
    }

    public Item getDisk() {
        return disk;
    }

    public Item getNetDownload() {
        return netDownload;
    }

    public Item getNetUpload() {
        return netUpload;
    }

    public Item getNetLatency() {
        return netLatency;
    }
}
