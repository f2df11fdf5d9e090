/*
 * Draws a cloud-shaped thought bubble from overlapping ovals, with a tail of growing ovals leading
 * from the tail tip toward the cloud. getWidgetPath places the ovals at fixed fractions of the
 * widget rect and appends the tail from getTailPath. Both paths are cached and cleared by
 * invalidateResources, so they are rebuilt on next use. Text is confined to an inner rect inset
 * from the widget rect by a fixed fraction.
 */
package mideria.android.editor.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import mideria.android.R;
import mideria.android.util.Util;

public class ThoughtBubble extends Bubble
{
    private Path mBubblePath;
    private Path mTailPath;
    /**
     * Scratch rect that addOvals overwrites for each oval; it holds no state between calls.
     */
    private final RectF mRect = new RectF();

    public ThoughtBubble(Context context)
    {
        this(context, true);
    }

    public ThoughtBubble(Context context, boolean hasTail)
    {
        super(context, hasTail);
    }

    @Override
    protected synchronized Path getWidgetPath()
    {
        if (mBubblePath == null) {
            Rect rect = getWidgetRect();
            int left   = rect.left;
            int top    = rect.top;
            int right  = rect.right;
            int bottom = rect.bottom;

            // These are integer divisions, so for a width of 100, width16 is 6 and width8 is 12,
            // not 6.25 and 12.5.
            int width2 = (right - left) / 2;
            int width4 = (right - left) / 4;
            int width8 = (right - left) / 8;
            int width16 = (right - left) / 16;
            int height2 = (bottom - top) / 2;
            int height3 = (bottom - top) / 3;
            int height4 = (bottom - top) / 4;
            int height6 = (bottom - top) / 6;
            int height8 = (bottom - top) / 8;
            int height16 = (bottom - top) / 16;

            mBubblePath = new Path();
            // Seven ovals, each given as a left, top, right, bottom group; they overlap into the
            // cloud outline, and each lobe is positioned by the width and height fractions above.
            addOvals(mBubblePath,
                     left             , top           + height4 , left + width2           + width16 , bottom - height6 - height16,
                     left + width8    , top           + height16, left + width2           + width8  , top + height2,
                     left + width2    - width16, top,
                     right- width8    - width16, top           + height2                          ,
                     right- width4    - width16, top           + height8                          ,
                     right- width16                            , top + height2                    ,
                     left + width2    + width16, top           + height3 ,
                     right                     , bottom        - height6                          ,
                     left + width2    - width8 , top           + height2 - height8,
                     right- width8             , bottom                                           ,
                     left + width8             , top           + height2,
                     left + width2    + width16, bottom        - height16);

            // The tail ovals are appended to the same path, so they are drawn together with the
            // cloud.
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
        // When the tail is disabled and nothing is cached, null is returned.
        if (isTailEnabled() && mTailPath == null) {
            Rect rect = getWidgetRect();
            Point point = getTailTipPoint();
            // The path is created before the containment test, so a tip inside the rect yields an
            // empty, non-null path rather than null.
            mTailPath = new Path();

            if (rect.contains(point.x, point.y) == false) {
                Resources res = getContext().getResources();

                int fromX = point.x;
                int fromY = point.y;
                int toX = rect.centerX();
                int toY = rect.centerY();
                int distanceX = fromX - toX;
                int distanceY = fromY - toY;
                int distance = (int) Util.distance(fromX, fromY, toX, toY);
                // This is integer division: a distance of 100 with a segment distance of 30 gives
                // three ovals. A distance shorter than one segment gives zero, so the loop never
                // runs and its divisions by segmentsCount are never reached.
                int segmentsCount = distance / res.getDimensionPixelSize(R.dimen.thought_tail_segment_distance);
                int segmentWidth = res.getDimensionPixelSize(R.dimen.thought_tail_segment_width);
                int segmentHeight = res.getDimensionPixelSize(R.dimen.thought_tail_segment_height);

                int x = fromX;
                int y = fromY;

                // The first oval is centred on the tip, and each later one steps a fixed fraction
                // of the way toward the rect centre.
                for (int i = 0; i < segmentsCount; i++) {
                    int segmentWidth2 = segmentWidth / 2;
                    int segmentHeight2 = segmentHeight / 2;
                    int left = x - segmentWidth2;
                    int top = y - segmentHeight2;
                    int right = x + segmentWidth2;
                    int bottom = y + segmentHeight2;

                    addOvals(mTailPath, left, top, right, bottom);

                    // The steps are integers: distanceX 100 over 3 segments moves 33 pixels each
                    // time.
                    x -= distanceX / segmentsCount;
                    y -= distanceY / segmentsCount;
                    // The compound assignment truncates back to int, so a width of 10 grows to 12,
                    // then 14, then 16, and the ovals get larger as they near the cloud.
                    segmentWidth *= 1.2f;
                    segmentHeight *= 1.2f;
                }
            }
        }

        return mTailPath;
    }

    @Override
    protected Rect getTextRect()
    {
        Rect rect = getWidgetRect();
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        // The rect is copied before insetting, so the rect returned by getWidgetRect is not
        // modified. For a 200 by 100 rect the inset is 35 and 17 pixels per side, leaving 130 by
        // 66.
        rect = new Rect(rect);
        rect.inset((int) (width * 0.175), (int) (height * 0.175));

        return rect;
    }

    @Override
    protected void invalidateResources()
    {
        super.invalidateResources();

        mBubblePath = null;
        mTailPath = null;
    }

    /**
     * Reads coords four at a time as left, top, right, bottom. The count must be a multiple of
     * four, or the last partial group indexes past the array.
     */
    private void addOvals(Path path, int... coords)
    {
        for (int i = 0; i < coords.length; i += 4) {
            mRect.set(coords[i], coords[i + 1], coords[i + 2], coords[i + 3]);
            path.addOval(mRect, Path.Direction.CW);
        }
    }
}
