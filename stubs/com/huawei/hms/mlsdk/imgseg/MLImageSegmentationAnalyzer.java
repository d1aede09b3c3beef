/*
 * Stand-in for Huawei ML kit's image segmentation analyzer (the Huawei ML kit is not served here).
 * It takes the background to be the region joined to the image border in the border's colour:
 * a flood fill from every border pixel close to that colour makes those pixels transparent. The
 * foreground has the input's size; the work runs on a worker thread and the Task reports on the
 * main looper.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class MLImageSegmentationAnalyzer {
    static final int TOLERANCE = 40;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Task<MLImageSegmentation> task = new Task<>();
        new Thread(() -> {
            try {
                // The background is found by a colour flood fill from the border, not by the kit's
                // trained body-segmentation model, so any border-coloured region touching the edge
                // is cut out too.
                task.complete(new MLImageSegmentation(foreground(frame.readBitmap())), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        }).start();
        return task;
    }

    /**
     * Does nothing here; the real analyzer releases its resources on stop.
     */
    public void stop() throws IOException {
    }

    static Bitmap foreground(Bitmap input) {
        int w = input.getWidth(), h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        int border = borderColour(pixels, w, h);
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (seen[i] || !close(pixels[i], border)) {
                continue;
            }
            seen[i] = true;
            pixels[i] = Color.TRANSPARENT;
            int x = i % w, y = i / w;
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** The colour most border pixels have. */
    static int borderColour(int[] pixels, int w, int h) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0], bestCount = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                int count = counts.merge(pixels[i], 1, Integer::sum);
                if (count > bestCount) {
                    best = pixels[i];
                    bestCount = count;
                }
            }
        }
        return best;
    }

    static boolean close(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= TOLERANCE && Math.abs(Color.green(a) - Color.green(b)) <= TOLERANCE
                && Math.abs(Color.blue(a) - Color.blue(b)) <= TOLERANCE;
    }
}
