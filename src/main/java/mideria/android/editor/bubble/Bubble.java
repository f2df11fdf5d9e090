/*
 * Base for speech-bubble widgets built on Widget, adding an optional tail whose tip is a point in
 * widget coordinates. The tip has its own MOVE_TIP handle: BubbleHandler moves the tip while it is
 * dragged, and on release calls onBubbleTailTipMoved, which records an undo state. BubbleState
 * snapshots the tip so applyUndoRedoState can restore it. The tail wedge is cached until
 * invalidateResources clears it. Bounds, preferred bounds and handle rectangles all include the
 * tip, and subclasses supply the body path and text area.
 */
package mideria.android.editor.bubble;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import mideria.android.R;
import mideria.android.editor.GestureHandler;
import mideria.android.editor.UndoRedo;
import mideria.android.editor.Widget;
import mideria.android.util.AppCache;
import mideria.android.util.Util;

/**
 * Base class implementation for all bubble widgets.
 *
 * @see Type#ELLIPSE
 * @see Type#ACTION
 */
public abstract class Bubble extends Widget {

    /**
     * Identifies how a {@link Widget} is drawn.
     */
    public static enum Type {

        ELLIPSE,
        RECTANGLE,
        ROUND_RECTANGLE,
        THOUGHT,
        ACTION,
        TEXT,

        ELLIPSE_NO_TAIL,
        RECTANGLE_NO_TAIL,
        ROUND_RECTANGLE_NO_TAIL,
        THOUGHT_NO_TAIL,
        ACTION_NO_TAIL;

        static final Type defaultType = ELLIPSE;

    }

    /**
     * MOVE_TIP is a compile-time constant, so its use here before its declaration still yields
     * 512.
     */
    private static final int[] HANDLES = {
        REMOVE, RESIZE_NW, RESIZE_N, RESIZE_NE, RESIZE_E, RESIZE_SE, RESIZE_S, RESIZE_SW,
        RESIZE_W,
        Bubble.MOVE_TIP
    };

    /**
     * Also ORed into the allowed-handle mask in getAllowedHandles, so it works as a bit flag
     * beside the superclass handles.
     */
    protected static final int MOVE_TIP = 512;

    /**
     * Inner class bound to its enclosing bubble; it forwards tail-tip moves to that bubble's
     * onBubbleTailTipMoved.
     */
    public class PassThruBubbleListener extends PassThruWidgetListener implements
            OnBubbleListener {

        @Override
        public void onBubbleTailTipMoved(Bubble aBubble,
                float aDeltaX,
                float aDeltaY) {
            Bubble.this.onBubbleTailTipMoved(aBubble, aDeltaX, aDeltaY);
        }

    }

    public static interface OnBubbleListener extends OnWidgetListener {

        /**
         * Method that is called when the {@link Bubble widget's} {@link Path tail} is moved.
         *
         * @param aBubble the <em>Bubble</em> whose tail was moved
         * @param aDeltaX the change in viewing space x-coordinates between where
         * the tail was moved and its previous position
         * @param aDeltaY the change in viewing space y-coordinates between where
         * the tail was moved and its previous position
         */
        public void onBubbleTailTipMoved(Bubble aBubble,
                float aDeltaX,
                float aDeltaY);

    }

    public class BubbleHandler extends WidgetHandler {

        /**
         * NaN means no tail drag is in progress; the first move or the release stores the tip's
         * starting position.
         */
        private float mHandleX = Float.NaN;
        private float mHandleY = Float.NaN;

        private OnBubbleListener mOnBubbleListener;

        public BubbleHandler(OnBubbleListener aListener) {
            // Hit detection comes from the enclosing bubble, which is true unless a subclass
            // overrides isHitDetectionEnabled.
            super(aListener, isHitDetectionEnabled());
            setOnBubbleListener(aListener);
        }

        public void setOnBubbleListener(OnBubbleListener aOnBubbleListener) {
            mOnBubbleListener = aOnBubbleListener;
        }

        public OnBubbleListener getOnBubbleListener() {
            return mOnBubbleListener;
        }

