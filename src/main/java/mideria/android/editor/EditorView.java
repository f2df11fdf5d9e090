/*
 * Hosts a photo editor surface that shows a background image, a freehand pencil layer and child
 * widgets (speech bubbles and stamps), and converts all of it to and from a DDrawing. Measuring
 * picks mScale so the background fits the view, and layout centers the content at mOffset, creates
 * the pencil bitmap and rescales stored pencil points and widgets to the current scale and offset.
 * Pencil strokes come from onTouchEvent, are kept in mPencilLineStack and are undone or redone
 * through PencilState objects handed to the UndoRedo.Manager. setDrawing must be followed by a
 * layout pass, which maps the loaded objects from drawing coordinates to screen coordinates.
 * renderBitmap and getDrawing map back by dividing by mScale and removing mOffset.
 */
package mideria.android.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.bridl.user.DBubbleObject;
import com.dalmenix.bridl.user.DBubbleType;
import com.dalmenix.bridl.user.DColor;
import com.dalmenix.bridl.user.DDrawing;
import com.dalmenix.bridl.user.DFont;
import com.dalmenix.bridl.user.DObject;
import com.dalmenix.bridl.user.DPoint;
import com.dalmenix.bridl.user.DRect;
import com.dalmenix.bridl.user.DSize;
import com.dalmenix.bridl.user.DStampObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.R;
import mideria.android.editor.bubble.ActionBubble;
import mideria.android.editor.bubble.Bubble;
import mideria.android.editor.bubble.EllipseBubble;
import mideria.android.editor.bubble.RectangleBubble;
import mideria.android.editor.bubble.RoundedRectangleBubble;
import mideria.android.editor.bubble.TextBubble;
import mideria.android.editor.bubble.ThoughtBubble;
import mideria.android.editor.stamp.Stamp;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class EditorView extends ViewGroup implements Editable, UndoRedo, Widget.OnWidgetLayout {

	/**
	 * Background at its own resolution; when a drawing with a canvas image is loaded, this may be
	 * the merged bitmap instead of the original.
	 */
	private Bitmap mBackgroundBitmap; 
	private ImageFilter mFilter;
	/**
	 * Cached result of running mFilter over the background, built lazily in renderBackground and
	 * dropped whenever the filter or the background changes.
	 */
	private Bitmap mFilteredBitmap;

	/**
	 * Pencil layer at the measured content size (background times mScale), recreated in onLayout;
	 * mDrawingCanvas draws into it.
	 */
	private Bitmap mDrawingBitmap;
	private Canvas mDrawingCanvas;

	private int mBackgroundWidth; // original background image width
	private int mBackgroundHeight; // original background image height
	
	private float mScale = 1.0f;		// multiply to convert original to screen
	private final Point mOffset = new Point();
	private final Matrix mMatrix = new Matrix();
	
	private final Paint mDrawingPaint = new Paint();

	private UndoRedo.Manager mUndoRedoManager;
	
	/**
	 * Id of the pointer drawing the current stroke, or -1 when no stroke is in progress.
	 */
	private int mPencilPointerId = -1;
	private PencilLine mCurrentPencilLine;
	/**
	 * Holds every stroke, including undone ones kept for redo; only the first mPencilLineCount
	 * entries are shown.
	 */
	private final List<PencilLine> mPencilLineStack = new ArrayList<PencilLine>(16);
	private int mPencilLineCount; // number of pencil lines currently applied
	
	private float mPencilSize;
	private int mPencilColor;
	/**
	 * Last pencil position in view coordinates, so a move to the same pixel adds no point and the
	 * next segment starts at the right place.
	 */
	private int mPencilX;
	private int mPencilY;
	
	/**
	 * Scale and offset used in the last layout, so a later relayout can shift widgets and strokes
	 * back to content space before applying the new values.
	 */
	private final Point mPreviousOffset = new Point();
	private float mPreviousScale = 1.0f;
	
	/**
	 * Set by setDrawing so the next layout places the loaded objects from their saved frames;
	 * mOriginalDrawingSize keeps the drawing size for that pass.
	 */
	private boolean mNeedsDrawingLayout;
	private DSize mOriginalDrawingSize;
	
	/**
	 * Set by setNeedsLayout so the next layout moves existing widgets and strokes from the
	 * previous scale and offset to the new ones.
	 */
	private boolean mNeedsWidgetLayout;
	
	private OnEditListener mOnEditListener;

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Round caps make drawPoint paint a dot whose diameter is the stroke width, and round
		// joins keep strokes smooth.
		mDrawingPaint.setStyle(Paint.Style.FILL);
		mDrawingPaint.setStrokeJoin(Paint.Join.ROUND);
		mDrawingPaint.setStrokeCap(Paint.Cap.ROUND);
		setPencilSize(context.getResources().getDimension(R.dimen.pencil_none));
		// Giving the group a background drawable, even a fully transparent one, lets Android call
		// onDraw for this ViewGroup.
		if (getBackground() == null) {
			setBackgroundColor(0);
		}
	}

	public void setOnEditListener(OnEditListener listener) {
		mOnEditListener = listener;
	}
	
	public OnEditListener getOnEditListener() {
		return mOnEditListener;
	}
	
	public void setNeedsLayout() {
		mNeedsWidgetLayout = true;
		requestLayout();
	}
	
	/**
	 * Builds a full-resolution image of the current edit: black base, unfiltered background, the
	 * pencil layer stretched to the background size, then every Renderer child drawn into original
	 * image coordinates. The filter is applied last, so it affects widgets and strokes as well as
	 * the background.
	 */
	public Bitmap renderBitmap() {
		
		Rect r = new Rect(0, 0, mBackgroundWidth, mBackgroundHeight);
		int w = r.right - r.left;
		int h = r.bottom - r.top;
		
		Bitmap bitmap = ImageUtil.createMutableBitmap(w, h);
		bitmap.eraseColor(0xff000000);
		Canvas canvas = new Canvas(bitmap);
		
		// draw "unfiltered" background
		if (mBackgroundBitmap != null) {
			canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
		}
		
		// The pencil bitmap is at screen size, so renderDrawing scales it up; with a 2000x1000
		// background and a 1000x500 layer the factor is min(2, 2) = 2.
		renderDrawing(canvas, w, h);
		
		int count = getChildCount();
		if (count > 0) {
			canvas.save();
			// Children are laid out in view coordinates, so scaling by 1/mScale and translating by
			// their position minus mOffset puts them where they belong on the original image.
			float scale = 1.0f / mScale;
			canvas.scale(scale, scale);
			for (int index = 0; index < count; index++) {
				View view = getChildAt(index);
				if (view instanceof Renderer) {
					int save = canvas.save();
					canvas.translate(
							view.getLeft() - mOffset.x,
							view.getTop() - mOffset.y);
					try {
						Renderer renderer = (Renderer) view;
						renderer.render(canvas);
					} finally {
						canvas.restoreToCount(save);
					}
				}
			}
			canvas.restore();
		}
		
		Bitmap bmp = bitmap;
		
		if (mFilter != null) {
			// A filter that cannot work in place gets a separate destination bitmap of the same
			// size; otherwise the composite is filtered and returned in place.
			if (!mFilter.processInPlace()) {
				bmp = ImageUtil.createMutableBitmap(bitmap.getWidth(), bitmap.getHeight());
			}
			mFilter.process(bitmap, bmp);
		}
		
		return bmp;
	}
	
	/**
	 * A null drawing is ignored. Objects are created at unscaled drawing coordinates with their
	 * source objects as tags, and the requested layout then places them.
	 */
	public void setDrawing(DDrawing drawing) {
		if (drawing != null) {
			mNeedsDrawingLayout = true;
			mOriginalDrawingSize = drawing.getSize();
			setDrawingBackground(drawing);
			setDrawingObjects(drawing);
			requestLayout(); // must come after setting objects!
		}
	}
	
	/**
	 * Loads the original image, or creates a blank bitmap of the drawing size. If the drawing
	 * carries a pencil canvas image, it is stretched over a bitmap built from that background, and
	 * an undo step is recorded that switches between the merged and the plain background.
	 */
	private void setDrawingBackground(DDrawing drawing) {
		DSize size = drawing.getSize();
		int bw = (int) size.getWidth();
		int bh = (int) size.getHeight();
		
		byte[] originalImage = drawing.getOriginal();
		
		Bitmap bitmap;
		if (originalImage != null) {
			bitmap = BitmapFactory.decodeByteArray(originalImage, 0, originalImage.length);
		} else {
			bitmap = ImageUtil.createMutableBitmap(bw, bh);
		}
		setBackgroundBitmap(bitmap);
		
		byte[] canvasImage = drawing.getCanvas();
		if ((canvasImage != null) && (canvasImage.length > 0)) {
			
			Bitmap drawingBitmap = ImageUtil.createMutableBitmap(bitmap, true);
			Canvas canvas = new Canvas(drawingBitmap);
			
			Bitmap b = BitmapFactory.decodeByteArray(canvasImage, 0, canvasImage.length);
			Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
			Rect dst = new Rect(0, 0, bw, bh);
			canvas.drawBitmap(b, src, dst, null);
			
			setBackgroundBitmap(drawingBitmap);
			
			// toggles the background between the merged and the original bitmap
			UndoRedo.State state = new UndoRedo.State(new UndoRedo() {

				// Each apply swaps the two bitmaps and shows the new current one, returning the
				// same state. Repeated undo and redo therefore alternate between merged and
				// original.
				private Bitmap mCurrentBitmap = drawingBitmap;
				private Bitmap mNextBitmap = bitmap;

				@Override
				public void setUndoRedoManager(UndoRedo.Manager manager) {
				}

				@Override
				public UndoRedo.State applyUndoRedoState(UndoRedo.State state) {
					Bitmap temp = mCurrentBitmap;
					mCurrentBitmap = mNextBitmap;
					mNextBitmap = temp;
					EditorView.this.setBackgroundBitmap(mCurrentBitmap);
					return state;
				}
			}, "ToggleBackground");
			addUndoRedoState(state);
		}
	}
	
	/**
	 * Returns early when there are no objects. Each bubble or stamp becomes a widget, registered
	 * as an undo step, and any other object kind is skipped.
	 */
	private void setDrawingObjects(DDrawing drawing) {
		
		List<DObject> objects = drawing.getObjects();
		
		if ((objects == null) || (objects.size() <= 0)) {
			return;
		}
		
		DSize size = drawing.getSize();
		double bw = size.getWidth();
		double bh = size.getHeight();
		
		int w = getWidth();
		int h = getHeight();
		
		// Because setDrawing sets mNeedsDrawingLayout first, these offsets are 0 and the scale is
		// 1 here, which keeps the frames in drawing coordinates until onLayout rescales them.
		int ox = mNeedsDrawingLayout ? 0 : (w - ((int) bw)) / 2;
		int oy = mNeedsDrawingLayout ? 0 : (h - ((int) bh)) / 2;
		
		float currentScale = mNeedsDrawingLayout ? 1.0f : mScale;
		
		for (DObject obj : objects) {
			
			DBubbleObject bubble = obj.getBubble();
			if (bubble != null) {
				
				Bubble.Type type = getBubbleType(bubble);
				
				Bubble b = createBubble(type);
				
				b.setFillColor(getColor(bubble.getFillColor()));
				b.setStrokeColor(getColor(bubble.getStrokeColor()));
				b.setTextColor(getColor(bubble.getTextColor()));
				b.setText(bubble.getText());
				
				// addWidget recenters the widget after this, so the saved frame kept in the tag is
				// what lets rescaleWidgets restore the intended position.
				relocateWidget(b, bubble.getBubbleFrame(), bubble.getTailLocation(), ox, oy, currentScale);
				
				if (mNeedsDrawingLayout) {
					// if doing layout, save widget data in tag
					b.setTag(bubble);
				}
				
				addWidget(b);

				UndoRedo.State state = new UndoRedo.ViewParentToggleState(b, null);
				addUndoRedoState(state);
				
				continue;
			}
			
			DStampObject stamp = obj.getImage();
			if (stamp != null) {
				byte[] data = stamp.getImage();
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				Stamp s = createStamp(bitmap);
				
				int color = getColor(stamp.getColor());
				s.setStrokeColor(color);
				s.setFillColor(color);
				s.setAngle((float) stamp.getAngle());
				
				relocateWidget(s, stamp.getFrame(), null, ox, oy, currentScale);
				
				if (mNeedsDrawingLayout) {
					// if doing layout, save widget data in tag
					s.setTag(stamp);
				}
				
				addWidget(s);

				UndoRedo.State state = new UndoRedo.ViewParentToggleState(s, null);
				addUndoRedoState(state);
				
				continue;
			}
		}
		
		deselectAll();
	}
	
	/**
	 * Returns null when there are no pencil lines (applied or undone) and no children. Widget
	 * frames and tails are converted back to background pixel coordinates with 1/mScale. The
	 * pencil layer is saved as a PNG only if the stack is non-empty.
	 */
	public DDrawing getDrawing() {
		
		int countPencil = mPencilLineStack.size();
		int countDrawing = getChildCount();
		
		if ((countPencil == 0) && (countDrawing == 0)) {
			return null;
		}
		
		DDrawing drawing = new DDrawing();
		
		int w = mBackgroundWidth;
		int h = mBackgroundHeight;
		
		DSize size = DSize.init();
		size.setWidth(w);
		size.setHeight(h);
		drawing.setSize(size);
		
		synchronized (this) {
			
			List<DObject> objects = new ArrayList<DObject>();
			
			for (int i = 0; i < countDrawing; i++) {
				
				// Casts every child to Widget, so only Widget views are expected as children here.
				Widget widget = (Widget) getChildAt(i);
				
				if (widget instanceof Bubble) {
					Bubble b = (Bubble) widget;
					
					DBubbleObject bubble = new DBubbleObject();
					
					bubble.setType(getBubbleType(b));
					bubble.setBubbleFrame(getDRect(b, 1.0f / mScale));
					if (b.isTailEnabled()) {
						Point tt = b.getTailTipPoint();
						DPoint loc = getDPoint(b, tt.x, tt.y, 1.0f / mScale);
						bubble.setTailLocation(loc);
					}
					bubble.setText(b.getText());
					
					bubble.setFillColor(getColor(b.getFillColor()));
					bubble.setStrokeColor(getColor(b.getStrokeColor()));
					bubble.setTextColor(getColor(b.getTextColor()));
					
					DFont font = DFont.init();
					font.setFamily(b.getFontFamily());
					font.setSize(b.getFontSize());
					font.setStyle(b.getFontStyle());
					
					bubble.setTextFont(font);

					objects.add(new DObject(bubble));
					
					continue;
				}
				
				if (widget instanceof Stamp) {
					Stamp s = (Stamp) widget;
					
					Rect r = s.getWidgetRect();
					int x0 = r.left;
					int y0 = r.top;
					int x1 = r.right;
					int y1 = r.bottom;
					
					DStampObject stamp = new DStampObject();
					
					stamp.setFrame(getDRect(s, 1.0f / mScale));
					
					// The stamp is rendered into a bitmap the size of its widget rect, translated
					// so the rect starts at the origin and rotated back by its angle about the
					// rect center. The saved image is therefore upright, and the angle is stored
					// separately.
					Bitmap bitmap = ImageUtil.createMutableBitmap(x1 - x0, y1 - y0);
					Canvas canvas = new Canvas(bitmap);
					canvas.translate(-x0, -y0);
					
					int width = x1 - x0;
					int height = y1 - y0;
					int cx = width / 2;
					int cy = height / 2;
					canvas.rotate(-s.getAngle(), x0 + cx, y0 + cy);
					
					s.render(canvas);
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    // PNG is lossless, so the quality argument of 100 has no effect on the output.
				    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				    byte[] data = baos.toByteArray();
					
					stamp.setImage(data);
					
					stamp.setColor(getColor(s.getColor()));
					stamp.setAngle(s.getAngle());
					
					objects.add(new DObject(stamp));
					
					continue;
				}
			}
			
			drawing.setObjects(objects);
		}
		
		synchronized (mPencilLineStack) {
			
			if (mPencilLineStack.size() > 0) {
				
				Bitmap bitmap = ImageUtil.createMutableBitmap(w, h);
				Canvas canvas = new Canvas(bitmap);
				
				// Rendering into a background-sized bitmap scales the screen-sized pencil layer
				// back to the original resolution.
				renderDrawing(canvas, w, h);
				
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			    byte[] data = baos.toByteArray();

			    drawing.setCanvas(data);
			}
		}
		
		Bitmap background = mBackgroundBitmap;
		if (background != null) {
			drawing.setOriginal(ImageUtil.compressImage(background));
		}
		
		return drawing;
	}
	
	/**
	 * Frame origin goes through getDPoint, and width and height are only multiplied by the scale,
	 * because a size is not affected by the offset.
	 */
	private DRect getDRect(Widget widget, double scale) {
		DRect frame = DRect.init();
		
		Rect r = widget.getWidgetRect();
		double l = r.left;
		double t = r.top;
		double r2 = r.right;
		double b = r.bottom;
		
		frame.setOrigin(getDPoint(widget, (int) l, (int) t, scale));
		
		DSize size = DSize.init();
		size.setWidth((r2 - l) * scale);
		size.setHeight((b - t) * scale);
		frame.setSize(size);
		
		return frame;
	}
	
	/**
	 * Turns a widget-local point into content coordinates (widget position minus mOffset) and
	 * multiplies by scale. Example: widget at left 50, top 175, offset (0,150), point (0,0), scale
	 * 1/0.5 gives (100, 50).
	 */
	private DPoint getDPoint(Widget widget, int x, int y, double scale) {
		double l = widget.getLeft() - mOffset.x;
		double t = widget.getTop() - mOffset.y;
		
		DPoint point = DPoint.init();
		point.setX((x + l) * scale);
		point.setY((y + t) * scale);
		return point;
	}
	
	/**
	 * Falls back to ELLIPSE when the bubble or its type is null. A tail location picks the tailed
	 * variant, and Text has a single type either way.
	 */
	private static Bubble.Type getBubbleType(DBubbleObject bubble) {
		Bubble.Type type = Bubble.Type.ELLIPSE;
		
		do {
			if (bubble == null) {
				break;
			}
			
			DBubbleType dtype = bubble.getType();
			if (dtype == null) {
				break;
			}
			
			boolean tail = (bubble.getTailLocation() != null);
			
			switch (dtype) {
			case Rectangle:
				type = tail ? Bubble.Type.RECTANGLE : Bubble.Type.RECTANGLE_NO_TAIL;
				break;
			case RoundedRectangle:
				type = tail ? Bubble.Type.ROUND_RECTANGLE : Bubble.Type.ROUND_RECTANGLE_NO_TAIL;
				break;
			case Ellipse:
				type = tail ? Bubble.Type.ELLIPSE : Bubble.Type.ELLIPSE_NO_TAIL;
				break;
			case Thought:
				type = tail ? Bubble.Type.THOUGHT : Bubble.Type.THOUGHT_NO_TAIL;
				break;
			case Action:
				type = tail ? Bubble.Type.ACTION : Bubble.Type.ACTION_NO_TAIL;
				break;
			case Text:
				type = Bubble.Type.TEXT;
				break;
			}
			
		} while (false);
		
		return type;
	}

	/**
	 * The order of the instanceof tests decides the result if one bubble class extends another;
	 * null or unmatched bubbles map to Ellipse.
	 */
	private static DBubbleType getBubbleType(Bubble b) {
		
		if (b != null) {
			
			if (b instanceof EllipseBubble) {
				return DBubbleType.Ellipse;
			}
			if (b instanceof ThoughtBubble) {
				return DBubbleType.Thought;
			}
			if (b instanceof ActionBubble) {
				return DBubbleType.Action;
			}
			if (b instanceof RectangleBubble) {
				return DBubbleType.Rectangle;
			}
			if (b instanceof TextBubble) {
				return DBubbleType.Text;
			}
			if (b instanceof RoundedRectangleBubble) {
				return DBubbleType.RoundedRectangle;
			}
		}
		
		return DBubbleType.Ellipse;
	}

	/**
	 * Scratch objects reused by relocateWidget; the second overload copies their values into the
	 * widget, so they are never kept.
	 */
	private final Rect mWidgetRect = new Rect();
	private final Point mTailPoint = new Point();
	
	/**
	 * Lays the widget out at the frame's integer bounds and converts the frame and tail into
	 * widget-local form (a rect at 0,0 and a tail relative to the origin) before delegating.
	 * Example: origin (100,50), size 200x100, tail (150,180) gives rect (0,0,200,100) and tail
	 * (50,130).
	 */
	private void relocateWidget(Widget widget, DRect frame, DPoint tailPoint, int ox, int oy, double scale) {
		DPoint origin = frame.getOrigin();
		DSize size = frame.getSize();

		Point tt = null;
		
		int l = (int) origin.getX();
		int t = (int) origin.getY();
		int r = (int) (l + size.getWidth());
		int b = (int) (t + size.getHeight());
		
		widget.layout(l, t, r, b);
		
		mWidgetRect.set(0, 0, r - l, b - t);
		
		if (tailPoint != null) {
			tt = mTailPoint;
		}
		if (tt != null) {
			tt.set(((int) tailPoint.getX()) - l, ((int) tailPoint.getY()) - t);
		}
		
		relocateWidget(widget, mWidgetRect, tt, ox, oy, scale);	
	}
	
	/**
	 * Scales the local rect and tail into the widget, then moves the widget to its scaled position
	 * plus (ox, oy). Continuing the example with scale 0.5 and offset (0,150): widget rect
	 * (0,0,100,50), tail (25,65), layout (50,175,150,225).
	 */
	private void relocateWidget(Widget widget, Rect rect, Point tailPoint, int ox, int oy, double scale) {
		
		double l = rect.left * scale;
		double t = rect.top * scale;
		double r = rect.right * scale;
		double b = rect.bottom * scale;
		
		widget.getWidgetRect().set(
				(int) l,
				(int) t,
				(int) r,
				(int) b);
		
		if (widget instanceof Bubble) {
			if (tailPoint != null) {
				Bubble bubble = (Bubble) widget;
				double tx = tailPoint.x * scale;
				double ty = tailPoint.y * scale;
				bubble.getTailTipPoint().set(
						(int) tx,
						(int) ty);
			}
		}
		
		// Position comes from the widget's current left and top, so the caller must have laid it
		// out at the unscaled location first.
		l = widget.getLeft() * scale;
		t = widget.getTop() * scale;
		
		widget.layout(
				((int) l) + ox,
				((int) t) + oy,
				((int) (l + r)) + ox,
				((int) (t + b)) + oy);
		
		widget.adjustBounds();
	}

	/**
	 * Splits a packed ARGB int into its four 8-bit channels, e.g. 0x80ff0000 gives a=128, r=255,
	 * g=0, b=0.
	 */
	private static DColor getColor(int color) {
		int a = (color >> 24) & 0xff;
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = (color >> 0) & 0xff;

		DColor dcolor = DColor.init();
		dcolor.setA(a);
		dcolor.setR(r);
		dcolor.setG(g);
		dcolor.setB(b);
		
		return dcolor;
	}

	/**
	 * A missing color becomes opaque white; otherwise the channels are packed back into ARGB
	 * order.
	 */
	private static int getColor(DColor color) {
		return (color == null)
				? 0xffffffff
				: ((color.getA() << 24)
					| (color.getR() << 16)
					| (color.getG() << 8)
					| (color.getB() << 0));
	}

	public void setFilter(ImageFilter filter) {
		Logger.gen.debug("@@@ filter: %s > %s", mFilter, filter);
		// Filters are compared by identity; clearing the cache makes renderBackground run the new
		// filter on the next draw.
		if (mFilter != filter) {
			mFilter = filter;
			// clear out cached filtered results
			mFilteredBitmap = null;
			invalidate();
		}
	}
	
	public void setBackgroundBitmap(Bitmap bitmap) {
		// Any new bitmap drops the filtered cache and the pencil layer, so the next layout
		// rebuilds both at the new size. A null bitmap makes the view's own size the content size
		// and paints a white background.
		if (mBackgroundBitmap != bitmap) {
			if (mFilteredBitmap != null) {
				mFilteredBitmap.recycle();
				mFilteredBitmap = null;
			}
			if (bitmap != null) {
				mBackgroundBitmap = bitmap;
				mBackgroundWidth = bitmap.getWidth();
				mBackgroundHeight = bitmap.getHeight();
			} else {
				mBackgroundBitmap = null;
				mBackgroundWidth = getWidth();
				mBackgroundHeight = getHeight();
				setBackgroundColor(getContext().getResources().getColor(R.color.white));
			}
			mDrawingBitmap = null;
			mDrawingCanvas = null;
			requestLayout();
		}
	}
	
	public void setPencilSize(float diameter) {
		mPencilSize = diameter;
	}
	
	public float getPencilSize() {
		return mPencilSize;
	}
	
	public void setPencilColor(int color) {
		mPencilColor = color;
	}
	
	public int getPencilColor() {
		return mPencilColor;
	}
	
	/**
	 * Maps each listed type to its bubble class, passing false for the no-tail variants. Any other
	 * type shows a not-implemented dialog, which needs the context to be an Activity, and returns
	 * null.
	 */
	public Bubble createBubble(Bubble.Type type) {

		Context context = getContext();
		Bubble widget = null;
		
		do {
			
			switch (type) {
			
			case ELLIPSE:
				widget = new EllipseBubble(context);
				break;

			case RECTANGLE:
				widget = new RectangleBubble(context);
				break;

			case ROUND_RECTANGLE:
				widget = new RoundedRectangleBubble(context);
				break;

			case THOUGHT:
				widget = new ThoughtBubble(context);
				break;
				
			case ACTION:
				widget = new ActionBubble(context);
				break;

			case TEXT:
				widget = new TextBubble(context);
				break;
				
			case ELLIPSE_NO_TAIL:
				widget = new EllipseBubble(context, false);
				break;

			case RECTANGLE_NO_TAIL:
				widget = new RectangleBubble(context, false);
				break;

			case ROUND_RECTANGLE_NO_TAIL:
				widget = new RoundedRectangleBubble(context, false);
				break;

			case THOUGHT_NO_TAIL:
				widget = new ThoughtBubble(context, false);
				break;
			
			case ACTION_NO_TAIL:
				widget = new ActionBubble(context, false);
				break;

			default:
				Util.notImplementedDialog((Activity) context);
				widget = null;
				break;
			}
			
		} while (false);
		
		return widget;
	}
	
	public Stamp createStamp(int resourceId) {
		Context context = getContext();
		return new Stamp(context, resourceId);
	}

	public Stamp createStamp(Bitmap bitmap) {
		Context context = getContext();
		return new Stamp(context, bitmap);
	}
	
	/**
	 * Adds the widget, then centers it on the view keeping its current size. It deselects
	 * everything else and selects the new widget. Its edit callbacks are passed on to whatever
	 * listener this view has when they fire.
	 */
	public void addWidget(Widget widget) {

		widget.setOnWidgetLayout(this);
		addView(widget);
		
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		
		int x0 = widget.getLeft();
		int y0 = widget.getTop();
		int x1 = widget.getRight();
		int y1 = widget.getBottom();
		
		int w = x1 - x0;
		int w2 = w / 2;
		int h = y1 - y0;
		int h2 = h / 2;
		
		widget.layout(cx - w2, cy - h2, cx + w2, cy + h2);
		
		deselectAll();
		widget.setSelected(true);

		widget.setOnEditListener(new OnEditListener() {

			@Override
			public void beginEditing(Object source) {
				OnEditListener listener = getOnEditListener();
				if (listener != null) {
					listener.beginEditing(source);
				}
			}

			@Override
			public void endEditing(Object source) {
				OnEditListener listener = getOnEditListener();
				if (listener != null) {
					listener.endEditing(source);
				}
			}
		});
	}
	
	public void removeWidget(Widget widget) {
		removeView(widget);
	}
	
	/**
	 * Returns the first selected Widget child in drawing order, or null if none is selected.
	 */
	public Widget getSelectedWidget() {
		int count = getChildCount();
		
		for (int index = 0; index < count; index++) {
			
			View view = getChildAt(index);
			if (view instanceof Widget) {
				Widget selectable = (Widget) view;
				if (selectable.isSelected()) {
					return (Widget) view;
				}
			}
		}
		
		return null;
	}
	
	public void deselectAll() {
		int count = getChildCount();
		
		for (int index = 0; index < count; index++) {
			
			View view = getChildAt(index);
			if (view instanceof Selectable) {
				Selectable selectable = (Selectable) view;
				selectable.setSelected(false);
			}
		}
	}
	
	/**
	 * Passes the manager on only to children present now; widgets added later do not receive it
	 * from here.
	 */
	@Override
	public void setUndoRedoManager(UndoRedo.Manager manager) {
		mUndoRedoManager = manager;
		
		int count = getChildCount();
		for (int index = 0; index < count; index++) {
			View view = getChildAt(index);
			if (view instanceof UndoRedo) {
				UndoRedo undoRedo = (UndoRedo) view;
				undoRedo.setUndoRedoManager(manager);
			}
		}
	}
	
	/**
	 * Assumes the state is a PencilState. Moving forward draws only the newly applied lines;
	 * moving back erases the layer and redraws the remaining ones. The returned state holds the
	 * previous count, so applying it reverses this call: undoing from 3 to 2 returns
	 * PencilState(3), and applying that draws only line index 2.
	 */
	@Override
	public UndoRedo.State applyUndoRedoState(UndoRedo.State state) {

		synchronized (mPencilLineStack) {
			
			PencilState pencilState = (PencilState) state;

			int applyCount = pencilState.count;
			int currentCount = mPencilLineCount;
			mPencilLineCount = applyCount;
			
			if (applyCount > currentCount) {
				// simple case... don't clear, just add new lines
				for (int index = currentCount; index < applyCount; index++) {
					PencilLine pencilLine = mPencilLineStack.get(index);
					drawPoints(pencilLine);
				}
			} else {
				// can't handle removal of one line, so clear and draw all
				drawAllPoints();
			}
			
			// state is same type... swap the point count to get current
			UndoRedo.State currentState = new PencilState(currentCount);
			currentState.name = state.name;
			
			return currentState;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean handled;
		int action = event.getActionMasked();
		
		// Every touch-down clears widget selection. A stroke starts only for a single finger and a
		// positive pencil size; otherwise the event goes to the default handling.
		if (action == MotionEvent.ACTION_DOWN) {
			deselectAll();
			if ((getPencilSize() > 0) && (event.getPointerCount() == 1)) {
				mPencilPointerId = event.getPointerId(0);
				mCurrentPencilLine = null;
			}
		}
		
		// While a stroke is tracked, every event is consumed, even ones from other fingers.
		if (mPencilPointerId != -1) {
			
			handled = true;
			
			int pointerIndex = event.findPointerIndex(mPencilPointerId);
			
			int px = mPencilX;
			int py = mPencilY;

			int x = (int) event.getX(pointerIndex);
			int y = (int) event.getY(pointerIndex);
			
			switch (action) {

			case MotionEvent.ACTION_DOWN:
				mCurrentPencilLine = new PencilLine(x, y);
				drawPoint(x, y);
				do {
					OnEditListener listener = getOnEditListener();
					if (listener != null) {
						listener.beginEditing(this);
					}
				} while (false);
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Points equal to the last position are skipped, so a finger at rest adds no
				// duplicate points.
				if ((px != x) || (py != y)) {
					mCurrentPencilLine.addPoint(x, y);
					drawLine(px, py, x, y);
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				// Another finger lifting leaves the stroke running; only the tracked finger falls
				// through to finish it.
				if (event.getActionIndex() != pointerIndex) {
					break;
				}
				// the pencil finger lifted while another stays down
			case MotionEvent.ACTION_UP:
				if ((px != x) || (py != y)) {
					mCurrentPencilLine.addPoint(x, y);
					drawLine(px, py, x, y);
				}
				addPencilLine(mCurrentPencilLine);
				mPencilPointerId = -1;
				mCurrentPencilLine = null;
				do {
					OnEditListener listener = getOnEditListener();
					if (listener != null) {
						listener.endEditing(this);
					}
				} while (false);
				break;
				
			// A canceled stroke is not added to the stack; its pixels stay on the layer until the
			// next drawAllPoints erases them.
			case MotionEvent.ACTION_CANCEL:
				mPencilPointerId = -1;
				mCurrentPencilLine = null;
				do {
					OnEditListener listener = getOnEditListener();
					if (listener != null) {
						listener.endEditing(this);
					}
				} while (false);
				break;
			}
			
			mPencilX = x;
			mPencilY = y;
			
		} else {
			handled = super.onTouchEvent(event);
		}
		
		return handled;
	}
	
	/**
	 * mScale fits the background inside the allowed size. Example: 2000x1000 image in a 1000x800
	 * space gives min(0.5, 0.8) = 0.5, and the view measures 1000x500. An unspecified dimension
	 * uses the image size, giving 1 for that axis.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// call super to measure and set measured w/h
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// layout background image
		float imageWidth = mBackgroundWidth;
		float imageHeight = mBackgroundHeight;
		
		// compute scaling for coordinates
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		boolean unspec = MeasureSpec.UNSPECIFIED == modeWidth;
		float w1 = unspec ? imageWidth : getMeasuredWidth();
		
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		unspec = MeasureSpec.UNSPECIFIED == modeHeight;
		float h1 = unspec ? imageHeight : getMeasuredHeight();
		
		float sw = w1 / imageWidth;
		float sh = h1 / imageHeight;
		mScale = Math.min(sw, sh);
		
		imageWidth *= mScale;
		imageHeight *= mScale;
		
		// set the final measurements
		setMeasuredDimension((int) imageWidth, (int) imageHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		// The pencil bitmap is rebuilt when bounds change or after setBackgroundBitmap cleared it;
		// mOffset centers the content, e.g. 800-500 leaves (0,150).
		if (changed || (mDrawingBitmap == null)) {
			
			int mw = getMeasuredWidth();
			int mh = getMeasuredHeight();
			
			if ((mw != 0) && (mh != 0)) {
				
				int aw = right - left;
				int ah = bottom - top;
				
				// center the measured content in the available area
				mOffset.set((aw - mw) / 2, (ah - mh) / 2);
				
				// just create/init bitmap each time
				mDrawingBitmap = ImageUtil.createMutableBitmap(mw, mh);
				mDrawingCanvas = new Canvas(mDrawingBitmap);
				drawAllPoints();
				
				// these MUST be last
				if (mNeedsDrawingLayout) {
					mNeedsDrawingLayout = false;
					// Maps drawing coordinates to screen: the drawing-to-background size ratio
					// times mScale, e.g. 2000/2000 times 0.5 gives 0.5.
					double scale = (mOriginalDrawingSize.getWidth() / mBackgroundWidth) * mScale;
					rescaleEverything(scale, mOffset.x, mOffset.y);
					mOriginalDrawingSize = null;
					
				} else if (mNeedsWidgetLayout) {
					mNeedsWidgetLayout = false;
					double scale = mScale / mPreviousScale;
					// First removes the old offset at scale 1 so points are in content space, then
					// applies the scale change and the new offset. Example: y=175 with old offset
					// 150 becomes 25; scale 0.5 then new offset 300 gives 312.
					rescaleEverything(1.0, -mPreviousOffset.x, -mPreviousOffset.y);
					rescaleEverything(scale, mOffset.x, mOffset.y);
				}
				
				// Recorded after rescaling so the next relayout knows which transform the stored
				// points and widgets are in.
				mPreviousScale = mScale;
				mPreviousOffset.set(mOffset.x, mOffset.y);
				
				invalidate();
			}
		}
	}
	
	private void rescaleEverything(double scale, int ox, int oy) {
		rescalePencilPoints(scale, ox, oy);
		rescaleWidgets(scale, ox, oy);
	}
		
	/**
	 * Only applied lines are moved; undone lines keep their old coordinates. Stroke widths are
	 * scaled too, and the layer is redrawn afterwards.
	 */
	private void rescalePencilPoints(double scale, int ox, int oy) {
		for (int index = 0; index < mPencilLineCount; index++) {
			PencilLine line = mPencilLineStack.get(index);
			line.size *= scale;
			for (Point p : line.points) {
				p.x = ((int) Math.round(p.x * scale)) + ox;
				p.y = ((int) Math.round(p.y * scale)) + oy;
			}
		}
		drawAllPoints();
	}
	
	/**
	 * Widgets still carrying a loaded DBubbleObject or DStampObject tag are placed from that saved
	 * frame, and the tag is cleared so later passes use the widget's own rect and tail.
	 */
	private void rescaleWidgets(double scale, int ox, int oy) {
		int count = getChildCount();

		for (int index = 0; index < count; index++) {
			View view = getChildAt(index);
			if (view instanceof Widget) {
				Widget widget = (Widget) view;
				
				Object tag = view.getTag();
				if (tag != null) {
					
					DRect frame = null;
					DPoint tailLocation = null;
					
					if (tag instanceof DBubbleObject) {
						DBubbleObject bubble = (DBubbleObject) tag;
						frame = bubble.getBubbleFrame();
						tailLocation = bubble.getTailLocation();
						
					} else if (tag instanceof DStampObject) {
						DStampObject stamp = (DStampObject) tag;
						frame = stamp.getFrame();
					}
					
					relocateWidget(widget, frame, tailLocation, ox, oy, scale);
					view.setTag(null);
					
				} else {
					
					Point tailPoint = (widget instanceof Bubble) ? ((Bubble) widget).getTailTipPoint() : null;
					relocateWidget(widget, widget.getWidgetRect(), tailPoint, ox, oy, scale);
				}
			}
		}
	}
	
	/**
	 * Content is drawn shifted by mOffset and clipped to the measured size, so the centered image
	 * does not spill into the margins.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		
		int save = canvas.save();
		canvas.translate(mOffset.x, mOffset.y);
		canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
		
		// draw background and drawing here
		renderBackground(canvas, w, h);
		renderDrawing(canvas, w, h);
		
		canvas.restoreToCount(save);
	}

	/**
	 * Only switching editing off is acted on, by passing it to every Editable child; a true value
	 * does nothing.
	 */
	@Override
	public void setEditing(boolean editing) {
		if (!editing) {
			
			int count = getChildCount();

			for (int index = 0; index < count; index++) {
				
				View view = getChildAt(index);
				if (view instanceof Editable) {
					Editable widget = (Editable) view;
					widget.setEditing(false);
				}
			}
		}
	}

	/**
	 * True as soon as any Editable child reports it is editing.
	 */
	@Override
	public boolean isEditing() {
		boolean editing = false;
		
		do {
			
			int count = getChildCount();

			for (int index = 0; index < count; index++) {
				
				View view = getChildAt(index);
				if (view instanceof Editable) {
					Editable widget = (Editable) view;
					if (widget.isEditing()) {
						editing = true;
						break;
					}
				}
			}
			
		} while (false);
		
		return editing;
	}

	/**
	 * Adds zero offsets, so the bounds come back unchanged, and returns true.
	 */
	@Override
	public boolean onWidgetLayout(Widget widget, Rect bounds) {
		
		int dw = 0;
		int dh = 0;

		bounds.set(
				bounds.left + dw, bounds.top + dh,
				bounds.right + dw, bounds.bottom + dh);

		return true;
	}
	
	/**
	 * States are dropped when no manager is set, for example for a drawing loaded before
	 * setUndoRedoManager.
	 */
	private void addUndoRedoState(UndoRedo.State state) {
		UndoRedo.Manager manager = mUndoRedoManager;
		if (manager != null) {
			manager.addUndoRedoState(state);
		}
	}
	
	/**
	 * Records the count before the new line so undo can return to it, then discards undone lines
	 * above the count so redo cannot bring them back. Example: 5 stored, 3 applied gives
	 * PencilState(3), removes indices 4 and 3, then appends, leaving 4 of 4.
	 */
	private void addPencilLine(PencilLine pencilLine) {
		
		synchronized (mPencilLineStack) {

			int stackSize = mPencilLineStack.size();
			
			UndoRedo.State state = new PencilState(mPencilLineCount);
			addUndoRedoState(state);
			
			// remove everything after new pencil line
			for (int index = stackSize - 1; index >= mPencilLineCount; index--) {
				mPencilLineStack.remove(index);
			}
			
			mPencilLineStack.add(pencilLine);
			mPencilLineCount++;
		}
	}
	
	// clears the drawing bitmap and redraws all applied pencil lines
	private void drawAllPoints() {
		
		synchronized (mPencilLineStack) {
			
			// Erasing with the transparent color leaves only strokes on the layer, so the
			// background shows through.
			int color = getContext().getResources().getColor(R.color.transparent);
			mDrawingBitmap.eraseColor(color);
			
			for (int index = 0; index < mPencilLineCount; index++) {
				PencilLine line = mPencilLineStack.get(index);
				drawPoints(line);
			}
			
			invalidate();
		}
	}
	
	/**
	 * The first point is drawn as a dot and every later one as a segment from the previous point,
	 * which also shows a single-point tap.
	 */
	private void drawPoints(PencilLine pencilLine) {
		Point p0 = null;
		for (Point p1 : pencilLine.points) {
			if (p0 == null) {
				drawPoint(pencilLine.color, pencilLine.size, p1.x, p1.y);
			} else {
				drawLine(pencilLine.color, pencilLine.size, p0.x, p0.y, p1.x, p1.y);
			}
			p0 = p1;
		}
	}
	
	private void drawPoint(float x, float y) {
		drawPoint(getPencilColor(), getPencilSize(), x, y);
	}
	
	private void drawPoint(int color, float size, float x, float y) {
		Canvas canvas = mDrawingCanvas;
		if (canvas != null) {
			mDrawingPaint.setColor(color);
			mDrawingPaint.setStrokeWidth(size);
			// Stroke points are in view coordinates, while the layer starts at the content origin,
			// so mOffset is subtracted.
			canvas.drawPoint(x - mOffset.x, y - mOffset.y, mDrawingPaint);
			invalidate();
		}
	}
	
	private void drawLine(float x0, float y0, float x1, float y1) {
		drawLine(getPencilColor(), getPencilSize(), x0, y0, x1, y1);
	}
	
	private void drawLine(int color, float size, float x0, float y0, float x1, float y1) {
		Canvas canvas = mDrawingCanvas;
		if (canvas != null) {
			mDrawingPaint.setColor(color);
			mDrawingPaint.setStrokeWidth(size);
			int ox = mOffset.x;
			int oy = mOffset.y;
			canvas.drawLine(x0 - ox, y0 - oy, x1 - ox, y1 - oy, mDrawingPaint);
			invalidate();
		}
	}
	
	/**
	 * Runs the filter on first use and caches the result. The bitmap is scaled uniformly to fit w
	 * by h, starting at the top-left corner.
	 */
	private void renderBackground(Canvas canvas, int w, int h) {
		if (mBackgroundBitmap != null) {
			
			Bitmap b = mFilter != null ? mFilteredBitmap : mBackgroundBitmap;
			
			if (b == null) {
				b = mFilter.process(mBackgroundBitmap);
				mFilteredBitmap = b;
			}
			
			float sw = (float) w / b.getWidth();
			float sh = (float) h / b.getHeight();
			float sm = Math.min(sw, sh);
			mMatrix.reset();
			mMatrix.setScale(sm, sm);
			
			canvas.drawBitmap(b, mMatrix, null);
		}
	}
	
	/**
	 * Scales the pencil layer uniformly to fit w by h, so one routine serves both screen drawing
	 * and full-resolution export.
	 */
	private void renderDrawing(Canvas canvas, int w, int h) {
		Bitmap bitmap = mDrawingBitmap;
		if (bitmap != null) {
			
			float sw = (float) w / bitmap.getWidth();
			float sh = (float) h / bitmap.getHeight();
			float sm = Math.min(sw, sh);
			mMatrix.reset();
			mMatrix.setScale(sm, sm);
			
			canvas.drawBitmap(bitmap, mMatrix, null);
		}
	}
	
	/**
	 * Color and size are taken from the current pencil settings when the stroke starts; size can
	 * change later because rescaling multiplies it.
	 */
	class PencilLine {
		
		public final List<Point> points;
		public final int color;
		public float size;
		
		public PencilLine(int x, int y) {
			
			points = new LinkedList<Point>();
			
			color = getPencilColor();
			size = getPencilSize();
			
			addPoint(x, y);
		}
		
		void addPoint(int x, int y) {
			points.add(new Point(x, y));
		}
		
		@Override
		public String toString() {
			return String.format("%s: color = 0x%08x, size = %.2f, points = %s",
					Util.getName(this), color, size, points);
		}
	}
	
	/**
	 * Undo state for the pencil layer holding the number of applied lines; its target is this
	 * view, which handles it in applyUndoRedoState.
	 */
	class PencilState extends UndoRedo.State {

		public final int count;
		
		public PencilState(int c) {
			super(EditorView.this);
			
			count = c;
			name = "Pencil[" + c + "]";
		}
		
		@Override
		public String toString() {
			return String.format("%s: count = %d",
					Util.getName(this), count);
		}
	}
}
