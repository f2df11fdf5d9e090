/*
 * Base for bitmap filters: process(Bitmap) writes into the source itself when processInPlace
 * allows it and the source is mutable, otherwise into a mutable copy from ImageUtil, then runs the
 * subclass's two-argument process and returns that destination.
 */
package mideria.android.editor;

import android.graphics.Bitmap;

import mideria.android.util.ImageUtil;

public abstract class ImageFilter {

    public ImageFilter() {
        super();
    }

    public boolean processInPlace() {
        return true;
    }

    public Bitmap process(Bitmap aSourceImage) {
        Bitmap destImage;
        if (processInPlace() == true && aSourceImage.isMutable() == true) {
            destImage = aSourceImage;
        }
        else {
            destImage = ImageUtil.createMutableBitmap(aSourceImage, true);
        }

        process(aSourceImage, destImage);

        return destImage;
    }

    public abstract void process(Bitmap aSourceImage,
            Bitmap aDestImage);

}
