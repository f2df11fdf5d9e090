package mideria.android.editor.bubble;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * A {@link Bubble} that is drawn like a action burst.
 *
 * @see EllipseBubble
 */
public class ActionBubble extends Bubble {

    /**
     * Constructs an instance of {@link ActionBubble} with a {@link Path tail} and initializes it
     * with the specified {@link Context}
     *
     * @param aContext non-null {@link Context} to which this widget is associated
     */
    public ActionBubble(Context aContext) {
        this(aContext, true);
    }

    /**
     * Constructs an instance of {@link ActionBubble} and initializes it with the specified
     * {@link Context} and whether a {@link Path tail} is enabled
     *
     * @param aContext non-null {@link Context} to which this widget is associated
     * @param aIsTailEnabled true if this widget should have a {@link Path tail}
     */
    public ActionBubble(Context aContext,
            boolean aIsTailEnabled) {
        super(aContext, aIsTailEnabled);
    }

    private Path mBubblePath;

    @Override
    protected void invalidateResources() {
        super.invalidateResources();

        mBubblePath = null;
    }

    @Override
    protected Rect getTextRect() {
        // Insets by 20% of the width and of the height on each side. For example, a 200x100 rect
        // becomes 120x60.
        Rect textRect = new Rect(getWidgetRect());

        final float textWidthPad = .2f * (textRect.right - textRect.left);
        final float textHeightPad = .2f * (textRect.bottom - textRect.top);
        textRect.inset((int) textWidthPad, (int) textHeightPad);

        return textRect;
    }

    @Override
    protected Path getWidgetPath() {
        if (mBubblePath == null) {
            Rect rect = getWidgetRect();
            Point bubbleCenter = new Point(rect.centerX(), rect.centerY());

            // Used as the x and y radii of the ellipse the burst points sit on.
            final int halfWidth = (rect.right - rect.left) / 2;
            final int halfHeight = (rect.bottom - rect.top) / 2;

            mBubblePath = new Path();
            final Point[] points = new Point[12];
            for (int i = 0; i < points.length; ++i) {
                // Computed in int before the radian conversion: 360/12 gives exact 30-degree
                // steps.
                final double angle = (i * 360 / points.length) * Math.PI / 180;
                final double px = bubbleCenter.x + halfWidth * Math.cos(angle);
                final double py = bubbleCenter.y + halfHeight * Math.sin(angle);
                points[i] = new Point((int) px, (int) py);
            }

            Point p1 = points[0];
            mBubblePath.moveTo(p1.x, p1.y);

            // Between each pair of neighbouring points the outline dips to a point 75% of the way
            // from the center to their chord midpoint, which makes the spikes.
            Point control = new Point();
            // Runs to points.length inclusive, and the modulo brings the outline back to points[0]
            // to close it.
            for (int i = 1; i <= points.length; ++i) {
                Point p2 = points[i % points.length];
                getControlPoint(control, bubbleCenter, p1, p2);

                mBubblePath.lineTo(control.x, control.y);
                mBubblePath.lineTo(p2.x, p2.y);
                p1 = p2;
            }

            // The tail is appended as a separate subpath of the cached path.
            if (isTailEnabled() == true) {
                mBubblePath.addPath(getTailPath());
            }
        }

        return mBubblePath;
    }

    private static void getControlPoint(Point aControl,
            Point aCenter,
            Point aP1,
            Point aP2) {
        // The midpoint uses integer division before the result is widened to double.
        final double controlDeltaX = ((aP1.x + aP2.x) / 2 - aCenter.x);
        final double controlDeltaY = ((aP1.y + aP2.y) / 2 - aCenter.y);
        aControl.set((int) (controlDeltaX * .75 + aCenter.x),
                (int) (controlDeltaY * .75 + aCenter.y));
    }

}
