/*
 * Turns each pixel sepia. The new red, green and blue are fixed weighted sums of the old three
 * channels, each capped at 255, and the pixel's alpha is kept.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

/**
 * Sepia-tone filter.
 */
public class SepiaFilter extends PixelFilter {
  @Override
  public int process(Bitmap in, Bitmap out, int w, int h, int x, int y, int color) {
    float or = (color >> 16) & 0xFF;
    float og = (color >> 8) & 0xFF;
    float ob = (color) & 0xFF;

    float nr = (.3588F * or) + (.7044F * og) + (.1368F * ob);
    float ng = (.2990F * or) + (.5870F * og) + (.1140F * ob);
    float nb = (.2392F * or) + (.4696F * og) + (.0912F * ob);

    // The red weights sum to 1.2, green's to 1.0 and blue's to 0.8, so only red can pass 255:
    // white gives 306, 255 and 204, and red is capped to 255.
    int r = (nr > 255) ? 255 : (int) nr;
    int g = (ng > 255) ? 255 : (int) ng;
    int b = (nb > 255) ? 255 : (int) nb;
    return (color & 0xff000000) | (r << 16) | (g << 8) | b;
  }
}
