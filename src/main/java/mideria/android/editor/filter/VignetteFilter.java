/*
 * Darkens pixels by their distance from the image center. The center keeps its full brightness,
 * and the darkening reaches black at the corners.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

/**
 * Vignette filter.
 */
public class VignetteFilter extends PixelFilter {
  @Override
  protected int process(Bitmap in, Bitmap out, int w, int h, int x, int y, int color) {
    int cx = w / 2;
    int cy = h / 2;

    int dx = x - cx;
    int dy = y - cy;
    float l = (float) Math.sqrt(w * w + h * h) / 2.F;
    float d = (float) Math.sqrt(dx * dx + dy * dy);

    // With l as the half diagonal, scale is 1 - (d/l)·(ln d / ln l). That is 1 at d = 1 and 0 at a
    // corner, where d = l. For a 200×100 image, l ≈ 111.8, and the pixel at (0, 50) has d = 100,
    // which gives about 0.13. d = 0 is handled on its own because ln 0 is undefined.
    float scale = (d == 0.0F) ? 1.0F : 1.0F - (d / l) * (float) (Math.log(d) / Math.log(l));
    float or = (color >> 16) & 0xFF;
    float og = (color >> 8) & 0xFF;
    float ob = (color) & 0xFF;

    float nr = or * scale;
    float ng = og * scale;
    float nb = ob * scale;

    nr = (nr < 255.0F) ? nr : 255.0F;
    ng = (ng < 255.0F) ? ng : 255.0F;
    nb = (nb < 255.0F) ? nb : 255.0F;

    return (color & 0xff000000) | ((int) nr << 16) | ((int) ng << 8) | (int) nb;
  }
}
