/*
 * Turns each pixel into a gray edge strength. Two 3×3 convolutions with Border.REPEAT, one for
 * each gradient direction, read the same neighborhood. Each result is averaged to one level, and
 * the two levels are combined as the length of a vector.
 */
package mideria.android.editor.filter;

/**
 * Sobel edge detection.
 */
public class SobelEdgeDetectFilter extends ConvolutionFilter {
  private final ConvolutionFilter mPhase2;

  public SobelEdgeDetectFilter() {
    super(kernelX(), Border.REPEAT);
    mPhase2 = new ConvolutionFilter(kernelY(), Border.REPEAT);
  }

  private static int[] kernelX() {
    return new int[] {-1, 0, 1,
                      -2, 0, 2,
                      -1, 0, 1};
  }

  private static int[] kernelY() {
    return new int[] {-1, -2, -1,
                       0,  0,  0,
                       1,  2,  1};
  }

  @Override
  protected int process(int[][] pixels, int i) {
    // c1 comes from the horizontal-gradient kernel given to super, and c2 from the
    // vertical-gradient kernel held in mPhase2. Both use the same pixels and index.
    int c1 = super.process(pixels, i);
    int c2 = mPhase2.process(pixels, i);

    // phase 1 - detect vertical edges
    int r1 = (c1 >> 16) & 0xFF;
    int g1 = (c1 >> 8) & 0xFF;
    int b1 = (c1) & 0xFF;
    int l1 = (r1 + g1 + b1) / 3;

    // phase 2 - detect horizontal edges
    int r2 = (c2 >> 16) & 0xFF;
    int g2 = (c2 >> 8) & 0xFF;
    int b2 = (c2) & 0xFF;
    int l2 = (r2 + g2 + b2) / 3;

    // combine the two phases
    int l = (int) (Math.sqrt(l1 * l1 + l2 * l2));
    // Each level is at most 255, so the length can reach about 360. For example, 200 and 200 give
    // 282, which is capped to 255. Alpha is taken from c1.
    l = (l <= 0) ? 0 : ((l >= 255) ? 255 : l);
    return (c1 & 0xff000000) | (l << 16) | (l << 8) | l;
  }
}
