/*
 * An ImageFilter whose process override does nothing to either bitmap.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

public class EnhanceFilter extends ImageFilter
{

    @Override
    public void process(Bitmap inBitmap, Bitmap outBitmap)
    {
    }
}
