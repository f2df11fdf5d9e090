/*
 * Darkens pixels along edges. Two 3×3 convolutions with Border.REPEAT, one for each gradient
 * direction, read the same neighborhood. The absolute difference of their red channels sets how
 * far the pixel at pixels[1][i + 1] is scaled toward black, and that pixel's alpha is kept.
 */
package mideria.android.editor.filter;

/**
 * Cartoon-outline filter.
 */
public class ToonFilter extends ConvolutionFilter {
  private final ConvolutionFilter mPhase2;

  public ToonFilter() {
    super(kernelX(), Border.REPEAT);
    mPhase2 = new ConvolutionFilter(kernelY(), Border.REPEAT);
  }

  private static int[] kernelX() {
    return new int[] {-1, -2, -1,
                       0, 0, 0,
                       1, 2, 1};
  }

  private static int[] kernelY() {
    return new int[] {-1,  0, 1,
                      -2,  0, 2,
                      -1,  0, 1};
  }

  @Override
  protected int process(int[][] pixels, int i) {
    int c1 = super.process(pixels, i);
    int c2 = mPhase2.process(pixels, i);

    // phase 1
    int r1 = (c1 >> 16) & 0xFF;
    int g1 = (c1 >> 8) & 0xFF;
    int b1 = (c1) & 0xFF;

    // phase 2
    int r2 = (c2 >> 16) & 0xFF;
    int g2 = (c2 >> 8) & 0xFF;
    int b2 = (c2) & 0xFF;

    // compute the magnitude of the difference of the red channels
    float t1 = r2;
    float t2 = r1;
    // diff ends up as the absolute difference of the two red results, in the range 0..255.
    float diff = (t1 - t2);
    if (diff <= 0) {
      diff = -diff;
    }

    // round color to one decimal place
    int color = pixels[1][i + 1];
    float nr = (float) Math.floor(((color >> 16) & 0xFF) * 10.F + .5) / 10.F;
    float ng = (float) Math.floor(((color >> 8) & 0xFF) * 10.F + .5) / 10.F;
    float nb = (float) Math.floor(((color) & 0xFF) * 10.F + .5) / 10.F;

    // darken by the edge magnitude
    float test = 1.0F - (0.2F * diff);
    // test is 1 - 0.2·diff. A diff of 0 leaves the channels unchanged. A diff of 2 scales them by
    // 0.6, so red 200 becomes 120. A diff of 5 or more gives a factor of zero or below.
    int rr = (int) (nr * test);
    int gg = (int) (ng * test);
    int bb = (int) (nb * test);

    // test never exceeds 1, so only the lower clamp has any effect. A negative product becomes 0,
    // which turns any pixel with a red difference of 5 or more black.
    int rrr = (rr > 255) ? 255 : ((rr < 0) ? 0 : rr);
    int ggg = (gg > 255) ? 255 : ((gg < 0) ? 0 : gg);
    int bbb = (bb > 255) ? 255 : ((bb < 0) ? 0 : bb);

    return (color & 0xff000000) | (rrr << 16) | (ggg << 8) | bbb;
  }
}
