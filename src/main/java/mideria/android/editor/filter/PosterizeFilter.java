/*
 * Reduces each colour channel to a fixed number of evenly spaced levels, four by default, while
 * keeping alpha.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

public class PosterizeFilter extends PixelFilter
{
    private int mLevels;

    public PosterizeFilter()
    {
        this(4);
    }

    public PosterizeFilter(int levels)
    {
        setLevels(levels);
    }

    public void setLevels(int levels)
    {
        mLevels = levels;
    }

    public int getLevels()
    {
        return mLevels;
    }

    @Override
    protected int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height,
            int x, int y, int pixel)
    {
        // Levels are clamped to 2 through 256. With 4 levels, area is 64 and value is 85, so red
        // 100 falls in band 1 and becomes 85, and red 200 falls in band 3 and becomes 255.
        int levels = (mLevels > 256) ? 256 : ((mLevels < 2) ? 2 : mLevels);
        int area = 256 / levels;
        int value = 256 / (levels - 1);

        int red   = (pixel >> 16) & 0xff;
        int green = (pixel >>  8) & 0xff;
        int blue  = (pixel >>  0) & 0xff;

        red = value * (red / area);
        green = value * (green / area);
        blue = value * (blue / area);
       
        // This is needed when value times the band reaches 256, as with 2 levels: value is then
        // 256, and any channel of 128 or more would otherwise spill into the next byte.
        red   = (red   > 255) ? 255 : red;
        green = (green > 255) ? 255 : green;
        blue  = (blue  > 255) ? 255 : blue;

        pixel = (pixel & 0xff000000)
              | (red   << 16)
              | (green <<  8)
              | (blue  <<  0);

        return pixel;
    }
}
