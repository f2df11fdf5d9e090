/*
 * Turns pixels gray by weighting red, green and blue through the parent's channel scaling. It then
 * writes the sum of the three weighted values into every colour channel and keeps alpha.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

public class GrayscaleFilter extends ColorMatrixFilter
{
    public GrayscaleFilter()
    {
        super(1, 0.2125f, 0.7154f, 0.0721f);
    }

    protected GrayscaleFilter(float scaleA, float scaleR, float scaleG, float scaleB)
    {
        super(scaleA, scaleR, scaleG, scaleB);
    }

    @Override
    protected int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height,
            int x, int y, int pixel)
    {
        // For red 200, green 100 and blue 50, the weighted values truncate to 42, 71 and 3, so
        // gray is 116. The default weights add up to one, so with them the sum stays within 255.
        pixel =  super.process(inBitmap, outBitmap, width, height, x, y, pixel);
        int red   = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue  = (pixel >> 0) & 0xff;
        int gray = red + green + blue;

        pixel = (pixel & 0xff000000)
              | (gray << 16)
              | (gray <<  8)
              | (gray <<  0);

        return pixel;
    }
}
