/*
 * Applies a 3x3 integer kernel to a bitmap row by row, writing each result row into a separate
 * output bitmap. process keeps three row buffers, for the rows above, at and below the current
 * one, each padded with one extra pixel at both ends. The read methods slide these buffers down
 * and fill the padding and the missing rows according to the chosen border mode. Each output pixel
 * sums the kernel-weighted channels, divides by the divider and clamps to 0 to 255. Channels
 * outside the channel mask are taken unchanged from the source pixel.
 */
package mideria.android.editor.filter;

import android.graphics.Bitmap;

import mideria.android.editor.ImageFilter;

public class ConvolutionFilter extends ImageFilter
{
    private final int[][] mMatrix;
    private int mDivider;
    private Border mBorder = Border.CROP;
    private int mChannels = CHANNELS_RGB;

    /**
     * The int values are what process and read compare against.
     */
    public enum Border
    {
        CROP(0),
        REPEAT(1),
        MIRROR(2),
        WRAP(3);

        private final int value;

        private Border(int value)
        {
            this.value = value;
        }
    }

    /**
     * Channel masks for setChannels; process recomputes a channel only when its bits are set in
     * the mask.
     */
    public static final int ALPHA        = 0xff000000;
    public static final int RED          = 0x00ff0000;
    public static final int GREEN        = 0x0000ff00;
    public static final int BLUE         = 0x000000ff;
    public static final int CHANNELS_ALL = 0xffffffff;
    public static final int CHANNELS_RGB = 0x00ffffff;

    /**
     * The nine values are read row by row into mMatrix. A divider of zero is allowed and makes
     * process skip the division.
     */
    public ConvolutionFilter(int[] matrix, int divider, Border border)
    {
        if (matrix == null || matrix.length != 9) {
            throw new IllegalArgumentException("convolution matrix must be 3x3");
        }

        mMatrix = new int[][]
            {
                { matrix[0], matrix[1], matrix[2] },
                { matrix[3], matrix[4], matrix[5] },
                { matrix[6], matrix[7], matrix[8] },
            };
        mDivider = divider;
        mBorder = border;
    }

    public ConvolutionFilter(int[] matrix)
    {
        // The divider defaults to the kernel sum, so a kernel whose weights add to zero is applied
        // undivided.
        this(matrix, sum(matrix), Border.CROP);
    }

    public ConvolutionFilter(int[] matrix, Border border)
    {
        this(matrix, sum(matrix), border);
    }

    public ConvolutionFilter(int[] matrix, int divider)
    {
        this(matrix, divider, Border.CROP);
    }

    /**
     * A null or empty array gives 1; otherwise this returns the plain sum, which may be zero or
     * negative.
     */
    private static int sum(int[] matrix)
    {
        int length = (matrix != null) ? matrix.length : 0;
        int result = 0;
        for (int i = 0; i < length; i++) {
            result += matrix[i];
        }
        return (length > 0) ? result : 1;
    }

    /**
     * The weights add up to 1, so the result is undivided; REPEAT copies edge pixels outward.
     */
    public static ImageFilter emboss()
    {
        return new ConvolutionFilter(new int[] { -2, -1, 0,
                                                 -1,  1, 1,
                                                  0,  1, 2 }, Border.REPEAT);
    }

    public void setDivider(int divider)
    {
        mDivider = divider;
    }

    public int getDivider()
    {
        return mDivider;
    }

    public void setBorder(Border border)
    {
        mBorder = border;
    }

    public Border getBorder()
    {
        return mBorder;
    }

    public void setChannels(int channels)
    {
        mChannels = channels;
    }

    public int getChannels()
    {
        return mChannels;
    }

    /**
     * The WRAP border reads input row 0 again at the last row, after output row 0 has been
     * written, so running on a single bitmap would change the result.
     */
    @Override
    public boolean processInPlace()
    {
        return false;
    }

    @Override
    public void process(Bitmap inBitmap, Bitmap outBitmap)
    {
        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        int border = getBorder().value;

        // Index i of a buffer holds image column i - 1; indexes 0 and width + 1 are the border
        // padding.
        int[][] pixels = new int[][]
            {
                new int[width + 2],
                new int[width + 2],
                new int[width + 2],
            };
        int[] out = new int[width];

        // Each pass shifts the window down one row and then filters it, so each input row is read
        // once, apart from border rows.
        for (int y = 0; y < height; y++) {
            read(inBitmap, y, pixels, width, height, border);
 
            for (int x = 0; x < width; x++) {
                out[x] = process(pixels, x);
            }

            outBitmap.setPixels(out, 0, width, 0, y, width, 1);
        }
    }

