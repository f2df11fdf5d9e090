/*
 * Draws a square tile with rounded corners that shows the avatar images of the given addresses,
 * leaving out the current user's own address. setAddresses stores the list and invalidates. onDraw
 * picks a layout from how many other addresses remain and hands each slot to the address-level
 * draw. That method loads the image through AppCache; when the image is not ready it requests it
 * asynchronously and invalidates on arrival, so a later onDraw fills the slot. The drawable-level
 * draw scales each image into its slot and redraws the inner border over it.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.dalmenix.bridl.user.DisplayAddress;

import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.User;
import mideria.android.util.AppCache;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class GroupView extends View {
	
	public GroupView (final Context context) {
		super(context);
	}

	public GroupView (final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * SPACING is the border stroke width. SPACING2 is half the gap between neighbouring slots, and
	 * also the inset used for the clip and the inner border.
	 */
	private static final int SPACING = 2;
	private static final int SPACING2 = 1;
	private static final float CORNER_RADIUS = 12;
	private static final Paint gFillPaint;
	private static final Paint gStrokePaint;
	private static final Paint gTextPaint;
	private static final Paint gTextBgPaint;
	static {
		// The paints are built once, when the class first loads, from App resources, so
		// App.getInstance() must already return a live instance at that point. Every GroupView
		// shares them.
		final Resources r = App.getInstance().getResources();
		gFillPaint = new Paint();
		gFillPaint.setStyle(Paint.Style.FILL);
		gFillPaint.setAntiAlias(true);
		gFillPaint.setColor(r.getColor(R.color.border_medium));

		gStrokePaint = new Paint(gFillPaint);
		gStrokePaint.setStyle(Paint.Style.STROKE);
		gStrokePaint.setStrokeWidth(SPACING);

		gTextPaint = new Paint();
		gTextPaint.setStyle(Paint.Style.FILL);
		gTextPaint.setAntiAlias(true);
		gTextPaint.setColor(Color.BLACK);
		gTextPaint.setTextAlign(Paint.Align.CENTER);

		gTextBgPaint = new Paint();
		gTextBgPaint.setStyle(Paint.Style.FILL);
		gTextBgPaint.setColor(r.getColor(R.color.background_light_gray));
	}
	
	/**
	 * setAddresses keeps the caller's list by reference; it is read again at each redraw.
	 */
	private List<DisplayAddress> mAddresses;
	
	public void setAddresses (final List<DisplayAddress> addresses) {
		mAddresses = addresses;
		invalidate();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is forced to equal the measured width, so the tile is square whatever height
		// spec arrives.
		final int size = getMeasuredWidth();
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(final Canvas c) {
		final int w = getWidth(), w2 = w/2, w3 = w/3;
		final int h = getHeight(), h2 = h/2, h3 = h/3;
		final DisplayAddress me = User.getUserInfo().getAddress();
		final List<DisplayAddress> addresses = mAddresses;

		// The background fill and the outer border cover the full bounds before any images are
		// drawn.
		final RectF rect = new RectF(0, 0, w, h);
		c.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, gFillPaint);
		c.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, gStrokePaint);

		final int count = addresses != null ? addresses.size() : 0;
		if (count == 0) {
			// just border
		} else if (count == 1 || (count == 2 && addresses.contains(me))) {
			// With two entries, one being the current user, this picks the other one: me at index
			// 0 gives (0+1)%2 = 1, and me at index 1 gives 0.
			final DisplayAddress dest = addresses.get(count == 2 ? (addresses.indexOf(me)+1)%2 : 0);
			draw(c, dest, 0, 0, w, h);
		} else {
			// The list is copied so removing the current user leaves the caller's list unchanged.
			// remove drops only the first match, so count2 is at least 2 here, and the last branch
			// handles four or more.
			final List<DisplayAddress> addresses2 = new LinkedList<DisplayAddress>(addresses);
			addresses2.remove(me);
			final int count2 = addresses2.size();
			if (count2 == 2) {
				// Two others sit side by side, split at the midline with a gap of 2*SPACING2.
				draw(c, addresses2.get(0), 0, 0, w2-SPACING2, h);
				draw(c, addresses2.get(1), w2+SPACING2, 0, w, h);
			} else if (count2 == 3) {
				// One image fills the left two thirds, and the right third is split into a top
				// half and a bottom half.
				draw(c, addresses2.get(0), 0, 0, 2*w3-SPACING2, h);
				draw(c, addresses2.get(1), 2*w3+SPACING2, 0, w, h2-SPACING2);
				draw(c, addresses2.get(2), 2*w3+SPACING2, h2+SPACING2, w, h);
			} else {
				// The count badge appears only with five or more others. With exactly four, all
				// four are drawn.
				final boolean moreThan4 = count2 > 4;
				// Example with h=300 and a badge: h4=60 and h5=80, giving right-hand slots 0..79,
				// 81..159 and 161..240, with the badge in 240..300. Without a badge, h5=100.
				final int h4 = h / 5;
				final int h5 = (moreThan4 ? h-h4 : h) / 3;
				
				draw(c, addresses2.get(0), 0, 0, 2*w3-SPACING2, h);
				draw(c, addresses2.get(1), 2*w3+SPACING2, 0, w, h5-SPACING2);
				draw(c, addresses2.get(2), 2*w3+SPACING2, h5+SPACING2, w, 2*h5-SPACING2);
				draw(c, addresses2.get(3), 2*w3+SPACING2, 2*h5+SPACING2, w, 3*h5);
				
				if (moreThan4) {
					// The badge shows count2, the total number of other addresses, including the
					// four already drawn.
					final String str = String.valueOf(count2);
					
					final Util.FitTextData fitData = new Util.FitTextData();
					
					final int x0 = 2*w3+SPACING2;
					final int y0 = h-h4;
					final int x1 = w;
					final int y1 = h;
					c.drawRect(x0, y0, x1, y1, gTextBgPaint);
					Util.fitText(str, false, gTextPaint, x1-x0, y1-y0, fitData);
					
					// fitText writes a text size for the badge rectangle into fitData. A copy of
					// the paint takes that size, so the shared gTextPaint is left unchanged.
					final Paint p = new Paint(gTextPaint);
					p.setTextSize(fitData.outSize);
					
					Logger.gen.debug("@@@ fitData: %s, %s",  fitData.outFitsInBounds, fitData.outSize);
					c.drawText(str, (x0+x1)/2, (y0+y1)/2, p);
				}
			}
		}
	}

	private void draw(final Canvas c, final DisplayAddress addr, final int x0, final int y0, final int x1, final int y1) {
		final String imageUrl = addr.getImageUrl();
		final AppCache cache = AppCache.getInstance();
		// The synchronous path is used only when the cache file exists and getDrawable returns an
		// image. Otherwise the slot shows just the background until the callback invalidates the
		// view.
		final Drawable d = cache.toCacheFile(imageUrl).exists() ? cache.getDrawable(imageUrl, true) : null;
		if (d != null) {
			draw(c, d, x0, y0, x1, y1);
		} else {
			Logger.gen.debug("@@@ image not available: %s", imageUrl);
			final Uri uri = Uri.parse(imageUrl);
			cache.getDrawable(uri, new AppCache.OnDrawableAvailable() {
				@Override
				public void onDrawableAvailable(Drawable drawable) {
					invalidate();
				}
			});
		}
	}

	private void draw(final Canvas c, final Drawable d, final int x0, final int y0, final int x1, final int y1) {
		if (d != null) {
			// The clip is the whole view's rounded rectangle inset by SPACING2, so image corners
			// follow the border's rounding. If the canvas rejects path clipping, the catch lets
			// drawing go on unclipped.
			final Path clip = new Path();
			final RectF rect = new RectF(0, 0, getWidth(), getHeight());
			rect.inset(SPACING2,SPACING2);
			clip.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
			
			final int saveCount = c.save();
			try {
				c.clipPath(clip);
			} catch (final UnsupportedOperationException failed) {}
			
			// The image is scaled to the slot height and centred horizontally; overflow is cut off
			// by the slot clip. Example: a 100x100 image in a 99x300 slot gets scale 3 and nw=300,
			// so nx0 = x0+49-150 and the sides are cropped.
			final int iw = d.getIntrinsicWidth();
			final int ih = d.getIntrinsicHeight();
			final int sw = x1-x0;
			final int sw2 = sw/2;
			final int sh = y1-y0;
			final float scale = ((float) sh)/ih;
			
			final int nw = (int) (iw * scale);
			final int nw2 = nw/2;
			
			final int nx0 = x0 + sw2-nw2, ny0 = y0; 
			final int nx1 = x0 + sw2+nw2, ny1 = y1;
			
			// The nested save drops the slot clip before the outer restore removes the rounded
			// clip.
			c.save();
			c.clipRect(x0, y0, x1, y1);
			d.setBounds(nx0, ny0, nx1, ny1);
			d.draw(c);
			c.restore();
			
			c.restoreToCount(saveCount);

			// The second inset puts the rectangle 2*SPACING2 inside the bounds. Stroking it after
			// each image keeps the inner border visible on top of the images.
			rect.inset(SPACING2,SPACING2);
			c.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, gStrokePaint);
		}
	}
}
