package com.arcsoft;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the face engine (com.arcsoft.*), which no registry serves. Written from the calls
 * the face library makes; not the engine's own code. This class holds the frame work the stand-in
 * engines share. Only NV21 frames are read, and only their luminance (Y) plane:
 * - a face is the bounding box of a bright (Y > 128) 4-connected region of at least MIN_AREA
 *   pixels, in scan order, at most MAX_FACES per frame;
 * - a feature is the face box's luminance sampled at the centres of a GRID x GRID grid;
 * - two features score 1 - mean absolute difference / 255 (1 for equal ones).
 */
public class FrameScan {
    public static final int OK = 0;
    /** Every init answers this: the licence check refuses, whatever it is given. */
    public static final int NO_LICENCE = 1;
    /** A bad frame, face box or feature. */
    public static final int BAD_INPUT = 2;
    public static final int NV21 = 2050;
    public static final int MAX_FACES = 25;
    public static final int MIN_AREA = 16;
    public static final int GRID = 8;

    /** true when data holds a whole NV21 frame of width x height */
    public static boolean isFrame(byte[] data, int width, int height, int format) {
        return data != null && width > 0 && height > 0 && format == NV21
                && data.length >= (long) width * height * 3 / 2;
    }

    /** The face box cut to the frame, or null when nothing of it lies in the frame. */
    public static Rect clip(Rect box, int width, int height) {
        Rect r = box == null ? null : new Rect(box);
        return r != null && r.intersect(0, 0, width, height) ? r : null;
    }

    public static List<Rect> findFaces(byte[] data, int width, int height) {
        List<Rect> faces = new ArrayList<>();
        int size = width * height;
        boolean[] seen = new boolean[size];
        int[] stack = new int[size];
        for (int start = 0; start < size && faces.size() < MAX_FACES; start++) {
            if (seen[start] || (data[start] & 0xff) <= 128) {
                continue;
            }
            seen[start] = true;
            stack[0] = start;
            int top = 1, area = 0, left = width, upper = height, right = -1, lower = -1;
            while (top > 0) {
                int p = stack[--top], x = p % width, y = p / width;
                area++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                upper = Math.min(upper, y);
                lower = Math.max(lower, y);
                int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1,
                        y < height - 1 ? p + width : -1};
                for (int q : next) {
                    if (q >= 0 && !seen[q] && (data[q] & 0xff) > 128) {
                        seen[q] = true;
                        stack[top++] = q;
                    }
                }
            }
            if (area >= MIN_AREA) {
                faces.add(new Rect(left, upper, right + 1, lower + 1));
            }
        }
        return faces;
    }

    /** box must lie in the frame (see clip) */
    public static byte[] feature(byte[] data, int width, Rect box) {
        byte[] feature = new byte[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int y = box.top + (2 * gy + 1) * box.height() / (2 * GRID);
                int x = box.left + (2 * gx + 1) * box.width() / (2 * GRID);
                feature[gy * GRID + gx] = data[y * width + x];
            }
        }
        return feature;
    }

    public static float match(byte[] a, byte[] b) {
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return 1f - diff / (a.length * 255f);
    }

    /** mean luminance of a box that lies in the frame */
    public static int meanY(byte[] data, int width, Rect box) {
        long sum = 0;
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.left; x < box.right; x++) {
                sum += data[y * width + x] & 0xff;
            }
        }
        return (int) (sum / ((long) box.width() * box.height()));
    }
}
