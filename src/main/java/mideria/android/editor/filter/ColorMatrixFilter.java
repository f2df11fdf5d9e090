/*
 * Recolours each pixel by multiplying its alpha, red, green and blue values by four per-channel
 * factors and clamping the products to 0 to 255. The factors come from a four-element array that
 * setMatrix copies into fields. The static helpers build common cases, such as keeping a single
 * colour channel or scaling only alpha.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

public class ColorMatrixFilter extends PixelFilter
{
    private float mScaleA;
    private float mScaleR;
    private float mScaleG;
    private float mScaleB;

    private float[] mMatrix;

    public ColorMatrixFilter(float scaleA, float scaleR, float scaleG, float scaleB)
    {
        this(new float[] { scaleA, scaleR, scaleG, scaleB });
    }

    public ColorMatrixFilter(float[] matrix)
    {
        setMatrix(matrix);
    }

    /**
     * Keeps alpha and red, and zeroes green and blue.
     */
    public static ImageFilter red()
    {
        return new ColorMatrixFilter(1, 1, 0, 0);
    }

    public static ImageFilter green()
    {
        return new ColorMatrixFilter(1, 0, 1, 0);
    }

    public static ImageFilter blue()
    {
        return new ColorMatrixFilter(1, 0, 0, 1);
    }

    public static ImageFilter transparent(float scaleA)
    {
        return new ColorMatrixFilter(scaleA, 1, 1, 1);
    }

    /**
     * The array needs at least four entries. The array reference itself is kept for getMatrix, but
     * the scale fields are copied now, so later changes to the array do not alter processing until
     * setMatrix is called again.
     */
    public void setMatrix(float[] matrix)
    {
        mMatrix = matrix;

        mScaleA = matrix[0];
        mScaleR = matrix[1];
        mScaleG = matrix[2];
        mScaleB = matrix[3];
    }

    public float[] getMatrix()
    {
        return mMatrix;
    }

    public float getScaleA()
    {
        return mScaleA;
    }

    public float getScaleR()
    {
        return mScaleR;
    }

    public float getScaleG()
    {
        return mScaleG;
    }

    public float getScaleB()
    {
        return mScaleB;
    }

    @Override
    protected int process(Bitmap inBitmap, Bitmap outBitmap, int width, int height,
            int x, int y, int pixel)
    {
        float alpha = (pixel >> 24) & 0xff;
        float red   = (pixel >> 16) & 0xff;
        float green = (pixel >>  8) & 0xff;
        float blue  = (pixel >>  0) & 0xff;

        alpha *= mScaleA;
        red   *= mScaleR;
        green *= mScaleG;
        blue  *= mScaleB;

        // Each value is clamped here and then truncated by the int casts below; with a factor of
        // 0.5, alpha 255 becomes 127.5 and is written as 127.
        alpha = (alpha > 0) ? ((alpha < 0xff) ? alpha : 0xff) : 0;
        red   = (red   > 0) ? ((red   < 0xff) ? red   : 0xff) : 0;
        green = (green > 0) ? ((green < 0xff) ? green : 0xff) : 0;
        blue  = (blue  > 0) ? ((blue  < 0xff) ? blue  : 0xff) : 0;

        return ((int) alpha << 24)
             | ((int) red   << 16)
             | ((int) green <<  8)
             | ((int) blue  <<  0);
    }
}
