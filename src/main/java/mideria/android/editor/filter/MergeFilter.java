/*
 * Runs several filters in sequence: the first reads inBitmap and writes outBitmap, and each later
 * filter gets outBitmap as both input and output. With no filters, outBitmap is left untouched.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

public class MergeFilter extends ImageFilter
{
    private final ImageFilter[] mFilters;

    public MergeFilter(ImageFilter... filters)
    {
        mFilters = filters;
    }

    @Override
    public boolean processInPlace()
    {
        return false;
    }

    @Override
    public void process(Bitmap inBitmap, Bitmap outBitmap)
    {
        Bitmap in = inBitmap;
        Bitmap out = outBitmap;

        for (ImageFilter filter : mFilters) {
            filter.process(in, out);
            in = out;
        }
    }
}