    /**
     * Kernel row i, column j weighs line[x + j], which is image column x + j - 1, so the kernel
     * centre lands on column x.
     */
    protected int process(int[][] pixels, int x)
    {
        int red = 0;
        int green = 0;
        int blue = 0;
        int alpha = 0;

        for (int i = 0; i < 3; i++) {
            int[] line = pixels[i];
            for (int j = 0; j < 3; j++) {
                int scale = mMatrix[i][j];
                int pixel = line[x + j];
    
                alpha += ((pixel >> 24) & 0xff) * scale;
                red   += ((pixel >> 16) & 0xff) * scale;
                green += ((pixel >>  8) & 0xff) * scale;
                blue  += ((pixel >>  0) & 0xff) * scale;
            }
        }

        // Integer division truncates toward zero, so a sum of -7 with divider 2 gives -3, which is
        // then clamped to 0.
        int divider = mDivider;
        if (divider != 0) {
            alpha /= divider;
            red   /= divider;
            green /= divider;
            blue  /= divider;
        }

        // Channels outside the mask take the centre pixel's value; with the default CHANNELS_RGB,
        // alpha passes through unchanged.
        int channels = mChannels;
        int pixel = pixels[1][x + 1];

        alpha = ((channels & ALPHA) != 0) ? ((alpha < 0xff) ? ((alpha > 0) ? alpha : 0) : 0xff) : (pixel >> 24) & 0xff;
        red   = ((channels & RED  ) != 0) ? ((red   < 0xff) ? ((red   > 0) ? red   : 0) : 0xff) : (pixel >> 16) & 0xff;
        green = ((channels & GREEN) != 0) ? ((green < 0xff) ? ((green > 0) ? green : 0) : 0xff) : (pixel >>  8) & 0xff;
        blue  = ((channels & BLUE ) != 0) ? ((blue  < 0xff) ? ((blue  > 0) ? blue  : 0) : 0xff) : (pixel >>  0) & 0xff;

        pixel = (alpha << 24)
              | (red   << 16)
              | (green <<  8)
              | (blue  <<  0);

        return pixel;
    }

    /**
     * At y 0 the window is filled from scratch. The current row goes to the middle buffer, and the
     * next row goes to the bottom buffer, or the same row when the bitmap is one pixel high. The
     * top buffer is filled according to the border mode. Later rows shift the buffers up and load
     * only the new bottom row. With CROP, rows outside the image are not written and keep whatever
     * the buffer held.
     */
    protected void read(Bitmap bitmap, int y, int[][] pixels, int width, int height, int border)
    {
        if (y == 0) {
            read(bitmap, pixels[1], 0, width, height, border);
            read(bitmap, pixels[2], (height > 1) ? 1 : 0, width, height, border);
            if (border == Border.REPEAT.value) {
                System.arraycopy(pixels[1], 0, pixels[0], 0, width + 2);
            } else if (border == Border.MIRROR.value) {
                System.arraycopy(pixels[2], 0, pixels[0], 0, width + 2);
            } else if (border == Border.WRAP.value) {
                read(bitmap, pixels[0], height - 1, width, height, border);
            }
        } else {
            System.arraycopy(pixels[1], 0, pixels[0], 0, width + 2);
            System.arraycopy(pixels[2], 0, pixels[1], 0, width + 2);
            if (y < height - 1) {
                read(bitmap, pixels[2], y + 1, width, height, border);
            } else if (border == Border.REPEAT.value) {
                System.arraycopy(pixels[1], 0, pixels[2], 0, width + 2);
            } else if (border == Border.MIRROR.value) {
                System.arraycopy(pixels[0], 0, pixels[2], 0, width + 2);
            } else if (border == Border.WRAP.value) {
                read(bitmap, pixels[2], 0, width, height, border);
            }
        }
    }

    /**
     * Reads one row into out starting at index 1, then fills the two padding slots. REPEAT copies
     * the edge pixel, MIRROR the pixel one step inside, and WRAP the pixel from the opposite end;
     * CROP leaves them as they were.
     */
    protected void read(Bitmap bitmap, int[] out, int y, int width, int height, int border)
    {
        bitmap.getPixels(out, 1, width, 0, y, width, 1);
 
        if (border == Border.REPEAT.value) {
            out[0] = out[1];
            out[width + 1] = out[width];
        } else if (border == Border.MIRROR.value) {
            out[0] = out[2];
            out[width + 1] = out[width - 1];
        } else if (border == Border.WRAP.value) {
            out[0] = out[width];
            out[width + 1] = out[1];
        }
    }
}
