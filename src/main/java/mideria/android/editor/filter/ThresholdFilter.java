/*
 * Posterizes pixels. Each pixel's mean of red, green and blue is looked up in a list of intensity
 * ranges, and the pixel takes that range's color while keeping its own alpha. The setters store
 * the bounds and colors arrays as given, so a caller can swap them between runs.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

/**
 * Thresholding filter.
 */
public class ThresholdFilter extends PixelFilter {
  @SuppressWarnings("unused")
  public static ImageFilter blackAndWhite() {
    // Two ranges: means 0..127 become opaque black, and 128..255 become opaque white.
    return new ThresholdFilter(new int[]{0, 127, 255},
                               new int[]{0xFF000000, 0xFFFFFFFF});
  }

  @SuppressWarnings("unused")
  public static ImageFilter shepardFairey() {
    // Five ranges, each 52 wide. The last bound, 260, lies above any possible mean. These colors
    // have no alpha byte, and process ignores that byte anyway.
    return new ThresholdFilter(new int[]{0, 52, 104, 156, 208, 260},
                               new int[]{0x324D, 0xD71921, 0x719695, 0xC2C7A9, 0xFDE3A8});
  }

  private int[] mBounds;
  private int[] mColors;

  /**
   * Constructor.
   *
   * @param bounds intensity boundaries of the ranges - must be one more than colors
   * @param colors color to use within a range - must be one less than bounds
   */
  protected ThresholdFilter(int[] bounds, int[] colors) {
    setBounds(bounds);
    setColors(colors);
  }

  public void setBounds(int[] bounds) {
    mBounds = bounds;
  }

  public int[] getBounds() {
    return mBounds;
  }

  public void setColors(int[] colors) {
    mColors = colors;
  }

  public int[] getColors() {
    return mColors;
  }

  @Override
  protected int process(Bitmap in, Bitmap out, int w, int h, int x, int y, int color) {
    // The arithmetic shift keeps the sign, but shifting left by 24 again restores the same alpha
    // byte.
    int a = (color >> 24);
    int r = (color >> 16) & 0xFF;
    int g = (color >> 8) & 0xFF;
    int b = (color) & 0xFF;
    int sum = (r + g + b) / 3;

    for (int i = 1; i < mBounds.length; ++i) {
      int lower = mBounds[i - 1];
      int upper = mBounds[i];
      // Bounds are inclusive at both ends, so a mean equal to a shared bound takes the earlier
      // range. With {0, 127, 255}, a mean of 127 maps to the first color.
      if ((sum >= lower) && (sum <= upper)) {
        color = (a << 24) | (mColors[i - 1] & 0xFFFFFF);
        break;
      }
    }

    // If no range holds the mean, the pixel comes back unchanged.
    return color;
  }
}
