/*
 * Replaces each pixel with the pixel at the middle of the hSize by vSize block that contains it.
 * Blocks at the right and bottom edges are cut short by the image size.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

public class PixelateFilter extends PixelFilter
{
    private final int mHSize;
    private final int mVSize;

    public PixelateFilter(int size)
    {
        this(size, size);
    }

    public PixelateFilter(int hSize, int vSize)
    {
        mHSize = hSize;
        mVSize = vSize;
    }

    public int getHSize()
    {
        return mHSize;
    }

    public int getVSize()
    {
        return mVSize;
    }

    public boolean isSquare()
    {
        return getHSize() == getVSize();
    }

    @Override
    public int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height,
            int x, int y, int pixel)
    {
        int hSize = mHSize;
        int vSize = mVSize;

        // Sizes must be positive, since a size of zero divides by zero. With hSize 4, x 6 and
        // width 7, the block spans 4 to 7 instead of 4 to 8, and middleX is 5.
        int beginX = (x / hSize) * hSize;
        int endX = (beginX + hSize < width) ? beginX + hSize : width;
        int beginY = (y / vSize) * vSize;
        int endY = (beginY + vSize < height) ? beginY + vSize : height;

        int middleX = (beginX + endX) / 2;
        int middleY = (beginY + endY) / 2;

        // The middle pixel's own value is returned directly, without reading the bitmap.
        return (middleX == x && middleY == y) ? pixel : inBitmap.getPixel(middleX, middleY);
    }
}
