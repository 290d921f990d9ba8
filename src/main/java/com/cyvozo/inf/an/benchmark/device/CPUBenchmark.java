package com.cyvozo.inf.an.benchmark.device;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.PriorityQueue;
import java.util.Random;

/**
 * CPU part of the benchmark. Each test repeats one kind of work (integer heap sort, Huffman coding
 * of a text, a floating-point flow field) for a fixed time and counts the rounds done: on one thread
 * ("mono") or on two threads at once ("dual", the rounds of both added up).
 */
public class CPUBenchmark {

    /** How long each test runs. */
    static final long TEST_MILLIS = 200L;
    private static final int HEAP_SIZE = 2000;
    private static final int TEXT_SIZE = 4096;
    private static final int FLOW_SIZE = 64;
    /** Rounds of a test worth one point of score. */
    private static final int ROUNDS_PER_POINT = 1;

    private interface Work {
        void round(Random random);
    }

    public int getMonoCPUHeapSortCount() {
        return countRounds(1, this::heapSortRound);
    }

    public int getMonoCPUHuffmanCompressCount() {
        return countRounds(1, this::huffmanRound);
    }

    public int getMonoCPUFlowFloatCount() {
        return countRounds(1, this::flowRound);
    }

    /** The name keeps the spelling the benchmark agent calls it by. */
    public int getDualCPUHeapSoreCount() {
        return countRounds(2, this::heapSortRound);
    }

    public int getDualCPUHuffmanCompressCount() {
        return countRounds(2, this::huffmanRound);
    }

    public int getDualCPUFlowFloatCount() {
        return countRounds(2, this::flowRound);
    }

    public int getMonoCPUScore(int count) {
        return Math.max(0, count / ROUNDS_PER_POINT);
    }

    /** Two threads do about twice the rounds of one, so the dual score is halved to stay comparable. */
    public int getDualCPUScore(int count) {
        return Math.max(0, count / (2 * ROUNDS_PER_POINT));
    }

    private int countRounds(int threads, Work work) {
        final int[] counts = new int[threads];
        Thread[] workers = new Thread[threads];
        final long end = SystemClock.elapsedRealtime() + TEST_MILLIS;
        for (int t = 0; t < threads; t++) {
            final int index = t;
            workers[t] = new Thread(() -> {
                Random random = new Random(index + 1);
                while (SystemClock.elapsedRealtime() < end) {
                    work.round(random);
                    counts[index]++;
                }
            }, "cpu-benchmark-" + t);
            workers[t].start();
        }
        int total = 0;
        for (int t = 0; t < threads; t++) {
            try {
                workers[t].join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            total += counts[t];
        }
        return total;
    }

    private void heapSortRound(Random random) {
        int[] a = new int[HEAP_SIZE];
        for (int i = 0; i < a.length; i++) {
            a[i] = random.nextInt();
        }
        int n = a.length;
        for (int i = n / 2 - 1; i >= 0; i--) {
            siftDown(a, i, n);
        }
        for (int end = n - 1; end > 0; end--) {
            int tmp = a[0];
            a[0] = a[end];
            a[end] = tmp;
            siftDown(a, 0, end);
        }
    }

    private static void siftDown(int[] a, int i, int n) {
        while (true) {
            int largest = i;
            int l = 2 * i + 1;
            int r = l + 1;
            if (l < n && a[l] > a[largest]) largest = l;
            if (r < n && a[r] > a[largest]) largest = r;
            if (largest == i) return;
            int tmp = a[i];
            a[i] = a[largest];
            a[largest] = tmp;
            i = largest;
        }
    }

    /** Builds the Huffman code of a random text and returns the coded length in bits. */
    private void huffmanRound(Random random) {
        byte[] text = new byte[TEXT_SIZE];
        for (int i = 0; i < text.length; i++) {
            text[i] = (byte) ('a' + (int) Math.abs(random.nextGaussian() * 6) % 26);
        }
        int[] freq = new int[256];
        for (byte b : text) {
            freq[b & 0xFF]++;
        }
        PriorityQueue<long[]> queue = new PriorityQueue<>((x, y) -> Long.compare(x[0], y[0]));
        int[] depth = new int[256];
        int[][] members = new int[256][];
        for (int c = 0; c < 256; c++) {
            if (freq[c] > 0) {
                members[c] = new int[]{c};
                queue.add(new long[]{freq[c], c});
            }
        }
        int next = 256;
        int[][] groups = Arrays.copyOf(members, 512);
        while (queue.size() > 1) {
            long[] x = queue.poll();
            long[] y = queue.poll();
            int[] gx = groups[(int) x[1]];
            int[] gy = groups[(int) y[1]];
            int[] merged = new int[gx.length + gy.length];
            System.arraycopy(gx, 0, merged, 0, gx.length);
            System.arraycopy(gy, 0, merged, gx.length, gy.length);
            for (int c : merged) {
                depth[c]++;
            }
            groups[next] = merged;
            queue.add(new long[]{x[0] + y[0], next++});
        }
        long bits = 0;
        for (int c = 0; c < 256; c++) {
            bits += (long) freq[c] * depth[c];
        }
        if (bits < 0) {
            throw new IllegalStateException();
        }
    }

    /** A few relaxation steps of a floating-point flow field. */
    private void flowRound(Random random) {
        float[][] field = new float[FLOW_SIZE][FLOW_SIZE];
        for (float[] row : field) {
            for (int j = 0; j < row.length; j++) {
                row[j] = random.nextFloat();
            }
        }
        for (int step = 0; step < 4; step++) {
            for (int i = 1; i < FLOW_SIZE - 1; i++) {
                for (int j = 1; j < FLOW_SIZE - 1; j++) {
                    field[i][j] = (field[i - 1][j] + field[i + 1][j] + field[i][j - 1] + field[i][j + 1]) * 0.25f
                            + (float) Math.sin(field[i][j]) * 0.01f;
                }
            }
        }
    }
}