        @Override
        protected boolean onTouchHandleMove(Widget aWidget,
                int aHandle,
                float aX,
                float aY) {
            boolean handled;

            if (aHandle == MOVE_TIP) {
                Bubble bubble = (Bubble) aWidget;

                Point tailTip = bubble.getTailTipPoint();
                if (Float.isNaN(mHandleX)) {
                    mHandleX = tailTip.x;
                    mHandleY = tailTip.y;
                }
                // Moves only when the touch differs from the current tip; moveTailTip clamps the
                // point, so the tip may not land exactly on it.
                if (Math.abs(aX - tailTip.x) > 0 || Math.abs(aY - tailTip.y) > 0) {
                    bubble.moveTailTip(aX, aY);
                }

                handled = true;
            }
            else {
                handled = super.onTouchHandleMove(aWidget, aHandle, aX, aY);
            }

            return handled;
        }

        @Override
        protected boolean onTouchHandleUp(Widget aWidget,
                int aHandle,
                float aX,
                float aY) {
            boolean handled;

            if (aHandle == MOVE_TIP) {
                Bubble bubble = (Bubble) aWidget;
                // An up with no prior move sets the start to the up point, giving a delta of zero.
                if (Float.isNaN(mHandleX)) {
                    mHandleX = aX;
                    mHandleY = aY;
                }
                float deltaX = aX - mHandleX;
                float deltaY = aY - mHandleY;
                // Reset to NaN so the next drag captures a fresh starting position.
                mHandleX = Float.NaN;
                mHandleY = Float.NaN;
                // Calls the bubble directly rather than mOnBubbleListener, so an undo state is
                // recorded on each release of the tip handle.
                bubble.onBubbleTailTipMoved(bubble, deltaX, deltaY);
                handled = true;
            }
            else {
                handled = super.onTouchHandleUp(aWidget, aHandle, aX, aY);
            }

            return handled;
        }

    }

    protected class BubbleState extends WidgetState {

        /**
         * Stays at (0,0) when the tail is disabled.
         */
        public final Point tailTip = new Point();

        public BubbleState() {
            super();

            if (isTailEnabled() == true) {
                Point tailTip = getTailTipPoint();
                this.tailTip.set(tailTip.x, tailTip.y);
            }
        }

        @Override
        public String toString() {
            return String.format("%s,\ntail = %d %d",
                    super.toString(),
                    tailTip.x,
                    tailTip.y);
        }

    }

    /*
     * Whether the bubble has a tail.
     */
    private boolean mTailEnabled = true;

    /*
     * Tail variables.
     */
    private final Point mTailTipPoint = new Point();

    /*
     * Generic variables.
     */
    private Path mTailPath;

    protected Bubble(Context aContext) {
        this(aContext, true);
    }

    protected Bubble(Context aContext,
            boolean aIsTailEnabled) {
        super(aContext);

        /*
         * Default bounds: a square inset by a quarter of the smallest screen
         * side on each edge.
         */
        final WindowManager windowManager = (WindowManager)
            aContext
            .getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();

        final int width = display.getWidth();
        final int height = display.getHeight();

        // Example: a 1080x1920 display gives smallest side 1080 and diff 270, so the layout spans
        // 270 to 810 on both axes.
        final int smallestSide = Math.min(width, height);
        final int diff = smallestSide / 4;

        final int left = diff;
        final int top = diff;
        final int right = smallestSide - diff;
        final int bottom = smallestSide - diff;

        layout(left, top, right, bottom);

        /*
         * Initialize the widget's size to the default.
         */
        final int absWidth = right - left;
        // Continuing the example: 540 wide, body 378 high (70%), tail tip at (0, 453) from 378 ×
        // 1.2 truncated.
        final int absHeight = bottom - top;
        final float bubbleHeight = absHeight * .7f;

        getWidgetRect().set(0, 0, absWidth, (int) bubbleHeight);

        /*
         * The tail tip starts 20% below the bubble's height.
         */
        mTailEnabled = aIsTailEnabled;
        if (aIsTailEnabled == true) {
            final float tailTipY = bubbleHeight * 1.2f;
            mTailTipPoint.set(0, (int) tailTipY);
        }

        adjustBounds();
    }

