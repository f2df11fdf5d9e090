package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

/**
 * A filter that maps each pixel on its own. Rows are read from the source and written to the
 * destination one at a time, so a subclass that reads other pixels of the source (with getPixel)
 * sees rows above the current one already filtered when both are the same bitmap.
 */
public abstract class PixelFilter extends ImageFilter
{

    @Override
    public void process(Bitmap inBitmap, Bitmap outBitmap)
    {
        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        int[] row = new int[width];

        for (int y = 0; y < height; y++) {
            inBitmap.getPixels(row, 0, width, 0, y, width, 1);

            for (int x = 0; x < width; x++) {
                row[x] = process(inBitmap, outBitmap, width, height, x, y, row[x]);
            }

            outBitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
    }

    /**
     * Returns the new ARGB value of the pixel at (x, y), whose current value is pixel.
     */
    protected abstract int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height,
            int x, int y, int pixel);
}
