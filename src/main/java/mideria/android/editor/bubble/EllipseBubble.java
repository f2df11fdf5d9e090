package mideria.android.editor.bubble;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A {@link Widget} that is drawn as an ellipse with a tail.
 */
public class EllipseBubble extends Bubble {

    /**
     * Constructs an instance of {@link EllipseBubble} and initializes it with a {@link Context}.
     *
     * @param aContext non-null {@link Context} to which this object is attached
     */
    public EllipseBubble(Context aContext) {
        this(aContext, true);
    }

    /**
     * Constructs an instance of {@link EllipseBubble} and initializes it with a {@link Context}.
     *
     * @param aContext non-null {@link Context} to which this object is attached
     * @param aIsTailEnabled <em>true</em> if this bubble has a tail; <em>false</em> otherwise
     */
    public EllipseBubble(Context aContext,
            boolean aIsTailEnabled) {
        super(aContext, aIsTailEnabled);
    }

    private Path mBubblePath;

    @Override
    protected synchronized Path getWidgetPath() {
        // Built once and cached until invalidateResources() clears it; synchronized like
        // getTailPath().
        if (mBubblePath == null) {
            /* Set up the bounding box for the ellipse circle */
            Paint paint = getStrokePaint();
            // Insets by half the stroke width so the stroke stays inside the widget rect; a 4 px
            // stroke insets 2 px.
            final float delta = paint.getStrokeWidth() / 2.0f;
            RectF rect = new RectF(getWidgetRect());
            rect.inset(delta, delta);

            mBubblePath = new Path();
            mBubblePath.addOval(rect, Path.Direction.CW);
            mBubblePath.close();

            Matrix matrix = new Matrix();
            // Applied before the tail is added, so the tail path itself is not shifted by the
            // padding.
            matrix.setTranslate(getPaddingLeft(), getPaddingTop());
            mBubblePath.transform(matrix);

            Path tailPath = getTailPath();
            if (tailPath != null) {
                mBubblePath.addPath(tailPath);
            }
        }

        return mBubblePath;
    }

    @Override
    protected Rect getTextRect() {
        Rect bubbleRect = getWidgetRect();
        int bubbleWidth = bubbleRect.right - bubbleRect.left;
        int bubbleHeight = bubbleRect.bottom - bubbleRect.top;

        Rect rect = new Rect(bubbleRect);

        // Insets by 17.5% on each side. For example, 200x100 gives insets of 35 and 17, leaving
        // 130x66.
        final float textWidthPad = bubbleWidth * .175f;
        final float textHeightPad = bubbleHeight * .175f;
        rect.inset((int) textWidthPad, (int) textHeightPad);

        return rect;
    }

    @Override
    protected void invalidateResources() {
        super.invalidateResources();

        // The superclass clears the cached tail path; this clears the ellipse path built from it.
        mBubblePath = null;
    }

}