    public boolean isTailEnabled() {
        return mTailEnabled;
    }

    /**
     * aX and aY are in widget coordinates; the parent must be a View, since getParent is cast to
     * it.
     */
    public void moveTailTip(float aX, float aY) {
        if (isTailEnabled() == true && (mTailTipPoint.x != aX || mTailTipPoint.y != aY)) {
            View parentView = (View) getParent();
            int parentWidth = parentView.getRight() - parentView.getLeft();
            int parentHeight = parentView.getBottom() - parentView.getTop();

            final int left = getLeft();
            final int top = getTop();

            final int innerWidth = getHandleWidth(MOVE_TIP);
            final int hw = innerWidth / 2;
            final int innerHeight = getHandleHeight(MOVE_TIP);
            final int hh = innerHeight / 2;

            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();

            /*
             * Work in parent coordinates to find new tail tip position; keep
             * it inside the parent's padding and then convert back to the
             * widget's coordinates.
             */
            final int actualX = left + (int) aX;
            // Example: parent width 1000, zero padding and a 40-wide handle clamp x to 20..980;
            // with left 100 and aX 950, 1050 becomes 980, so the tip x becomes 880.
            final int actualY = top + (int) aY;

            // The clamp uses this widget's own padding against the parent's size, keeping the
            // whole handle inside.
            final int minTailX = Math.min(Math.max(actualX, paddingLeft + hw),
                    parentWidth - paddingRight - hw);
            final int actualTailX = minTailX - left;

            final int minTailY = Math.min(Math.max(actualY, paddingTop + hh),
                    parentHeight - paddingBottom - hh);
            final int actualTailY = minTailY - top;

            mTailTipPoint.x = actualTailX;
            mTailTipPoint.y = actualTailY;

            adjustBounds();
        }
    }

    public Point getTailTipPoint() {
        // Returns the live point rather than a copy, so callers that change it change the tail;
        // null when the tail is disabled.
        return (isTailEnabled() == true ? mTailTipPoint : null);
    }

    @Override
    public UndoRedo.State applyUndoRedoState(UndoRedo.State aState) {
        // The cast requires a BubbleState; the state returned by super is passed back unchanged,
        // and the tip is set afterwards.
        BubbleState bubbleState = (BubbleState) aState;

        UndoRedo.State currentState = super.applyUndoRedoState(aState);

        if (isTailEnabled() == true) {
            getTailTipPoint().set(bubbleState.tailTip.x,
                    bubbleState.tailTip.y);
            adjustBounds();
        }

        return currentState;
    }

    @Override
    public Rect getWidgetBounds() {
        Rect rect = super.getWidgetBounds();

        Point tailTip = getTailTipPoint();
        if (tailTip != null) {
            // Widens the bounds so a tip outside the body rectangle is still covered.
            rect.union(tailTip.x, tailTip.y);
        }

        return rect;
    }

    protected boolean isHitDetectionEnabled() {
        return true;
    }

    @Override
    protected UndoRedo.State getCurrentState() {
        return new BubbleState();
    }

    @Override
    protected GestureHandler getGestureHandler() {
        BubbleHandler bubbleHandler = new BubbleHandler(new PassThruBubbleListener());
        return bubbleHandler;
    }

    protected void onBubbleTailTipMoved(Bubble aBubble,
            float aDeltaX,
            float aDeltaY) {
        addUndoRedoState(getSavedState(), "TailTipMoved");
    }

    @Override
    protected void adjustComponents(float aDeltaX, float aDeltaY) {
        super.adjustComponents(aDeltaX, aDeltaY);

        if (isTailEnabled() == true) {
            Point tailTip = getTailTipPoint();
            // The tip shifts opposite to the delta in step with the superclass adjustment;
            // compound assignment truncates, so 10 - 2.7 gives 7.
            tailTip.x -= aDeltaX;
            tailTip.y -= aDeltaY;
        }
    }

