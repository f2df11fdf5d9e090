/*
 * Flips each pixel's red, green and blue bits, so a channel value v becomes 255 minus v, while the
 * alpha byte is kept.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

public class InvertFilter extends PixelFilter
{

    @Override
    public int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height, int x, int y,
            int pixel)
    {
        return (~pixel & 0x00ffffff) | (pixel & 0xff000000);
    }
}
