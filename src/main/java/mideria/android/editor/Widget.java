/*
 * Abstract Android view group that draws a shaped, text-bearing widget (a bubble) with corner
 * handles, and lets the user drag it, resize it, remove it and edit its text in place. Touches go
 * through a WidgetHandler installed as the touch listener. On touch down it saves a WidgetState
 * snapshot. A press on a handle records an anchor, and moving it calls resizeWidget. A pan relays
 * out the view once the optional OnWidgetLayout hook approves. On release, moves, resizes, text
 * clicks and removals go to an OnWidgetListener, which by default pushes the snapshot to the
 * undo/redo manager. A hidden EditText is laid over the text rect while editing.
 */
package mideria.android.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;

import mideria.android.R;
import mideria.android.util.AppCache;
import mideria.android.util.DefaultAnimationListener;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public abstract class Widget extends ViewGroup implements Renderer, Selectable, Editable, UndoRedo {
    // Handy when debugging.
    protected static final boolean DEBUG_BOUNDING_BOXES = false;
    protected static final boolean DEBUG_TEXT_BASELINES = false;
    
    // Snapshot of a widget for undo/redo.
    public class WidgetState extends UndoRedo.State {
        /**
         * Copy of the widget rect in the view's local coordinates, taken when the snapshot is
         * built.
         */
        public final Rect widgetRect = new Rect();
        public final Point location = new Point();
        /**
         * Field initializers run after the UndoRedo.State constructor and before the body below,
         * so text and colors are read from the enclosing widget at the moment the snapshot is
         * created.
         */
        public String text = getText();
        public int textColor = getTextColor();
        public int strokeColor = getStrokeColor();
        public int fillColor = getFillColor();
        
        /**
         * The name labels the undo entry; location is the view's left and top in its parent, which
         * applyUndoRedoState feeds back into layout.
         */
        public WidgetState(String name) {
            super(Widget.this, name);
            widgetRect.set(getWidgetRect());
            location.set(Widget.this.getLeft(), Widget.this.getTop());
        }
        
        /**
         * Unnamed snapshot; addUndoRedoState assigns the name when the entry is recorded.
         */
        public WidgetState() {
            this(null);
        }
        
        @Override
        public String toString() {
            return String.format("%s: " +
                	"s = %s, " +
    				"text = 0x%08x, stroke = 0x%08x, fill = 0x%08x,\n" +
                	"widget = %d %d %d %d, " +
    				"location = %d %d",
    				Util.getName(this),
    				text,
    				textColor, strokeColor, fillColor,
    				widgetRect.left, widgetRect.top, widgetRect.right, widgetRect.bottom,
    				location.x, location.y);
        }
    }

    // A widget, bubble, draws in the widget bounds.
    // A handle is an extension of a bubble that is used to
    // manipulate and interact with the bubble.
    // The handle does not need to overlap the bubble.
    public interface OnWidgetListener {
        void onWidgetClick(Widget widget);
        void onWidgetTextClick(Widget widget);
        /**
         * The deltas are the view's current left and top minus the location saved at touch down,
         * so a pan that ends where it started is not reported.
         */
        void onWidgetMove(Widget widget, int deltaX, int deltaY);
        /**
         * The deltas are per-edge differences between the current widget rect and the rect in the
         * touch-down snapshot.
         */
        void onWidgetResize(Widget widget, int widgetDeltaLeft, int widgetDeltaTop, int widgetDeltaRight, int widgetDeltaBottom);
        void onWidgetRemove(Widget widget);
    }
    
    /**
     * Forwards every callback to the enclosing widget's protected handlers, so by default clicks
     * select, text clicks start editing, and moves, resizes and removals become undo entries; the
     * int deltas widen to the handlers' float parameters.
     */
    public class PassThruWidgetListener extends GestureHandler.DefaultGestureListener implements OnWidgetListener {
        public void onWidgetClick(Widget widget) {
            Widget.this.onWidgetClick(widget);
        }
        
        public void onWidgetTextClick(Widget widget) {
            Widget.this.onWidgetTextClick(widget);
        }

        public void onWidgetMove(Widget widget, int deltaX, int deltaY) {
            Widget.this.onWidgetMove(widget, deltaX, deltaY);
        }
        
        public void onWidgetResize(Widget widget, int widgetDeltaLeft, int widgetDeltaTop, int widgetDeltaRight, int widgetDeltaBottom) {
            Widget.this.onWidgetResize(widget, widgetDeltaLeft, widgetDeltaTop, widgetDeltaRight, widgetDeltaBottom);
        }
        
        public void onWidgetRemove(Widget widget) {
            Widget.this.onWidgetRemove(widget);
        }
    }

    /**
     * Called during a pan with the proposed new layout; returning false vetoes the move, and any
     * edits the listener makes to the rect are used because the rect's fields are read after the
     * call.
     */
    public interface OnWidgetLayout {
       boolean onWidgetLayout(Widget widget, Rect layout);
    }

    /**
     * Gesture handler that adds handle dragging on top of the base pan and click recognition; it
     * also tracks finger travel to tell the edit listener when an edit begins and ends.
     */
    public class WidgetHandler extends GestureHandler {
        private OnWidgetListener mOnWidgetListener;
        private int mSelectedHandle;
        private float mHandleX;
        private float mHandleY;
        private float mNotifyLastX;
        private float mNotifyLastY;
        private float mNotifyDistance;
        private boolean mNotifyOnEditListener;
        private boolean mHasHandleMoved;
        /**
         * Reused buffer returned by deltas(), so each result must be read before the next call
         * overwrites it.
         */
        private final int[] mDeltas = new int[4];
        
        public WidgetHandler(OnWidgetListener onWidget) {
            this(onWidget, true);
        }

        public WidgetHandler(OnWidgetListener onWidget, boolean hitDetection) {
            super(hitDetection);
            setOnWidgetListener(onWidget);
            // Listener for gestures that did not start on a handle: a pan moves the view and a
            // click selects or edits.
            setOnGestureListener(new GestureHandler.DefaultGestureListener() {
                private boolean mHasMoved;
                
                // Raises the view above its siblings on each press and clears the moved flag, so
                // only a gesture containing a pan reports a move on release.
                public void onTouchDown(View v, float x, float y) {
                    v.bringToFront();
                    mHasMoved = false;
                }
                
                // Compares the view's position with the location saved by onTouchDown; e.g. saved
                // (40, 60) and now (55, 60) gives onWidgetMove(w, 15, 0), while a net zero move
                // reports nothing.
                public void onTouchUp(View v, float x, float y) {
                    OnWidgetListener listener = getOnWidgetListener();
                    if (listener != null && mHasMoved) {
                        Widget w = (Widget) v;
                        WidgetState ws = (WidgetState) w.getSavedState();
                        Point oloc = ws.location;
                        int dx = Widget.this.getLeft() - oloc.x;
                        int dy = Widget.this.getTop() - oloc.y;
                        if (dx != 0 || dy != 0) {
                            listener.onWidgetMove(w, dx, dy);
                        }
                    }
                }
                
                // The first tap on an unselected widget only selects it; a later tap inside the
                // text rect of a selected, text-enabled widget opens editing instead.
                public void onClick(View v, float x, float y, int nclicks) {
                    OnWidgetListener listener = getOnWidgetListener();
                    if (listener != null) {
                        Widget w = (Widget) v;
                        if (w.isSelected() &&
                            w.isTextEnabled() &&
                            (w.getTextRect().contains((int) x, (int) y))) {
                            listener.onWidgetTextClick(w);
                        } else {
                            listener.onWidgetClick(w);
                        }
                    }
                }
                
                // Each pan step offsets all four edges by the step delta through Util.floor; e.g.
                // left 100 with dx 3.7 gives 103. Editing is ended first so the text field does
                // not ride along open.
                public void onPan(View v, float dx, float dy) {
                    mHasMoved = true;
                    Widget widget = (Widget) v; // Can't change arg type
                    widget.setEditing(false);
                    int l = Widget.this.getLeft();
                    int t = Widget.this.getTop();
                    int r = Widget.this.getRight();
                    int b = Widget.this.getBottom();
                    int left   = Util.floor(l + dx);
                    int top    = Util.floor(t + dy);
                    int right  = Util.floor(r + dx);
                    int bottom = Util.floor(b + dy);
                    Rect layout = new Rect(left, top, right, bottom);
                    if (onWidgetLayout(widget, layout)) {
                        widget.layout(layout.left, layout.top, layout.right, layout.bottom);
                    }
                }
                
                // Pinch gestures change nothing here; they are only logged.
                public void onPinch(View v, float dx, float dy) {
                    Logger.draw.debug("onPinch");
                }
            });
        }
        
        public void setOnWidgetListener(OnWidgetListener listener) {
            mOnWidgetListener = listener;
        }
        
        public OnWidgetListener getOnWidgetListener() {
            return mOnWidgetListener;
        }
        
        /**
         * Move events less than 125 ms after the press are consumed before the base handler sees
         * them, so early jitter cannot start a pan. If the base handler accepts the event and an
         * edit listener is set, a press arms notification and records the point. Each move adds
         * the travelled distance, and once the total passes 2 px beginEditing fires once for that
         * gesture, e.g. steps of 1.5 and 1.0 px give 2.5. Release or cancel always calls
         * endEditing, even if beginEditing never fired.
         */
        public boolean onTouch(View v, MotionEvent e) {
            boolean result;
            int action = e.getAction();
            // Moves arriving shortly after the touch down are swallowed.
            if (action == MotionEvent.ACTION_MOVE && (e.getEventTime() - e.getDownTime()) < 125) {
                result = true;
            } else {
                result = super.onTouch(v, e);
                OnEditListener listener = getOnEditListener();
                if (result && listener != null) {
                    switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mNotifyOnEditListener = true;
                        mNotifyLastX = e.getX();
                        mNotifyLastY = e.getY();
                        mNotifyDistance = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        listener.endEditing(Widget.this);
                        return result;
                    case MotionEvent.ACTION_MOVE:
                        // Slight movement during a click gesture isn't recognized.
                        // Therefore, the accumulated distance is used for the end part.
                        break;
                    default:
                        return result;
                    }
                    // Reached only for down and move; on down the point equals the recorded one,
                    // so the distance added is 0.
                    float x = e.getX();
                    float y = e.getY();
                    mNotifyDistance += Util.distance(mNotifyLastX, mNotifyLastY, x, y);
                    if (mNotifyDistance > 2.0f && mNotifyOnEditListener) {
                        mNotifyOnEditListener = false;
                        listener.beginEditing(Widget.this);
                    }
                    mNotifyLastX = x;
                    mNotifyLastY = y;
                }
            }
            return result;
        }
        
        /**
         * The snapshot is saved before anything moves, because release and cancel compare against
         * it or restore it. A single-finger press on an allowed handle of a selected widget starts
         * a handle drag; every other press goes to the base gesture logic.
         */
        protected boolean onTouchDown(View v, MotionEvent e) {
            Widget widget = (Widget) v;
            widget.saveState(widget.getCurrentState());
            if (e.getPointerCount() == 1) {
                float x = getX(e);
                float y = getY(e);
                int handle = widget.getHandleAt(x, y);
                if (handle != NONE && widget.isHandleSelectable(handle)) {
                    return onTouchHandleDown(widget, handle, x, y);
                }
            }
            return super.onTouchDown(v, e);
        }
        
        /**
         * Routes the move to handle dragging only when a handle was chosen at touch down and
         * exactly one pointer is down; otherwise the base handler pans.
         */
        protected boolean onTouchMove(View v, MotionEvent e) {
            boolean result;
            int handle = getSelectedHandle();
            if (handle != NONE && e.getPointerCount() == 1) {
                Widget widget = (Widget) v;
                float x = getX(e);
                float y = getY(e);
                result = onTouchHandleMove(widget, handle, x, y);
            } else {
                result = super.onTouchMove(v, e);
            }
            return result;
        }
        
        /**
         * Uses the same routing as onTouchMove, so a handle release never reaches the click or pan
         * listener.
         */
        protected boolean onTouchUp(View v, MotionEvent e) {
            boolean result;
            int handle = getSelectedHandle();
            if (handle != NONE && e.getPointerCount() == 1) {
                Widget widget = (Widget) v;
                float x = getX(e);
                float y = getY(e);
                result = onTouchHandleUp(widget, handle, x, y);
            } else {
                result = super.onTouchUp(v, e);
            }
            return result;
        }
        
        /**
         * Cancel puts back the touch-down snapshot, undoing any partial move or resize, and
         * records no undo entry.
         */
        protected boolean onTouchCancel(View v, MotionEvent e) {
            Widget widget = (Widget) v;
            widget.restoreSavedState();
            return super.onTouchCancel(v, e);
        }
        
        protected int getSelectedHandle() {
            return mSelectedHandle;
        }
        
        /**
         * Stores the handle and the anchor point that deltas() measures from; returning true
         * claims the gesture.
         */
        protected boolean onTouchHandleDown(Widget widget, int handle, float x, float y) {
            mSelectedHandle = handle;
            mHandleX = x;
            mHandleY = y;
            return true;
        }
        
        /**
         * Only handles in RESIZE_ALL resize; pressing REMOVE and moving does nothing until
         * release. The anchor is updated only after a resize happens, so sub-pixel offsets keep
         * adding up until a whole pixel is reached.
         */
        protected boolean onTouchHandleMove(Widget widget, int handle, float x, float y) {
            mHasHandleMoved = true;
            if ((handle & RESIZE_ALL) != 0) {
                int[] deltas = deltas(handle, x, y);
                if (deltas[0] != 0 || deltas[1] != 0 ||
                    deltas[2] != 0 || deltas[3] != 0) {
                    Logger.draw.debug("onTouchHandleMove: resizeWidget(%d, %d, %d, %d)",
                            deltas[0], deltas[1], deltas[2], deltas[3]);
                    // resizeWidget ends in adjustBounds, which can shift the view in its parent,
                    // so left and top are read before and after.
                    int oleft = widget.getLeft();
                    int otop = widget.getTop();
                    widget.resizeWidget(deltas[0], deltas[1], deltas[2], deltas[3]);
                    int nleft = widget.getLeft();
                    int ntop = widget.getTop();
                    int dleft = nleft - oleft;
                    int dtop = ntop - otop;
                    // Compensate the handle anchor for the widget's own movement.
                    mHandleX = x - dleft;
                    mHandleY = y - dtop;
                }
            }
            return true;
        }
        
        /**
         * A moved resize handle reports the edge-by-edge difference between the outer widget's
         * rect and the snapshot rect. REMOVE fires on release wherever the finger is, because only
         * the handle chosen at press is checked.
         */
        protected boolean onTouchHandleUp(Widget widget, int handle, float x, float y) {
            OnWidgetListener listener = getOnWidgetListener();
            if (listener != null) {
                if (isHandle(handle, RESIZE_ALL) && mHasHandleMoved) {
                    WidgetState ss = (WidgetState) getSavedState();
                    Rect orect = ss.widgetRect;
                    Rect nrect = getWidgetRect();

                    int[] dws = {
                            nrect.left   - orect.left,
                            nrect.top    - orect.top,
                            nrect.right  - orect.right,
                            nrect.bottom - orect.bottom};
                    
                    Logger.draw.debug("onTouchUp: onWidgetResize(%d, %d, %d, %d)",
                            dws[0], dws[1], dws[2], dws[3]);
                    listener.onWidgetResize(widget, dws[0], dws[1], dws[2], dws[3]);
                } else if (handle == REMOVE) {
                    listener.onWidgetRemove(widget);
                }
            }
            return true;
        }
        
        /**
         * Each edge takes the offset only if the handle belongs to that side. E.g. RESIZE_SE with
         * offset (12.8, -5.2) gives {0, 0, 12, -5}, since the int cast truncates toward zero;
         * RESIZE_NW with (3, 4) gives {3, 4, 0, 0}.
         */
        private int[] deltas(int handle, float inDeltaLeft, float inDeltaTop, float inDeltaRight, float inDeltaBottom) {
            int[] deltas = mDeltas;
            deltas[0] = isHandle(handle, RESIZE_WEST)  ? (int) inDeltaLeft   : 0;
            deltas[1] = isHandle(handle, RESIZE_NORTH) ? (int) inDeltaTop    : 0;
            deltas[2] = isHandle(handle, RESIZE_EAST)  ? (int) inDeltaRight  : 0;
            deltas[3] = isHandle(handle, RESIZE_SOUTH) ? (int) inDeltaBottom : 0;
            return deltas;
        }
        
        /**
         * Left and right share the horizontal offset, and top and bottom share the vertical one;
         * the side masks in the overload decide which edges receive them.
         */
        private int[] deltas(int handle, float x, float y) {
            float left = (x - mHandleX);
            float top = (y - mHandleY);
            float right = (x - mHandleX);
            float bottom = (y - mHandleY);
            return deltas(handle, left, top, right, bottom);
        }
        
        /**
         * Clears the handle drag state along with the base gesture state, so the next press starts
         * with no handle selected.
         */
        protected void reset() {
            super.reset();
            mHasHandleMoved = false;
            mHandleX = 0;
            mHandleY = 0;
            mSelectedHandle = NONE;
        }
    }

    /**
     * Handles are single bits so that handle groups can be tested with one mask; NONE means no
     * handle was hit.
     */
    protected static final int NONE = 0;
    protected static final int REMOVE = 1 << 0;
    protected static final int RESIZE_NW = 1 << 1;
    protected static final int RESIZE_N = 1 << 2;
    protected static final int RESIZE_NE = 1 << 3;
    protected static final int RESIZE_E = 1 << 4;
    protected static final int RESIZE_SE = 1 << 5;
    protected static final int RESIZE_S = 1 << 6;
    protected static final int RESIZE_SW = 1 << 7;
    protected static final int RESIZE_W = 1 << 8;
    protected static final int LAST_HANDLE = RESIZE_W;
    /**
     * Each side group holds the three handles on that side, so every corner belongs to two groups,
     * e.g. RESIZE_NE moves both top and right.
     */
    protected static final int RESIZE_NORTH = RESIZE_NW | RESIZE_N | RESIZE_NE;
    protected static final int RESIZE_EAST  = RESIZE_NE | RESIZE_E | RESIZE_SE;
    protected static final int RESIZE_SOUTH = RESIZE_SW | RESIZE_S | RESIZE_SE;
    protected static final int RESIZE_WEST  = RESIZE_NW | RESIZE_W | RESIZE_SW;
    protected static final int RESIZE_ALL = RESIZE_NORTH | RESIZE_EAST | RESIZE_SOUTH | RESIZE_WEST;
    protected static final int RESIZE_X_ONLY = RESIZE_W | RESIZE_E;
    protected static final int RESIZE_Y_ONLY = RESIZE_N | RESIZE_S;
    // Prefer to physical handle order, not bit values.
    private static final int[] HANDLES = {
        REMOVE,
        RESIZE_NW,
        RESIZE_N,
        RESIZE_NE,
        RESIZE_E,
        RESIZE_SE,
        RESIZE_S,
        RESIZE_SW,
        RESIZE_W,
    };

    /**
     * Pixels taken off the fitted text size when it is applied to the EditText, which is sized in
     * raw pixels.
     */
    protected static final float EDITING_FONT_ADJUSTMENT = 4;
    
    /**
     * Class-wide values loaded once from resources by the first widget constructed; later widgets
     * reuse them.
     */
    private static boolean gInitialized;
    private static float gFontMinimum;
    private static float gFontMaximum;
    /**
     * Smallest widget rect size allowed by resizeWidget; it equals the handle dimensions in
     * resources.
     */
    protected static int gMinimumWidth;
    protected static int gMinimumHeight;

    /**
     * Shared templates; each widget copies them into its own paints below, so changing one
     * widget's colors leaves the others alone.
     */
    protected static final Paint DEFAULT_TEXT_PAINT = new Paint();
    protected static final Paint DEFAULT_HINT_PAINT = new Paint();
    protected static final Paint DEFAULT_FILL_PAINT = new Paint();
    protected static final Paint DEFAULT_STROKE_PAINT = new Paint();
    
    static {
        // Text is centered, black and bold; the hint copies the text paint and then becomes light
        // gray and skewed. The stroke is 8 px with round joins and caps.
        DEFAULT_TEXT_PAINT.setStyle(Paint.Style.FILL_AND_STROKE);
        DEFAULT_TEXT_PAINT.setAntiAlias(true);
        DEFAULT_TEXT_PAINT.setColor(0xFF000000); // Black
        DEFAULT_TEXT_PAINT.setTypeface(Typeface.DEFAULT_BOLD);
        DEFAULT_TEXT_PAINT.setTextAlign(Paint.Align.CENTER);
        DEFAULT_HINT_PAINT.set(DEFAULT_TEXT_PAINT);
        DEFAULT_HINT_PAINT.setColor(0xFFCCCCCC); // Light gray
        DEFAULT_HINT_PAINT.setTextSkewX(-0.25f);
        
        DEFAULT_FILL_PAINT.setStyle(Paint.Style.FILL);
        DEFAULT_FILL_PAINT.setAntiAlias(true);
        DEFAULT_FILL_PAINT.setColor(0xFFFFFFFF); // White
        
        DEFAULT_STROKE_PAINT.setStyle(Paint.Style.STROKE);
        DEFAULT_STROKE_PAINT.setAntiAlias(true);
        DEFAULT_STROKE_PAINT.setColor(0xFF000000); // Black
        DEFAULT_STROKE_PAINT.setStrokeWidth(8);
        DEFAULT_STROKE_PAINT.setStrokeJoin(Paint.Join.ROUND);
        DEFAULT_STROKE_PAINT.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Separate fit buffers, so sizing text for the edit field never overwrites the drawing
     * results.
     */
    private final Util.FitTextData mDrawFitData = new Util.FitTextData();
    private final Util.FitTextData mEditFitData = new Util.FitTextData();

    // DEBUG
    private Paint mDebugPaint;
    
    /**
     * Fixed at construction; when false, text is never drawn, editing is never entered and
     * selection leaves the text field alone.
     */
    private final boolean mTextEnabled;
    private final EditText mTextField;
    
    private boolean mEditing;
    private String mHint;
    private String mText;
    
    private OnWidgetLayout mOnWidgetLayout;
    private OnEditListener mOnEditListener;
    private UndoRedo.Manager mUndoRedoManager;
    
    private final Paint mTextPaint = new Paint(DEFAULT_TEXT_PAINT);
    private final Paint mHintPaint = new Paint(DEFAULT_HINT_PAINT);
    private final Paint mFillPaint = new Paint(DEFAULT_FILL_PAINT);
    private final Paint mStrokePaint = new Paint(DEFAULT_STROKE_PAINT);
    
    /**
     * The bubble body in the view's local coordinates; handles are centered on its edges, so they
     * extend outside it, and adjustBounds sizes the view to cover both.
     */
    private final Rect mWidgetRect = new Rect(); // Within local padding
    
    public Widget(Context context) {
        this(context, true);
    }

    public Widget(Context context, boolean textEnabled) {
        super(context);
        
        mTextEnabled = textEnabled;
        
        // The first widget loads the font range, handle sizes and typeface into the shared
        // defaults.
        synchronized(getClass()) {
            if (!gInitialized) {
                gInitialized = true;
                Resources res = context.getResources();
                gFontMinimum = res.getDimension(R.dimen.font_smallest);
                gFontMaximum = res.getDimension(R.dimen.font_bigger);
                DEFAULT_TEXT_PAINT.setTextSize(gFontMaximum);
                DEFAULT_HINT_PAINT.setTextSize(gFontMaximum);
                Typeface typeface = Util.getTypeface("fonts/ArchitectsDaughter.ttf");
                DEFAULT_TEXT_PAINT.setTypeface(typeface);
                DEFAULT_HINT_PAINT.setTypeface(typeface);
                gMinimumWidth = res.getDimensionPixelOffset(R.dimen.widget_handle_width);
                gMinimumHeight = res.getDimensionPixelOffset(R.dimen.widget_handle_height);
            }
        }
        
        // Same typeface, different settings
        mTextPaint.setTypeface(DEFAULT_TEXT_PAINT.getTypeface());
        // Instance paints were copied from the defaults by field initializers, before this
        // constructor body ran, so the typeface loaded above is copied in again here.
        mHintPaint.setTypeface(DEFAULT_HINT_PAINT.getTypeface());
        setHint(context.getString(R.string.bubble_hint));
        
        // View groups skip onDraw by default, so this is required for render to run.
        setWillNotDraw(false); // Draw me
        setDrawingCacheEnabled(true);
        
        // Hidden text field, shown over the text area while editing.
        final EditText textField = new EditText(getContext());
        mTextField = textField;
        mTextField.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mTextField.setGravity(Gravity.CENTER);
        mTextField.setVisibility(View.GONE);
        mTextField.setPadding(0, 0, 0, 0);
        mTextField.setIncludeFontPadding(false);
        // On every change the entered text, or the hint when empty, is fitted into the field's
        // current size with the widget's text paint. The field then gets that size minus
        // EDITING_FONT_ADJUSTMENT, e.g. a 40 px fit gives 36 px.
        mTextField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ; // Don't care
            }
            
            public void afterTextChanged(android.text.Editable s) {
                ; // mText set from gesture and keyboard ok handlers
            }
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence text = s;
                CharSequence hint = mTextField.getHint();
                if (Util.isEmpty(s)) {
                    text = Util.isEmpty(hint) ? "" : hint;
                }
                int width = mTextField.getWidth();
                int height = mTextField.getHeight();
                Paint tp = getTextPaint();
                float textSize = tp.getTextSize();
                Util.fitText(text.toString(), false, tp, width, height, mEditFitData);
                float underText = mEditFitData.outSize;
                float overText = mEditFitData.outSize - EDITING_FONT_ADJUSTMENT;
                mTextField.setTextSize(TypedValue.COMPLEX_UNIT_PX, overText);
            }
        });
        addView(mTextField);
        
        // getGestureHandler runs inside this constructor, so a subclass override runs before the
        // subclass's own fields are initialized.
        setOnTouchListener(getGestureHandler());
        textField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus commits the typed text, which may add an undo entry and
                    // deselect the widget.
                    acceptEnteredText(textField.getText().toString());
                }
            }
        });
    }

    public void setOnWidgetLayout(OnWidgetLayout onLayout) {
        mOnWidgetLayout = onLayout;
    }
    
    public OnWidgetLayout getOnWidgetLayout() {
        return mOnWidgetLayout;
    }
    
    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }
    
    public OnEditListener getOnEditListener() {
        return mOnEditListener;
    }
    
    public boolean isTextEnabled() {
        return mTextEnabled;
    }
    
    public void setHint(String hint) {
        // A null hint is stored as "", and a redraw is requested only when the value changes.
        if (hint == null ? mHint != null : !hint.equals(mHint)) {
            mHint = (hint != null) ? hint : "";
            invalidate();
        }
    }
    
    public String getHint() {
        return (mHint != null) ? mHint : "";
    }

    public void setText(String text) {
        // Same rules as setHint; getText therefore never returns null.
        if (text == null ? mText != null : !text.equals(mText)) {
            mText = (text != null) ? text : "";
            invalidate();
        }
    }
    
    public String getText() {
        return (mText != null) ? mText : "";
    }
    
    public void setEditing(boolean edit) {
        // Does nothing for text-disabled widgets or when the state is unchanged. Entering styles
        // the field with the widget's colors, places it over the text rect and shows the keyboard.
        // Leaving hides both, but does not copy text back; that happens in setSelected(false) and
        // on focus loss.
        if (isTextEnabled() && edit != mEditing) {
            mEditing = edit;
            if (edit) {
                mTextField.setBackgroundColor(getFillColor());
                mTextField.setTextColor(getTextColor());
                mTextField.setHintTextColor(getTextColor());
            
                Rect textRect = getTextRect();
                mTextField.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
            
                mTextField.setVisibility(View.VISIBLE);
                Util.showKeyboard(mTextField);
            } else {
                Util.hideKeyboard(mTextField); // OK if already hidden
                mTextField.setVisibility(View.GONE);
            }
            invalidate();
        }
    }
    
    public boolean isEditing() {
        return mEditing;
    }
    
    public void setFillColor(int color) {
        // Changed colors go to the paint first, then invalidateResources lets subclasses rebuild
        // paint-dependent resources before the redraw.
        if (color != getFillColor()) {
            getFillPaint().setColor(color);
            invalidateResources();
            invalidate();
        }
    }
    
    public int getFillColor() {
        return getFillPaint().getColor();
    }

    public void setStrokeColor(int color) {
        if (color != getStrokeColor()) {
            getStrokePaint().setColor(color);
            invalidateResources();
            invalidate();
        }
    }

    public int getStrokeColor() {
        return getStrokePaint().getColor();
    }
    
    public void setTextColor(int color) {
        // The hint paint takes the text color too, so the default gray hint applies only until a
        // text color is set.
        if (color != getTextColor()) {
            getTextPaint().setColor(color);
            getHintPaint().setColor(color);
            invalidateResources();
            invalidate();
        }
    }
    
    public int getTextColor() {
        return getTextPaint().getColor();
    }
    
    /**
     * Fixed value reported whatever typeface the text paint holds.
     */
    public String getFontFamily() {
        return "ComicSans";
    }
    
    /**
     * Measures through the drawing path with no canvas: the text, or the hint when empty, is
     * fitted into the text rect, and the text paint's size is returned after Util.fitText has run.
     */
    public float getFontSize() {
        String text = getText();
        if (Util.isEmpty(text)) {
            text = getHint();
        }
        return drawText(null, getTextRect(), text, getTextPaint());
    }
    
    public String getFontStyle() {
        return "normal";
    }
    
    //--- UI ---
    
    public Rect getWidgetBounds() {
        // Returns a copy, so callers cannot change the widget's own rect.
        return new Rect(getWidgetRect());
    }
    
    /**
     * The minimum size is enforced by pushing the right and bottom edges out; e.g. min width 48
     * with left 100 and right 130 after the deltas gives right 148. Dragging a west or north
     * handle past the minimum therefore pushes the opposite edge.
     */
    public void resizeWidget(int widgetDeltaLeft, int widgetDeltaTop, int widgetDeltaRight, int widgetDeltaBottom) {
        setEditing(false);
        Rect widgetRect = getWidgetRect();
        widgetRect.left += widgetDeltaLeft;
        widgetRect.top += widgetDeltaTop;
        widgetRect.right += widgetDeltaRight;
        widgetRect.bottom += widgetDeltaBottom;
        if (widgetRect.right - widgetRect.left < gMinimumWidth) {
            widgetRect.right = widgetRect.left + gMinimumWidth;
        }
        if (widgetRect.bottom - widgetRect.top < gMinimumHeight) {
            widgetRect.bottom = widgetRect.top + gMinimumHeight;
        }
        adjustBounds();
    }
    
    //--- UndoRedo ---

    public void setUndoRedoManager(UndoRedo.Manager manager) {
        mUndoRedoManager = manager;
    }

    public UndoRedo.State applyUndoRedoState(UndoRedo.State newState) {
        // The current state is captured before applying, so the returned state is the inverse
        // entry for the manager.
        UndoRedo.State oldState = getCurrentState();
        WidgetState ws = (WidgetState) newState;
        setText(ws.text);
        setTextColor(ws.textColor);
        setStrokeColor(ws.strokeColor);
        setFillColor(ws.fillColor);
        getWidgetRect().set(ws.widgetRect);
        // adjustBounds then resets right and bottom from the preferred bounds, so the 100s do not
        // last; e.g. x 40 and preferred right 300 gives width 60, dw 240, right 340.
        layout(ws.location.x, ws.location.y, 100, 100); // This layout the speech bubble container itself.
        adjustBounds();
        // The inverse entry keeps the applied entry's label, so undo and redo of one action share
        // a name.
        oldState.name = newState.name;
        return oldState;
    }

    //--- Render ---

    public void render(Canvas canvas) {
        render(canvas, false);
    }
    
    protected void onDraw(Canvas canvas) {
        render(canvas, true);
    }
    
    //--- Widget ---
    
     protected GestureHandler getGestureHandler() {
        // Builds a new handler each call; the constructor installs the one it gets.
        return new WidgetHandler(new PassThruWidgetListener());
    }
    
    protected Path getWidgetPath() {
        // With no path, renderWidget draws nothing, so subclasses supply the outline.
        return null;
    }
    
    //--- Undo/Redo ---
    
    protected UndoRedo.Manager getUndoRedoManager() {
        return mUndoRedoManager;
    }
    
    protected void addUndoRedoState(UndoRedo.State state) {
        addUndoRedoState(state, null);
    }
    
    protected void addUndoRedoState(UndoRedo.State state, String name) {
        // With no manager attached the state is dropped; otherwise the name is set on the state
        // itself before it is stored.
        UndoRedo.Manager manager = getUndoRedoManager();
        if (manager != null) {
            state.name = name;
            manager.addUndoRedoState(state);
        }
    }

    protected UndoRedo.State getCurrentState() {
        // Subclasses can return a richer snapshot; the handlers cast saved states to WidgetState.
        return new WidgetState();
    }

    protected void saveState(UndoRedo.State saveIt) {
        // Single slot, overwritten at every touch down.
        mSavedState = saveIt;
    }
    
    protected UndoRedo.State getSavedState() {
        return mSavedState;
    }
    
    protected void restoreSavedState() {
        // Needs an earlier saveState; it applies the snapshot directly and records no undo entry.
        applyUndoRedoState(mSavedState);
    }
    private UndoRedo.State mSavedState;

    //--- Events ---

    protected boolean onWidgetLayout(Widget widget, Rect newLayout) {
        // With no hook installed, every proposed layout is accepted.
        OnWidgetLayout listeningLayout = mOnWidgetLayout;
        return listeningLayout != null ? listeningLayout.onWidgetLayout(widget, newLayout) : true;
    }
    
    protected void onWidgetClick(Widget widget) {
        // Bring to front an bubble that handler selected on click, select it.
        bringToFront();
        setSelected(true);
    }
    
    protected void onWidgetTextClick(Widget widget) {
        bringToFront();
        setSelected(true);
        setEditing(true);
    }

    protected void onWidgetMove(Widget widget, float deltaX, float deltaY) {
        // The entry is the touch-down snapshot, so undo returns the widget to its pre-move
        // position; the deltas are not stored.
        addUndoRedoState(getSavedState(), "Move");
    }
    
    protected void onWidgetResize(Widget widget, float widgetDeltaLeft, float widgetDeltaTop, float widgetDeltaRight, float widgetDeltaBottom) {
        addUndoRedoState(getSavedState(), "Resize");
    }
    
    protected void onWidgetRemove(final Widget widget) {
        // Editing stops even when there is no parent; the animation, undo entry and removal happen
        // only when attached.
        widget.setEditing(false);
        final ViewGroup parent = (ViewGroup) widget.getParent();
        if (parent != null) {
            // Spin and shrink away, then detach from the parent.
            int cx = widget.getWidth()  / 2;
            int cy = widget.getHeight() / 2;
            Animation rotate = new RotateAnimation(0.0f, -180.0f, cx, cy);
            rotate.setDuration(500);
            Animation scale = new ScaleAnimation(1.0f, 0, 1.0f, 0, cx, cy);
            scale.setDuration(500);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(rotate);
            animationSet.addAnimation(scale);
            animationSet.setDuration(500);
            animationSet.setAnimationListener(new DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // The toggle state is created while the widget is still attached, before
                    // removeView runs.
                    UndoRedo.State state = new UndoRedo.ViewParentToggleState(widget);
                    addUndoRedoState(state, "Remove");
                    parent.removeView(widget);
                }
            });
            // Deselecting also copies the field's text into the widget's text.
            widget.setSelected(false); // Hide the handles during the animation
            widget.startAnimation(animationSet);
        }
    }

    //--- Implementation ---

    protected void adjustBounds() {
        // If widget size and position are defined outside padding bounds, widen padding
        // and adjust the widget rect accordingly.
        Rect boundRect = getPreferredBounds();
        // Worked example with padding 0: view 100..300 and preferred bounds (-10, -10, 250, 180).
        // dw = 250 - 200 = 50, so right becomes 350, and deltaLeft = -10, so left becomes 90. The
        // widget rect shifts +10, leaving the view 260 wide, the width of the bounds, with the
        // content in the same place on screen.
        Rect locationRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        float dw = boundRect.right - (locationRect.right - locationRect.left);
        float dh = boundRect.bottom - (locationRect.bottom - locationRect.top);
        locationRect.right += dw;
        locationRect.bottom += dh;
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float deltaLeft = boundRect.left - paddingLeft;
        float deltaTop = boundRect.top - paddingTop;
        locationRect.left += deltaLeft;
        locationRect.top += deltaTop;
        // The widget rect must shift before layout so that onLayout and later drawing see the new
        // local coordinates.
        adjustComponents(deltaLeft, deltaTop);
        invalidateResources();
        layout(locationRect.left, locationRect.top, locationRect.right, locationRect.bottom);
    }
    
    /**
     * Shifts content opposite to the view's move so it stays put on screen; subclasses can
     * override this to move their own geometry too, calling this to keep the widget rect in step.
     */
    protected void adjustComponents(float deltaLeft, float deltaTop) {
        Rect widgetRect = getWidgetRect();
        widgetRect.left -= deltaLeft;
        widgetRect.right -= deltaLeft;
        widgetRect.top -= deltaTop;
        widgetRect.bottom -= deltaTop;
    }
    
    protected Paint getFillPaint() {
        return mFillPaint;
    }
    
    protected Paint getStrokePaint() {
        return mStrokePaint;
    }
    
    protected Paint getTextPaint() {
        return mTextPaint;
    }

    protected Paint getHintPaint() {
        return mHintPaint;
    }

    protected void acceptEnteredText(String enteredText) {
        String text = getText();
        // Only a real change records an undo entry holding the old text, then stores the new text,
        // ends editing and deselects; equal text leaves editing and selection as they are.
        if (!text.equals(enteredText)) {
            UndoRedo.State state = getCurrentState();
            addUndoRedoState(state, "AcceptText");
            setText(enteredText);
            setEditing(false);
            setSelected(false);
        }
    }
    
    /**
     * Empty hook; it runs after color changes, bound adjustments and layout changes.
     */
    protected void invalidateResources() {
        // Tell subclasses that a new rect and new paints must be computed.
    }

    protected Rect getPreferredBounds() {
        // The union of the widget rect and every handle rect that getHandleRectFor returns. E.g.
        // widget (20, 20, 200, 120) with 48 px handles puts the NW handle at (-4, -4, 44, 44), so
        // the bounds start at -4.
        Rect prefRect = new Rect(getWidgetRect());
        int[] handles = getAllHandles();
        for (int h : handles) {
            Rect r = getHandleRectFor(h);
            if (r != null) {
                prefRect.union(r);
            }
        }
        return prefRect;
    }

    //---Geometry ---

    protected Rect getWidgetRect() {
        return mWidgetRect;
    }
    
    protected Rect getTextRect() {
        Rect textRect = new Rect(getWidgetRect());
        // The padding dimension is read on each call and applied on all four sides.
        float padding = getResources().getDimension(R.dimen.widget_text_padding);
        textRect.inset((int) padding, (int) padding);
        return textRect;
    }
    
    //--- Handles ---

    protected static boolean isHandle(int h, int mask) {
        // True when any bit is shared, so a corner such as RESIZE_NE matches both RESIZE_NORTH and
        // RESIZE_EAST.
        return (h & mask) != 0;
    }
    
    protected boolean isHandleAllowed(int h) {
        return isHandle(h, getAllowedHandles());
    }

    protected boolean isHandleSelectable(int h) {
        // An unselected widget's handle areas behave as ordinary pan and click touches.
        return isHandleAllowed(h) && isSelected();
    }
    
    protected int[] getAllHandles() {
        return HANDLES;
    }
    
    protected int getAllowedHandles() {
        // REMOVE sits at the top-right corner where RESIZE_NE would be, so that corner has no
        // resize handle.
        return REMOVE | RESIZE_NW | RESIZE_SE | RESIZE_SW;
    }
    
    protected int getHandleWidth(int h) {
        return getResources().getDimensionPixelSize(R.dimen.widget_handle_width);
    }
    
    protected int getHandleHeight(int h) {
        return getResources().getDimensionPixelSize(R.dimen.widget_handle_height);
    }
    
    protected Drawable getHandleDrawableFor(int h) {
        // Null for NONE and for handles that are not allowed, which renderHandles skips.
        Drawable drawable = null;
        if (isHandleAllowed(h)) {
            AppCache appCache = AppCache.getInstance();
            if (h == REMOVE) {
                drawable = appCache.getDrawable(R.drawable.bubble_remove);
            } else if (isHandle(h, RESIZE_ALL)) {
                drawable = appCache.getDrawable(R.drawable.bubble_handle);
            }
        }
        return drawable;
    }
    
    //--- Geometry ---

    protected Rect getHandleRectFor(int h) {
        // Each rect is centered on its corner or edge midpoint; e.g. widget (0, 0, 200, 100) with
        // 40 x 40 handles gives SE at (180, 80, 220, 120). NONE and disallowed handles give null.
        Rect rect = null;
        if (isHandleAllowed(h)) {
            if (h == REMOVE) {
                Rect r = getWidgetRect();
                int w = getHandleWidth(h);
                int w2 = w / 2;
                int h2 = getHandleHeight(h) / 2;
                rect = new Rect(r.right - w2, r.top - h2, r.right + w2, r.top + h2);
            } else if (isHandle(h, RESIZE_ALL)) {
                Rect r = getWidgetRect();
                int cx = r.centerX();
                int cy = r.centerY();
                int w2 = getHandleWidth(h) / 2;
                int h2 = getHandleHeight(h) / 2;
                switch (h) {
                case RESIZE_NW:
                    rect = new Rect(r.left  - w2, r.top    - h2, r.left  + w2, r.top    + h2); break;
                case RESIZE_N:
                    rect = new Rect(cx      - w2, r.top    - h2, cx      + w2, r.top    + h2); break;
                case RESIZE_NE:
                    rect = new Rect(r.right - w2, r.top    - h2, r.right + w2, r.top    + h2); break;
                case RESIZE_E:
                    rect = new Rect(r.right - w2, cy       - h2, r.right + w2, cy       + h2); break;
                case RESIZE_SE:
                    rect = new Rect(r.right - w2, r.bottom - h2, r.right + w2, r.bottom + h2); break;
                case RESIZE_S:
                    rect = new Rect(cx      - w2, r.bottom - h2, cx      + w2, r.bottom + h2); break;
                case RESIZE_SW:
                    rect = new Rect(r.left  - w2, r.bottom - h2, r.left  + w2, r.bottom + h2); break;
                case RESIZE_W:
                    rect = new Rect(r.left  - w2, cy       - h2, r.left  + w2, cy       + h2); break;
                }
            }
        }
        return rect;
    }
    
    protected int getHandleAt(float x, float y) {
        // Handles are tested in HANDLES order and the first hit wins, so REMOVE beats any
        // overlapping corner; NONE means no allowed handle contains the point.
        int[] handles = getAllHandles();
        for (int h : handles) {
            Rect r = getHandleRectFor(h);
            if (r != null && r.contains((int) x, (int) y)) {
                return h;
            }
        }
        return NONE;
    }
    
    //--- Render ---
    
    protected void render(Canvas canvas, boolean selectedFeedback) {
        // The canvas state is restored even if drawing throws. Text is skipped while editing
        // because the EditText shows it. The hint replaces empty text only with selection
        // feedback, and handles appear only for a selected widget with feedback.
        super.onDraw(canvas);
        try {
            canvas.save();
            renderWidget(canvas);
            if (isTextEnabled() && !isEditing()) {
                if (selectedFeedback && Util.isEmpty(getText())) {
                    renderHint(canvas);
                } else {
                    renderText(canvas);
                }
            }
        } finally {
            canvas.restore();
        }
        if (selectedFeedback) {
            if (isSelected()) {
                renderHandles(canvas);
            }
        }
    }
    
    protected void renderHandles(Canvas canvas) {
        try {
            canvas.save();
            int[] handles = getAllHandles();
            for (int h : handles) {
                Drawable drawable = getHandleDrawableFor(h);
                if (drawable != null) {
                    Rect r = getHandleRectFor(h);
                    // Each drawable is bounded to its handle rect just before drawing, so no
                    // bounds from earlier calls carry over.
                    drawable.setBounds(r.left, r.top, r.right, r.bottom);
                    drawable.draw(canvas);
                }
            }
        } finally {
            canvas.restore();
        }
    }

    protected void renderWidget(Canvas canvas) {
        Path widgetPath = getWidgetPath();
        if (widgetPath != null) {
            Paint sp = getStrokePaint();
            Paint fp = getFillPaint();
            // The stroke is drawn first and the fill over it, so the fill covers the inner half of
            // the stroke along the path.
            canvas.drawPath(widgetPath, sp);
            canvas.drawPath(widgetPath, fp);
        }
    }
    
    protected void renderHint(Canvas canvas) {
        String hint = getHint();
        Paint tp = getHintPaint();
        Rect textRect = getTextRect();
        drawText(canvas, textRect, hint, tp);
    }

    protected void renderText(Canvas canvas) {
        String text = getText();
        Paint tp = getTextPaint();
        Rect textRect = getTextRect();
        drawText(canvas, textRect, text, tp);
    }

    /**
     * Readable handle names for logging; combined masks fall through to the unknown case.
     */
    protected String handle(int h) {
        String s;
        switch (h) {
        case REMOVE: s = "REMOVE"; break;
        case RESIZE_NW: s = "RESIZE_NW"; break;
        case RESIZE_N: s = "RESIZE_N"; break;
        case RESIZE_NE: s = "RESIZE_NE"; break;
        case RESIZE_E: s = "RESIZE_E"; break;
        case RESIZE_SE: s = "RESIZE_SE"; break;
        case RESIZE_S: s = "RESIZE_S"; break;
        case RESIZE_SW: s = "RESIZE_SW"; break;
        case RESIZE_W: s = "RESIZE_W"; break;
        default: s = String.format("Unknown (%d)", h); break;
        }
        return s;
    }
    
    //--- Android life cycle ---

    public void setSelected(boolean selected) {
        // The sibling loop also reaches this widget, which is harmless because it is still
        // unselected at that point.
        if (selected != isSelected()) {
            if (selected) {
                ViewGroup vg = (ViewGroup) getParent();
                if (vg != null) {
                    int count = vg.getChildCount();
                    for (int pos = 0; pos < count; pos++) {
                        vg.getChildAt(pos).setSelected(false);
                    }
                }
            }
            super.setSelected(selected);
            if (isTextEnabled()) {
                if (selected) {
                    // The field is prepared on selection with the widget's text, typeface and
                    // reduced size, and all of it is selected so typing replaces it.
                    Rect textRect = getTextRect();
                    mTextField.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
                    Paint tp = getTextPaint();
                    mTextField.setTypeface(tp.getTypeface());
                    mTextField.setTextSize(TypedValue.COMPLEX_UNIT_PX, tp.getTextSize() - EDITING_FONT_ADJUSTMENT);
                    mTextField.setText(getText());
                    mTextField.selectAll();
                } else {
                    // Deselection copies the field text without an undo entry; only
                    // acceptEnteredText records text changes.
                    setText(mTextField.getText().toString());
                    setEditing(false); // Hides EditText if necessary
                }
            }
            invalidate();
        }
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w;
        float h;
        // An unspecified dimension gives a square half the shorter display side; e.g. 1080 x 1920
        // gives m = 1080, left 270, right 810, so 540 x 540. Otherwise the spec sizes are used
        // whatever their mode.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Context context = getContext();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            w = (float) display.getWidth();
            h = (float) display.getHeight();
            float m = Math.min(w, h);
            // Half of the shorter display side
            float left = m / 4;
            float top = m / 4;
            float right = m - left;
            float bottom = m - top;
            w = right - left;
            h = bottom - top;
        } else {
            w = MeasureSpec.getSize(widthMeasureSpec);
            h = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension((int) w, (int) h);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            invalidateResources();
        }
        // Only the text field is repositioned, and only while selected and editing, so it follows
        // the text rect through moves and resizes.
        if (isTextEnabled() && mTextField != null) {
            if (isSelected() && isEditing()) {
                Rect textRect = getTextRect();
                mTextField.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
           }
        }
    }

    //--- Helpers ---

    private Paint getPaintFor(int color) {
        // One debug paint is reused, and its color is overwritten on each call.
        if (mDebugPaint == null) {
            mDebugPaint = new Paint();
            mDebugPaint.setStyle(Paint.Style.STROKE);
        }
        mDebugPaint.setColor(color);
        return mDebugPaint;
    }
    
    private void drawRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        Paint paint = getPaintFor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
    
    private void drawRect(Canvas canvas, Rect rect, int color) {
        this.drawRect(canvas, rect.left, rect.top, rect.right, rect.bottom, color);
    }
    
    private void drawPaddedRect(Canvas canvas, Rect rect, int color) {
        // Shifts a rect by the left and top padding before drawing it.
        int dx = getPaddingLeft();
        int dy = getPaddingTop();
        drawRect(canvas, rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy, color);
    }

    private float drawText(Canvas canvas, Rect rect, String text, Paint paint) {
        return drawText(canvas, rect, text, true, paint);
    }
    
    private float drawText(Canvas canvas, Rect rect, String text, boolean allowScrolling, Paint paint) {
        // The text is fitted into the rect's size, with scrolling allowed by default, and drawn
        // from the fit data. The return value is the paint's size, which getFontSize uses.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        Util.fitText(text, allowScrolling, paint, width, height, mDrawFitData);
        ImageUtil.drawText(text, canvas, rect, mDrawFitData, paint);
        return paint.getTextSize();
    }
    
    private Rect getBounds() {
        // A rect at the origin covering the view's size, with right and bottom one pixel short, so
        // they name the last pixel inside.
        return new Rect(0, 0, getRight() - getLeft() - 1, getBottom() - getTop() - 1);
    }
}