    @Override
    protected Rect getPreferredBounds() {
        Rect rect = super.getPreferredBounds();

        if (isTailEnabled() == true) {
            Point tailTip = getTailTipPoint();
            rect.union(tailTip.x, tailTip.y);
        }

        return rect;
    }

    @Override
    protected boolean isHandleSelectable(int aHandle) {
        final boolean isMoveTip = isTailEnabled() == true && aHandle == MOVE_TIP;
        // The tip handle can be picked even when the bubble is not selected; other handles need
        // selection, and all need isHandleAllowed.
        return (isHandleAllowed(aHandle) == true && (isSelected() == true || isMoveTip == true));
    }

    @Override
    protected int[] getAllHandles() {
        return HANDLES;
    }

    @Override
    protected int getAllowedHandles() {
        // The tip handle is allowed only while a tail exists.
        final int tailFlags = (isTailEnabled() == true ? MOVE_TIP : 0);
        return (super.getAllowedHandles() | tailFlags);
    }

    @Override
    protected Drawable getHandleDrawableFor(int aHandle) {
        Drawable handleDrawable = null;

        if (aHandle == MOVE_TIP && isHandleAllowed(aHandle) == true) {
            AppCache appCache = AppCache.getInstance();
            // The tip handle uses a dedicated drawable from the shared AppCache.
            handleDrawable = appCache.getDrawable(R.drawable.bubble_handle);
        }
        else {
            handleDrawable = super.getHandleDrawableFor(aHandle);
        }

        return handleDrawable;
    }

    @Override
    protected Rect getHandleRectFor(int aHandle) {
        Rect rect;

        if (aHandle == MOVE_TIP && isHandleAllowed(aHandle) == true) {
            Point center = getTailTipPoint();
            int hw = getHandleWidth(aHandle) / 2;
            int hh = getHandleHeight(aHandle) / 2;
            // Centered on the tip: a tip at (100,200) with a 40x30 handle gives (80,185,120,215).
            rect = new Rect(center.x - hw,
                    center.y - hh,
                    center.x + hw,
                    center.y + hh);
        }
        else {
            rect = super.getHandleRectFor(aHandle);
        }

        return rect;
    }

    @Override
    protected void invalidateResources() {
        super.invalidateResources();

        mTailPath = null;
    }

    /**
     * Synchronized so lazy creation of the cached path happens once; invalidateResources clears
     * the cache when the geometry changes.
     */
    protected synchronized Path getTailPath() {
        Path path = null;

        if (isTailEnabled() == true) {
            if (mTailPath == null) {
                Rect rect = getWidgetRect();

                Point bubbleCenter = new Point(rect.centerX(), rect.centerY());
                Point tailTip = getTailTipPoint();

                final float oppositeLeg = 30f;
                final float distance = Util.distance(bubbleCenter, tailTip);
                // Full wedge angle in degrees, 2·atan(30/d): at d = 300, atan(0.1) ≈ 5.71°, so
                // 11.42°.
                final float angle = (float) (Math.atan(oppositeLeg / distance) * 57.2957 * 2.0);
                mTailPath = new Path();
                mTailPath.moveTo(tailTip.x, tailTip.y);
                mTailPath.lineTo(bubbleCenter.x, bubbleCenter.y);

                Matrix matrix = new Matrix();

                // The tip-to-center line is turned -angle around the tip, a second line to the
                // center is added, then everything turns +angle/2, leaving the two edges at
                // ±angle/2 around the tip-to-center line.
                matrix.setRotate(-angle, tailTip.x, tailTip.y);
                mTailPath.transform(matrix);
                mTailPath.lineTo(bubbleCenter.x, bubbleCenter.y);

                matrix.setRotate(angle / 2f, tailTip.x, tailTip.y);
                mTailPath.transform(matrix);

                mTailPath.close();
            }
            path = mTailPath;
        }

        return path;
    }

    @Override
    protected String handle(int aHandle) {
        // Adds a readable name for MOVE_TIP and defers the other handles to Widget.
        return (aHandle == MOVE_TIP ? "MOVE_TIP" : super.handle(aHandle));
    }

}
