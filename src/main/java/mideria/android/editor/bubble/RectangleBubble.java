/*
 * Draws a speech-bubble outline as a rounded rectangle, with an optional arrow-shaped tail that
 * points at the tail tip. getWidgetPath builds the body from the widget rect, the stroke width,
 * the corner radius and the padding, then appends the tail from getTailPath. getTailPath anchors
 * the arrow on the side midpoint nearest the tip. Both paths are cached in fields and rebuilt
 * lazily once invalidateResources clears them; setCornerRadius triggers that, so a new radius
 * takes effect on the next build.
 */
package mideria.android.editor.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import mideria.android.R;
import mideria.android.util.Util;

public class RectangleBubble extends Bubble
{
    private Path mBubblePath;
    private Path mTailPath;
    private float mCornerRadius;

    /**
     * A radius of zero gives square corners, and the tail is on by default.
     */
    public RectangleBubble(Context context)
    {
        this(context, 0f);
    }

    public RectangleBubble(Context context, boolean hasTail)
    {
        this(context, 0, hasTail);
    }

    protected RectangleBubble(Context context, float cornerRadius)
    {
        this(context, cornerRadius, true);
    }

    protected RectangleBubble(Context context, float cornerRadius, boolean hasTail)
    {
        super(context, hasTail);

        setCornerRadius(cornerRadius);
    }

    @Override
    protected synchronized Path getWidgetPath()
    {
        if (mBubblePath == null) {
            Paint strokePaint = getStrokePaint();
            float strokeWidth = strokePaint.getStrokeWidth();
            // A stroke is centred on its path, so the rect is inset by half the stroke width on
            // every side; without this the outer half of the outline would fall outside the widget
            // rect.
            RectF bubbleRect = new RectF(getWidgetRect());
            bubbleRect.inset(strokeWidth / 2, strokeWidth / 2);
            float radiusX = getCornerRadius();
            float radiusY = radiusX;

            mBubblePath = new Path();
            mBubblePath.addRoundRect(bubbleRect, radiusX, radiusY, Path.Direction.CW);
            mBubblePath.close();

            // Only the body is shifted by the padding; the tail path is appended afterwards and
            // keeps its own coordinates.
            Matrix matrix = new Matrix();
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
    protected synchronized Path getTailPath()
    {
        if (isTailEnabled() == false) return null;

        if (mTailPath == null) {
            Rect rect = getWidgetRect();

            // The arrow's base is the midpoint of the side nearest the tip, and its length equals
            // the distance from that base to the tip.
            Point tipPoint = getTailTipPoint();
            Point tailPoint = getClosestSide(rect, tipPoint);
            float tailAngle = Util.angle(tailPoint, tipPoint);
            float tailDistance = Util.distance(tipPoint, tailPoint);

            Resources res = getResources();
            int shaftWidth = res.getDimensionPixelSize(R.dimen.rectangle_tail_shaft_width);
            // The resource is halved, so arrowWidth is the offset from the centre line to each
            // arrow corner, and arrowBarbWidth is the part of that offset beyond the shaft's half
            // width.
            int arrowWidth = res.getDimensionPixelSize(R.dimen.rectangle_tail_arrow_width) / 2;
            int arrowHeight = res.getDimensionPixelSize(R.dimen.rectangle_tail_arrow_height);
            int arrowBarbWidth = arrowWidth - shaftWidth / 2;
            int arrowBarbHeight = res.getDimensionPixelSize(R.dimen.rectangle_tail_arrow_barb_height);

            // The arrow is built pointing along negative y with its tip at (0, -tailDistance). The
            // outline goes out to one arrow corner, back in to the shaft, down the shaft, across
            // it, back up, and out to the other corner.
            mTailPath = new Path();
            mTailPath.moveTo(0, -tailDistance);
            mTailPath.rLineTo(arrowWidth, arrowHeight);
            mTailPath.rLineTo(-arrowBarbWidth, -arrowBarbHeight);
            mTailPath.rLineTo(0, tailDistance);
            mTailPath.rLineTo(-shaftWidth, 0);
            mTailPath.rLineTo(0, -tailDistance);
            mTailPath.rLineTo(-arrowBarbWidth, arrowBarbHeight);
            mTailPath.close();

            // Rotation is applied first, about the local origin, and the translation afterwards,
            // so the arrow turns about its base before moving onto tailPoint; in the reverse order
            // it would swing around the view origin.
            Matrix matrix = new Matrix();
            matrix.preRotate(tailAngle);
            matrix.postTranslate(tailPoint.x, tailPoint.y);
            mTailPath.transform(matrix);
        }

        return mTailPath;
    }

    /**
     * Compares the tip with the midpoints of the left, top, right and bottom sides, in that order;
     * because the comparison is strict, the first side wins a tie. For a rect 0,0,100,50 and a tip
     * at (150,25), the right midpoint (100,25) wins and is returned as (100 - shaftWidth, 25).
     */
    private Point getClosestSide(Rect rect, Point point)
    {
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        int[] points = new int[] { left, centerY, centerX, top, right, centerY, centerX, bottom };

        float distance = Integer.MAX_VALUE;
        int side = 0;

        for (int i = 0; i < 4; i++) {
            int x = points[i * 2];
            int y = points[i * 2 + 1];
            float dist = Util.distance(point.x, point.y, x, y);
            if (distance > dist) {
                distance = dist;
                side = i;
            }
        }

        // move the tail base inwards from the chosen side by the shaft width
        int shaftWidth = getResources().getDimensionPixelSize(R.dimen.rectangle_tail_shaft_width);
        // Each pair shifts the matching midpoint toward the rect's centre: right for the left
        // side, down for the top, left for the right side, and up for the bottom.
        int[] margins = new int[] {  shaftWidth, 0,           0,        shaftWidth,
                                    -shaftWidth, 0,           0,       -shaftWidth };

        return new Point(points[side * 2]     + margins[side * 2],
                         points[side * 2 + 1] + margins[side * 2 + 1]);
    }

    @Override
    protected void invalidateResources()
    {
        super.invalidateResources();

        // Clearing both caches makes the next getWidgetPath call rebuild the body and tail from
        // the current sizes and tip.
        mBubblePath = null;
        mTailPath = null;
    }

    /**
     * Invalidates the cached paths, so the new radius appears in the next rebuilt outline.
     */
    protected void setCornerRadius(float radius)
    {
        mCornerRadius = radius;
        invalidateResources();
    }

    protected float getCornerRadius()
    {
        return mCornerRadius;
    }
}
