// Stand-in for com.google.android.renderscript.Toolkit (the RenderScript Intrinsics Replacement Toolkit, which
// is not served and loads native code): blur only, as a plain-Java box blur (three passes, close to a
// gaussian) over getPixels/setPixels.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    private Toolkit() {
    }

    /** Blurs with the default radius 5. */
    public static Bitmap blur(Bitmap inputBitmap) {
        return blur(inputBitmap, 5);
    }

    /** Returns a new blurred ARGB_8888 bitmap; radius must be 1..25, as in the real toolkit. */
    public static Bitmap blur(Bitmap inputBitmap, int radius) {
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("RenderScript Toolkit blur. The radius should be between 1 and 25. "
                    + radius + " provided.");
        }
        int w = inputBitmap.getWidth();
        int h = inputBitmap.getHeight();
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        inputBitmap.getPixels(a, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        for (int pass = 0; pass < 3; pass++) {
            boxPass(a, b, w, h, r, true);
            boxPass(b, a, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(a, 0, w, 0, 0, w, h);
        return out;
    }

    /** One running-sum box pass along rows (horizontal) or columns; edges repeat the border pixel. */
    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xFF;
                sg += (p >> 8) & 0xFF;
                sb += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (int) (sa / div) << 24 | (int) (sr / div) << 16 | (int) (sg / div) << 8
                        | (int) (sb / div);
                int pOut = src[base + clamp(i - r, len) * step];
                int pIn = src[base + clamp(i + r + 1, len) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                sg += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                sb += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
