/*
 * Converts a Bitmap's ARGB pixels either to an NV21 byte buffer or to a grey pencil-sketch Bitmap,
 * and the two routines share nothing. The sketch goes from grey to its inverse, then through a
 * two-pass box blur in blur, then a colour-dodge blend.
 */
package com.prirazo.jack.facesdk.utils;

import android.graphics.Bitmap;

/**
 * 图像工具类：Bitmap 转 NV21 数据、素描化
 */
public class FaceUtils {
    /**
     * 素描化时模糊的半径（像素）
     */
    private static final int SKETCH_BLUR_RADIUS = 4;

    /**
     * 将Bitmap的ARGB像素转为NV21数据（BT.601 整数公式）。
     * 先是 width*height 个Y，再是V、U交错的色度，每 2x2 像素取左上像素的色度；
     * 宽或高为奇数时色度按向上取整的尺寸存放，所以数据长度不小于 width*height*3/2。
     *
     * @param bitmap bitmap对象
     * @return NV21数据
     */
    public static byte[] convertNv21(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Chroma uses the rounded-up grid: a 3x3 bitmap gives 9 Y bytes plus 2*2*2 = 8 chroma
        // bytes, 17 in all, and the even-row, even-column writes below fill them exactly.
        byte[] nv21 = new byte[width * height + (width + 1) / 2 * ((height + 1) / 2) * 2];
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = argb[y * width + x];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                // White gives ((220*255+128)>>8)+16 = 235.
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    // V comes before U, which is the NV21 order; for grey pixels both sums cancel
                    // to 128.
                    nv21[uvIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uvIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /**
     * 生成灰度的铅笔素描图：灰度化、反相、模糊，再与灰度图做颜色减淡混合
     *
     * @param bitmap 原始图像
     * @return 素描图，尺寸与原图相同
     */
    public static Bitmap createSketching(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        int[] inverted = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            // The weights sum to 256, so white stays 255.
            grey[i] = (77 * ((color >> 16) & 0xff) + 150 * ((color >> 8) & 0xff) + 29 * (color & 0xff)) >> 8;
            inverted[i] = 255 - grey[i];
        }
        int[] tmp = new int[pixels.length];
        int[] blurred = new int[pixels.length];
        // Each pass writes into a separate array, because it reads neighbours that an in-place
        // pass would already have overwritten.
        blur(inverted, tmp, width, height, true);
        blur(tmp, blurred, width, height, false);
        for (int i = 0; i < pixels.length; i++) {
            // 颜色减淡：灰度 * 255 / (255 - 模糊后的反相值)
            int v = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
            pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap sketch = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sketch.setPixels(pixels, 0, width, 0, 0, width, height);
        return sketch;
    }

    /**
     * 一个方向上的均值模糊，边缘只取图内的像素求均值
     */
    private static void blur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0;
                int count = 0;
                for (int k = -SKETCH_BLUR_RADIUS; k <= SKETCH_BLUR_RADIUS; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx >= 0 && xx < width && yy >= 0 && yy < height) {
                        sum += src[yy * width + xx];
                        count++;
                    }
                }
                // count is never 0, because k = 0 is always inside; at x = 0 only 5 of the 9
                // samples count.
                dst[y * width + x] = sum / count;
            }
        }
    }
}
