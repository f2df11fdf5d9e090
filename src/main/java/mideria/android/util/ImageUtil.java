/*
 * Loads network images into ImageViews through AppCache, decodes, downsamples and EXIF-rotates
 * local pictures, sizes image layouts, rewrites size suffixes in image URLs, and draws fitted
 * multi-line text and meme captions onto a Canvas. The public loadImage overloads all end in the
 * private synchronized loadImage. It records each view's newest URI, a pending-load count and the
 * last cache request in imageMap, and async callbacks compare against that URI so a reused view
 * only shows the image it last asked for. Local decoding runs through the private loadBitmap
 * twice: once for bounds only, then with a computed sample size. Meme drawing paints the picture,
 * then fits the top and bottom text and draws it through drawText.
 */
package mideria.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.ImageDimension;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.ThumbnailInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.R;
import mideria.android.util.AppCache.CacheRequest;
import mideria.android.util.AppCache.OnDrawableAvailable;
import mideria.android.util.Util.FitTextData;

@SuppressWarnings("unused")
public class ImageUtil
{

	/**
	 * Base name of the cache file that rotateImage writes, resolved through AppCache.toCacheFile.
	 */
	private static final String CROP_IMAGE_FILENAME = "crop_image";
	/**
	 * File name behind getPictureFile, resolved in the same cache directory.
	 */
	private static final String IMAGE_FILENAME = "image.jpg";

	/**
	 * One shared 1x1 transparent bitmap, created lazily under the class lock by
	 * getTransparentPixelBitmap and scaled up by createMutableBitmap(int, int) to make blank
	 * canvases.
	 */
	static private Bitmap transparentPixelBitmap;


	private ImageUtil()
	{
	}

	// /////////////////////
	// Bitmap stuff
	//

	/**
	 * Check if an attachment is taller than it is wide.
	 *
	 * @param attachment - attachment to get dimensions from
	 * @return true if height is greater than width
	 */
	public static boolean isPortrait(Attachment attachment) {
		// A null attachment yields false; the attachment's info, image and size are then read
		// without null checks.
		boolean result = false;
		if (attachment != null) {
			ImageDimension size = attachment.getInfo().getImage().getSize();
			// The test is strictly greater, so a square image such as 500x500 is not portrait and
			// isLandscape reports it as landscape.
			if (size.getHeight() > size.getWidth()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Check if an attachment is not taller than it is wide.
	 * <p/>
	 * This method is the opposite of isPortrait, so it is also true when {@code attachment} is <code>null</code>.
	 *
	 * @param attachment - attachment to get dimensions from
	 * @return true if isPortrait is false
	 */
	public static boolean isLandscape(Attachment attachment) {
		return !isPortrait(attachment);
	}

	/**
	 * Finds the ImageView by id and delegates with default thumbnail sizing; does nothing when
	 * parent, view or attachment is missing. The parent's context is cast to Activity, so it must
	 * be one.
	 */
	public static void loadAttachmentPic(View parent, int viewId, Attachment attachment)
	{
		ImageView pic = null;
		if (parent != null) {
			pic = (ImageView) parent.findViewById(viewId);
		}
		if (pic != null && attachment != null) {
			loadAttachmentPic((Activity) parent.getContext(), pic, attachment);
		}
	}

	public static void loadAttachmentPic(final Activity context, ImageView pic, final Attachment attachment)
	{
		loadAttachmentPic(context, pic, attachment, null, true);
	}

	/**
	 * Shows the attachment's small thumbnail in pic and makes a tap open FullImageActivity. With
	 * fixSize the view gets padding 3 via Util.setPadding, LinearLayout.LayoutParams of the
	 * thumbnail's width and height converted from dp, and FIT_XY so the picture stretches to
	 * exactly that box.
	 */
	public static void loadAttachmentPic(final Activity context, ImageView pic, final Attachment attachment, final String threadId, boolean fixSize)
	{
		ImageAttachmentInfo image = attachment.getInfo().getImage();
		ThumbnailInfo small = image.getSmall();

		if (fixSize) {
			ImageDimension smallSize = small.getSize();
			Util.setPadding(pic, 3);
			pic.setLayoutParams(new LinearLayout.LayoutParams(Util.dp2px(smallSize.getWidth()), Util.dp2px(smallSize.getHeight())));
			pic.setScaleType(ScaleType.FIT_XY);
		}

		ImageUtil.loadImage(pic, Util.getURL(small.getBlobUrl()));

		pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent fullImage = new Intent(App.getInstance(), FullImageActivity.class);
				// The attachment's full blob URL goes to the viewer, not the small one shown here.
				fullImage.putExtra("IMAGE_URL", attachment.getBlobUrl());
				// The thread id and the attachment itself are passed only when a thread id was
				// given; the shorter overloads pass null.
				if (threadId != null) {
					fullImage.putExtra(Constants.EXTRA_THREAD_ID, threadId);
					fullImage.putExtra(Constants.EXTRA_ATTACHMENT, attachment);
				}
				context.startActivity(fullImage);
			}
		});

	}

	/**
	 * Looks the view up in the activity and loads url with no small preview; the three-argument
	 * loadImage ignores a null view.
	 */
	public static void loadImage(Activity context, int viewId, String url)
	{
		ImageView pic = (ImageView) context.findViewById(viewId);
		loadImage(pic, url, null);
	}

	public static void loadImage(View parent, int viewId, String url)
	{
		ImageView pic = (ImageView) parent.findViewById(viewId);
		loadImage(pic, url, null);
	}
	
	/**
	 * When a preferred size is given and the found view is a mideria.android.view.ImageView, that
	 * size is set on it before the load starts; plain ImageViews just load.
	 */
	public static void loadImage(View parent, int viewId, String url, ImageDimension preferredSize) {
		if (preferredSize != null) {
			ImageView view = (ImageView) parent.findViewById(viewId);
			if (view instanceof mideria.android.view.ImageView) {
				mideria.android.view.ImageView appImageView = (mideria.android.view.ImageView) view;
				appImageView.setPreferredDimension(preferredSize.getWidth(), preferredSize.getHeight());
			}			
		}

		// The called overload looks the view up again by id.
		loadImage(parent, viewId, url);		
	}

	/**
	 * Clears the view first, so the old picture does not linger while the new one loads.
	 */
	public static void loadImage(ImageView pic, String url)
	{
		loadImage(pic, url, true);
	}

	/**
	 * Example: url not cached and smallUrl cached, so the preview is set at once and the full load
	 * then runs without clearing; the preview stays until the full image arrives. If neither is
	 * cached, the small image is not fetched and the view is cleared for the full load.
	 */
	public static void loadImage(ImageView pic, String url, String smallUrl)
	{
		if (pic != null) {
			AppCache cache = AppCache.getInstance();
			boolean loadSmall = true;
			// A cached full image makes the preview pointless, since the load below sets it
			// immediately.
			if (url != null && cache.getDrawable(url, false) != null) {
				// reuse primary image
				loadSmall = false;
			}
			boolean smallLoaded = false;
			if (loadSmall && smallUrl != null && cache.getDrawable(smallUrl, false) != null) {
				// reuse "small" image
				smallLoaded = true;
				loadImage(pic, smallUrl, true);
			}
			// Each loadImage call here counts as its own pending load for the view in imageMap.
			loadImage(pic, url, !smallLoaded);
		}
	}

	public static boolean setImage(Activity parent, int viewId, int resourceId)
	{
		ImageView image = parent != null ? (ImageView) parent.findViewById(viewId) : null;
		return setImage(image, resourceId);
	}

	public static boolean setImage(View parent, int viewId, int resourceId)
	{
		ImageView image = parent != null ? (ImageView) parent.findViewById(viewId) : null;
		return setImage(image, resourceId);
	}

	/**
	 * Returns true whenever the view exists, including when it is cleared; -1 clears the image
	 * instead of naming a resource.
	 */
	public static boolean setImage(ImageView image, int resourceId)
	{
		boolean result = false;
		if (image != null) {
			result = true;
			if (resourceId != -1) {
				image.setImageResource(resourceId);
			} else {
				image.setImageDrawable(null);
			}
		}
		return result;
	}

	/**
	 * Null or empty bytes, or bytes BitmapFactory can't decode, return false and leave the view
	 * unchanged, so the caller can reload from the server.
	 */
	public static boolean setImage(ImageView image, byte[] bytes)
	{
		boolean result = false;
		if (image != null && bytes != null && bytes.length != 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				Logger.img.warn("Could not decode cached image bytes, will try to reload from server");
			} else {
				Logger.img.debug("Created bitmap from cached image bytes");
				result = setImage(image, bitmap);
			}
		}
		return result;
	}

	/**
	 * Returns false only when the view or the bitmap is null.
	 */
	public static boolean setImage(ImageView image, Bitmap bitmap)
	{
		boolean result = false;
		if (image != null && bitmap != null) {
			image.setImageBitmap(bitmap);
			result = true;
		}
		return result;
	}

	/**
	 * Returns an ARGB_8888 mutable copy when a copy is requested or the source is immutable;
	 * otherwise returns the source itself. On OutOfMemoryError the copy is attempted once more,
	 * and a second failure propagates.
	 */
	public static Bitmap createMutableBitmap(Bitmap source, boolean mutable)
	{
		Bitmap bitmap;
		try {
			if (mutable || !source.isMutable()) {
				bitmap = source.copy(Config.ARGB_8888, true);
			} else {
				bitmap = source;
			}
		} catch (OutOfMemoryError e) {
			bitmap = source.copy(Config.ARGB_8888, true);
		}
		return bitmap;
	}

	/**
	 * Builds a transparent bitmap of the given size by scaling the shared 1x1 pixel without
	 * filtering, then passes it through createMutableBitmap with mutable false, which copies only
	 * an immutable bitmap. One retry on OutOfMemoryError.
	 */
	public static Bitmap createMutableBitmap(int width, int height)
	{
		Bitmap bitmap;
		try {
			bitmap = createMutableBitmap(Bitmap.createScaledBitmap(getTransparentPixelBitmap(), width, height, false), false);
		} catch (OutOfMemoryError e) {
			bitmap = createMutableBitmap(Bitmap.createScaledBitmap(getTransparentPixelBitmap(), width, height, false), false);
		}
		return bitmap;
	}

	/**
	 * Wrapper over Bitmap.createBitmap with a transform matrix, used to rotate decoded photos;
	 * retries once on OutOfMemoryError.
	 */
	public static Bitmap createMutableBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter)
	{
		Bitmap bitmap;
		try {
			bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
		} catch (OutOfMemoryError e) {
			bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
		}
		return bitmap;
	}

	/**
	 * Synchronized so concurrent first calls create only one shared pixel.
	 */
	static synchronized private Bitmap getTransparentPixelBitmap()
	{
		if (transparentPixelBitmap == null) {
			int[] colors = new int[1]; // Array is initialized with 0, which is a transparent pixel.
			transparentPixelBitmap = Bitmap.createBitmap(colors, 1, 1, Config.ARGB_8888);
		}
		return transparentPixelBitmap;
	}

	/**
	 * Converts the file to a file Uri and takes the content-resolver path below.
	 */
	public static Bitmap loadBitmap(Context context, File input) throws IOException
	{
		Uri srcUri = Uri.fromFile(input);
		return loadBitmap(context, srcUri);
	}

	/**
	 * Decodes the image downsampled by a power of two, so its longer side lands near the smaller
	 * of the screen's longer side and the server's maximum image size. getImageSize reads the
	 * bounds first, opening the stream separately. Returns null for a null uri; I/O errors
	 * propagate.
	 */
	public static Bitmap loadBitmap(Context context, Uri input) throws IOException
	{
		if (input == null) {
			return null;
		}
		Point inSize = getImageSize(context, input);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displayWidth = display.getWidth(), displayHeight = display.getHeight();

		int maxServerSize = context.getResources().getDimensionPixelSize(R.dimen.server_image_max_size);

		int target = Math.min(Math.max(displayWidth, displayHeight), maxServerSize);
		int orig = Math.max(inSize.y, inSize.x);

		// log(target/orig)/log(0.5) equals log2(orig/target), the number of halvings from the
		// original down to the target. Example: target 1280 and original 4000x3000 give
		// log2(3.125) ≈ 1.64, which rounds to 2, so inSampleSize is 4 and decoding runs at
		// 1000x750.
		double degree = Math.log((double) target / orig) / Math.log(0.5d);

		// Rounding can overshoot either way, so the result may be somewhat above or below target.
		// An image smaller than target gives a negative degree and a value below 1, such as 0,
		// which BitmapFactory treats as 1, meaning no downsampling.
		int inSampleSize = (int) Math.pow(2, (int) Math.round(degree));

		Options opts = new Options();
		opts.inSampleSize = inSampleSize;

		return loadBitmap(input, opts);
	}

	/**
	 * Any Throwable, including OutOfMemoryError while decoding, is logged and yields null instead
	 * of being thrown.
	 */
	public static byte[] compressImage(final Context context, final Uri uri)
	{
		byte[] bytes = null;
		try {
			Bitmap bitmap = loadBitmap(context, uri);
			bytes = compressImage(bitmap);
		} catch (Throwable t) {
			Logger.io.error(t, "unable to load image bytes");
		}
		return bytes;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output.
	 */
	public static byte[] compressImage(Bitmap bitmap)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	/**
	 * Draws an opaque rounded rectangle of the source's size onto a fresh transparent bitmap. It
	 * then draws the source with SRC_IN, so source pixels survive only where the rectangle was
	 * drawn and the corners stay transparent. Any failure, including running out of memory, is
	 * logged and returns null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap src, int radius)
	{
		Bitmap output;
		try {
			output = createMutableBitmap(src.getWidth(), src.getHeight());
			Canvas canvas = new Canvas(output);

			// Under SRC_IN only this color's alpha matters; its RGB never reaches the output.
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = radius;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(src, rect, rect, paint);
		} catch (Throwable t) {
			Logger.img.error(t);
			output = null;
		}
		return output;
	}

	/**
	 * Decodes through loadBitmap, which downsamples and applies the EXIF orientation, then writes
	 * the result as PNG to the crop_image cache file and returns that file. Returns null when the
	 * file can't be resolved or an IOException occurs; the stream is closed in finally either way.
	 */
	public static File rotateImage(final Context context, final Uri imageUri)
	{
		BufferedOutputStream output = null;
		try {
			Bitmap rotatedPhoto = loadBitmap(context, imageUri);
			byte[] bytes = compressImage(rotatedPhoto);
			File file = getExternalImageFile(context, CROP_IMAGE_FILENAME);
			if (file == null) {
				return null; // unable to create or write file - quit.
			}
			Logger.img.debug("caching bytes: %s", file.getCanonicalPath());
			output = new BufferedOutputStream(new FileOutputStream(file), 2048);
			output.write(bytes);
			return file;
		} catch (IOException e) {
			Logger.img.warn("unable to rotate image: error = %s", e);
			return null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception ignore) {
				}
			}
		}
	}


	/**
	 * An image smaller than the bounds in both directions keeps its own size. Otherwise the view
	 * gets the largest box with the image's aspect ratio that fits in maxWidth x maxHeight, with
	 * integer division rounding down. The view's existing LayoutParams object is changed in place
	 * and must not be null.
	 */
	static public void rightSizeImageLayout(ImageView imageView, int originalWidth, int originalHeight, int maxWidth, int maxHeight)
	{
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		if (originalWidth < maxWidth && originalHeight < maxHeight) {
			lp.width = originalWidth;
			lp.height = originalHeight;
		} else {
			int xMax, yMax;

			// Determine if it is tall or wide
			boolean wide = originalWidth >= originalHeight;
			// Wide example: 2000x1000 into 800x600 gives 800x400. If the width-limited height
			// overflows, as with 1000x900 (800x720), it is rescaled to 600*800/720 = 666 by 600.
			// Tall example: 600x1200 into 800x600 gives 300x600.
			if (wide) {
				xMax = maxWidth;
				yMax = maxWidth * originalHeight / originalWidth;
				if (yMax > maxHeight) {
					xMax = maxHeight * xMax / yMax;
					yMax = maxHeight;
				}
			} else {
				xMax = maxHeight * originalWidth / originalHeight;
				yMax = maxHeight;
				if (xMax > maxWidth) {
					yMax = maxWidth * yMax / xMax;
					xMax = maxWidth;
				}
			}

			lp.width = xMax;
			lp.height = yMax;
		}
	}


	/**
	 * With showCaptionOnly and no creator, only the caption is shown. Otherwise a string resource
	 * is chosen by whether a caption exists and filled with creator and caption through
	 * Util.formatTextValue. The first span is a dark text color when captionIcon is set and bold
	 * otherwise, and the second is null. A null textView does nothing.
	 */
	static public void formatImageText(TextView textView, String creator, String caption, boolean captionIcon, boolean showCaptionOnly)
	{
		if (textView != null) {
			Context context = App.getInstance();

			boolean hasCreator = !Util.isEmpty(creator);
			boolean hasCaption = !Util.isEmpty(caption);

			if (showCaptionOnly && !hasCreator) {
				textView.setText(caption);
			} else {
				String formatText = context.getString(hasCaption ? R.string.poll_creator_caption : R.string.created_by);
				Object[] formatArgs = new Object[] { creator, caption };
				Object[] spans = new Object[] {
						captionIcon ? new ForegroundColorSpan(context.getResources().getColor(R.color.text_dark)) : new StyleSpan(Typeface.BOLD),
						null
				};
				Util.formatTextValue(textView, formatText, formatArgs, spans);
			}
		}
	}

	/**
	 * Extract the "t" value from the image url.
	 *
	 * @param imageUrl -- url which contains "?t=123456"
	 * @return if "t" value is found, it will be returned as an integer (123456); -1 if nothing
	 */
	static public int imageTimestamp(String imageUrl)
	{
		int result = -1;
		if (imageUrl != null) {
			// Get the timestamp
			final String TIMESTAMP_HEADER = "?t=";

			String timestamp = null;
			// "?" is a regex metacharacter, hence the backslash. Exactly two parts are required:
			// "pic.jpg?t=123456" gives 123456, while a URL with no "?t=" or with it twice gives
			// -1.
			String[] imageUrlParts = imageUrl.split("\\" + TIMESTAMP_HEADER);
			if (imageUrlParts != null && imageUrlParts.length == 2) {
				timestamp = imageUrlParts[1];
				try {
					// Trailing text such as "123456&x=1", or a value beyond int range, makes
					// parsing fail and yields -1.
					result = Integer.parseInt(timestamp);
				} catch (NumberFormatException e) {
					result = -1;
				}
			}
		}

		return result;
	}

	/**
	 * For example "a/pic_n.jpg" becomes "a/pic_t.jpg"; see imageUrl.
	 */
	static public String imageUrlThumbnail(String url)
	{
		return imageUrl(url, ImageSize.THUMBNAIL);
	}

	static public String imageUrlSmall(String url)
	{
		return imageUrl(url, ImageSize.SMALL);
	}

	static public String imageUrlNormal(String url)
	{
		return imageUrl(url, ImageSize.NORMAL);
	}

	/**
	 * Each constant carries the URL suffix for that server image size and a displaySize in pixels.
	 * displaySize is fixed once, when the enum is first used, so App.getInstance() must already be
	 * available then.
	 */
	public static enum ImageSize
	{
		THUMBNAIL("_t", R.dimen.server_image_thumbnail_size),
		SMALL("_s", R.dimen.server_image_normal_size),
		NORMAL("_n", R.dimen.server_image_max_size)
		;

		final public String suffix;
		final public int displaySize;

		private ImageSize(final String suffix, final int preferredSize) {
			this.suffix = suffix;

			final int maxSize = App.getInstance().getResources().getDimensionPixelSize(preferredSize);

			int screenSize = Util.getMinScreenDimension();

			// Capped by Util.getMinScreenDimension(). Example: a 1024px resource with a minimum
			// dimension of 720 gives displaySize 720.
			this.displaySize = Math.min(maxSize, screenSize);
		}

		/**
		 * Rewrites the URL's size suffix to this constant's through imageUrl.
		 */
		public String normalizeUrl(final String url) {
			return imageUrl(url, this);
		}

		/**
		 * Scales so the longer side equals displaySize, keeping the aspect ratio and truncating to
		 * int; both larger and smaller images are scaled. Example: displaySize 480 and original
		 * 1600x1200 give scale 0.3 and 480x360. Null input gives null.
		 */
		public ImageDimension normalizeSize(final ImageDimension originalSize) {
			ImageDimension newSize;
			if (originalSize == null) {
				newSize = null;
			} else {
				newSize = ImageDimension.init();
				float originalWidth = (float)originalSize.getWidth();
				float originalHeight = (float)originalSize.getHeight();

				float scale = displaySize / Math.max(originalWidth, originalHeight);

				newSize.setWidth((int) (originalWidth * scale));
				newSize.setHeight((int) (originalHeight * scale));
			}
			return newSize;
		}
	}

	static public File getPictureFile(Context context)
	{
		return getExternalImageFile(context, IMAGE_FILENAME);
	}

	static public File getExternalImageDir(Context context)
	{
		AppCache cache = AppCache.getInstance();
		return cache.getCacheDir();
	}

	/**
	 * The file location comes entirely from AppCache's cache directory.
	 */
	static public File getExternalImageFile(Context context, String fileName)
	{
		AppCache cache = AppCache.getInstance();
		return cache.toCacheFile(fileName);
	}

	/**
	 * Unpacks the Rect and defaults to centered text.
	 */
	static public void drawText(final String text,
								final Canvas canvas, final Rect r, final FitTextData fitTextData,
								final Paint textPaint)
	{
		drawText(text, canvas, r.left, r.top, r.right, r.bottom, fitTextData, textPaint);
	}

	static public void drawText(final String text,
								final Canvas canvas, final int x1, final int y1, final int x2, final int y2,
								final FitTextData fitTextData,
								final Paint textPaint)
	{
		drawText(text, canvas, x1, y1, x2, y2, fitTextData, textPaint, Gravity.CENTER);
	}

	/**
	 * Draws text already split into lines as start/end index pairs in fitTextData.outSegments,
	 * inside the box x1..x2, y1..y2, positioned by Gravity flags. Does nothing when there are no
	 * segments or no canvas. The paint's text alignment is changed and stays set on the caller's
	 * paint.
	 */
	static public void drawText(final String text,
								final Canvas canvas, final int x1, final int y1, final int x2, final int y2,
								final FitTextData fitTextData,
								final Paint textPaint,
								final int textPosition)
	{
		// Check if anything to draw, and text has been split into segments
		List<Integer> segments = fitTextData.outSegments;
		int stop = segments.size();
		// stop is twice the line count.
		if (stop <= 0 || canvas == null) {
			return;
		}

		// Convert to booleans for easier reading.
		boolean posLeft = (textPosition & Gravity.LEFT) == Gravity.LEFT;
		// Each test needs all of a flag's bits because centered gravities share bits.
		// Gravity.CENTER contains CENTER_HORIZONTAL (0x01), which is part of LEFT (0x03) but not
		// equal to it, so CENTER sets none of the four booleans.
		boolean posTop = (textPosition & Gravity.TOP) == Gravity.TOP;
		boolean posRight = (textPosition & Gravity.RIGHT) == Gravity.RIGHT;
		boolean posBottom = (textPosition & Gravity.BOTTOM) == Gravity.BOTTOM;

		// Set horizontal align. If not left or right, it will be centered
		if (posLeft) {
			textPaint.setTextAlign(Align.LEFT);
		} else if (posRight) {
			textPaint.setTextAlign(Align.RIGHT);
		} else {
			textPaint.setTextAlign(Align.CENTER);
		}

		// Get size per character
		FontMetrics fontMetrics = textPaint.getFontMetrics();

		int numLines = stop / 2;
		float charHeight = fontMetrics.bottom - fontMetrics.top;

		// Compute outer spacing.
		float yPadAboveAscent = fontMetrics.ascent - fontMetrics.top;
		// FontMetrics values above the baseline are negative, so these bands come out positive.
		// Example: top -30, ascent -25, descent 7 and bottom 9 give above-ascent 5, ascent 25,
		// descent 7, below-descent 2 and a charHeight of 39.
		float yPadAscent = -fontMetrics.ascent;
		float yPadDescent = fontMetrics.descent;
		float yPadBelowDescent = fontMetrics.bottom - fontMetrics.descent;

		// Compute inner spacing.
		float yPadLeading = 0;
		// Line spacing comes from inLeading when set, else from the font; with inIncludeLeading
		// off, lines touch.
		if (fitTextData.inIncludeLeading) {
			if (fitTextData.inLeading != null) {
				yPadLeading = fitTextData.inLeading;
			} else {
				yPadLeading = fontMetrics.leading;
			}
		}

		// Compute effective height of each line by stripping out unwanted spacing.
		float effectiveCharHeight =
				charHeight
						- (fitTextData.inIncludeAboveAscent ? 0 : yPadAboveAscent)
						- (fitTextData.inIncludeAscent ? 0 : yPadAscent)
						- (fitTextData.inIncludeDescent ? 0 : yPadDescent)
						- (fitTextData.inIncludeBelowDescent ? 0 : yPadBelowDescent);

		// Compute the true text height
		float effectiveTextHeight = numLines * effectiveCharHeight + (numLines - 1) * yPadLeading;

		// Get rect dimensions and center position
		int outerWidth = x2 - x1, outerHeight = y2 - y1;
		int centerX = x1 + outerWidth / 2, centerY = y1 + outerHeight / 2;

		// Compute x-start
		float outerX;
		// For right alignment, x is the right edge, because the paint is set to Align.RIGHT and
		// the text ends at x.
		outerX = posLeft ? x1 : posRight ? x1 + outerWidth : centerX;

		// Compute y-start
		float outerY;
		// Top puts the block's top at y1, bottom ends it at y2, and otherwise it is centered.
		// Example metrics with above-ascent and below-descent excluded give lines of 32, and two
		// lines with no leading give 64; centered in 0..200 the block starts at 68.
		outerY = posTop ? y1
				: posBottom ? y2 - effectiveTextHeight
				: centerY - effectiveTextHeight / 2f;

		// Advance to the baseline by the included spacing above it
		outerY += fitTextData.inIncludeAboveAscent ? yPadAboveAscent : 0;
		// Canvas.drawText takes a baseline, so the start moves down by the included bands above
		// it. Continuing the example with ascent included, the first baseline is 93 and the next
		// is 93 + 32 = 125.
		outerY += fitTextData.inIncludeAscent ? yPadAscent : 0;

		// Draw the text, advance x and y as we write
		float outerY2 = outerY;
		// Save and restore wrap the drawing; no transform is applied in between.
		canvas.save();
		for (int i = 0; i < stop; i += 2) {
			int start = segments.get(i);
			int end = segments.get(i + 1);
			// Segment indices must be valid for text, or substring throws.
			String subString = text.substring(start, end);
			canvas.drawText(subString, outerX, outerY2, textPaint);
			outerY2 += effectiveCharHeight + yPadLeading;
		}
		canvas.restore();
	}


	// /////////////////////
	// Updating image
	// 

	private static synchronized void loadImage(final ImageView image, final String url, boolean showLoadingImg)
	{
		// Synchronized on ImageUtil.class, so imageMap updates and the callback's check can't
		// interleave. The view's context must be an Activity: the progress view is hidden through
		// it, and results are posted through its runOnUiThread.
		Util.setViewVisible((Activity) image.getContext(), R.id.progress, false);
		if (showLoadingImg) {
			image.setImageDrawable(null);
		}

		// A null url clears the view and unregisters it from AppCache without touching its
		// imageMap entry.
		if (url == null) {
			image.setImageDrawable(null);
			AppCache.getInstance().unregisterImageView(image);
		} else {
			String absoluteUrl = Util.getURL(url);
			final Uri uri = Uri.parse(absoluteUrl);

			// Check if cancelling an old download
			ImageInfo imageInfo = updateImageInfo(image, uri);
			// updateImageInfo has already counted this load and stored the new uri; the request
			// still on the entry belongs to the previous load, so it is cancelled.
			if (imageInfo.request != null) {
				imageInfo.request.cancel();
			}

			// Check if the urlString has already been downloaded. If yes, just set bitmap.
			AppCache cache = AppCache.getInstance();
			// The cache is checked with the url as given, while the async request uses the
			// absolute uri.
			final Drawable existingDrawable = cache.getDrawable(url, false);
			if (existingDrawable != null) {
				image.setImageDrawable(existingDrawable);
				// This load counts as finished at once, so the counter drops right away.
				AppCache.getInstance().registerImageView(image, url);
				decrementImageInfoCounter(image);
			} else {
				// Start the asynchronous request for a new drawable
				imageInfo.request = cache.getDrawable(uri, new OnDrawableAvailable() {

					@Override
					public void onDrawableAvailable(final Drawable drawable) {
						// The result is posted to the activity's UI thread before the view is
						// touched.
						Activity activity = (Activity) image.getContext();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								synchronized (ImageUtil.class) {
									// If another load for this view started meanwhile, its uri
									// replaced this one and this older result is dropped, so a
									// reused view never shows a stale picture. If the entry was
									// already removed, origUri is null and the result is dropped
									// too.
									Uri origUri = getImageInfoUri(image);
									if (uri.equals(origUri)) {
										Logger.img.debug("no reuse: %s", uri);
										image.setImageDrawable(drawable);
										AppCache.getInstance().registerImageView(image, url);
									} else {
										Logger.img.debug("REUSED, ignoring: %s", uri);
									}
									// Runs in both branches, so each delivered load is counted
									// down and the entry is removed once none remain.
									decrementImageInfoCounter(image);
								}
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Opens uri through the content resolver and decodes it with the given options. With
	 * inJustDecodeBounds set, only outWidth and outHeight are filled, the bitmap is null and the
	 * EXIF step is skipped. Otherwise the file's EXIF orientation is read and the bitmap is
	 * rotated 90, 180 or 270 degrees upright.
	 */
	static private Bitmap loadBitmap(Uri uri, Options options) throws IOException
	{
		Bitmap bitmap;
		InputStream input = null;
		Cursor cursor = null;
		try {
			// These flags let the decoder free and re-decode pixel memory on older Android
			// versions; newer versions ignore them.
			options.inPurgeable = true;
			options.inInputShareable = true;

			Context context = App.getInstance();
			input = context.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(input, null, options);

			// Check for media file orientation and rotate as necessary
			if (!options.inJustDecodeBounds) {
				ExifInterface exif;

				String filePath = null;
				// The path comes first from Util.uriToFile, then from the MediaStore DATA column.
				File file = Util.uriToFile(uri);
				if (file != null) {
					filePath = file.getPath();
				}

				if (filePath == null) {
					// Look up the file path in the media store
					String[] filePathColumns = { MediaColumns.DATA };
					// Only the first row's path is used, since the loop breaks after one read; the
					// cursor is closed in finally.
					cursor = Images.Media.query(context.getContentResolver(), uri, filePathColumns);
					while (cursor != null && cursor.moveToNext()) {
						filePath = cursor.getString(0);
						break;
					}
				}

				// Without a path there is no orientation data, and the bitmap is returned as
				// decoded.
				if (filePath != null) {
					try {
						exif = new ExifInterface(filePath);

						// A missing tag defaults to normal; flipped and transposed orientations
						// fall to default and are not rotated.
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						int rotate = 0;

						switch (orientation) {
							case ExifInterface.ORIENTATION_ROTATE_90:
								rotate = 90;
								break;
							case ExifInterface.ORIENTATION_ROTATE_180:
								rotate = 180;
								break;
							case ExifInterface.ORIENTATION_ROTATE_270:
								rotate = 270;
								break;
							default:
								break;
						}

						if (rotate != 0) {
							int bw = bitmap.getWidth();
							int bh = bitmap.getHeight();

							Matrix matrix = new Matrix();
							matrix.postRotate(rotate);
							// The matrix rotates the whole bitmap, so 90 and 270 swap its width
							// and height.
							bitmap = ImageUtil.createMutableBitmap(bitmap, 0, 0, bw, bh, matrix, true);
						}
					} catch (IOException e) {
						// An unreadable EXIF block is logged and the unrotated bitmap is returned.
						Logger.io.error("unable to read EXIF data for %s", uri);
					}

				}
			}
		} finally {
			// Close failures are logged, not thrown.
			try {
				if (input != null) {
					input.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.img.error(e);
			}
		}

		return bitmap;
	}

	/**
	 * Replace the size suffix (_t, _s or _n) before the file extension of the url with the suffix of {@code size}.
	 * Returns null if url is null.
	 */
	static public String imageUrl(final String url, final ImageSize size) {
		// The pattern matches "_", one of t, s or n, then the final extension at the end of the
		// string, and group 1 keeps the extension. Example: "img/42_t.png" with NORMAL becomes
		// "img/42_n.png"; a URL without such a suffix comes back unchanged.
		return url == null ? null : url.replaceAll("_[tsn](\\.[^\\.]+)$", size.suffix + "$1");
	}


	// //////////////
	// Meme drawing
	// 


	static public void drawMeme(Canvas canvas, Bitmap bitmap, Meme meme, DrawMemeData drawData)
	{
		// Fills the canvas with the background color when heights differ, then draws the bitmap at
		// x 0, vertically centered. Example: a 900-tall canvas and a 600-tall bitmap put the
		// bitmap at y 150. Text is drawn last so it overlays the image.
		int bitmapHeight = bitmap.getHeight();
		int canvasHeight = canvas.getHeight();
		if (bitmapHeight != canvasHeight) {
			canvas.drawColor(drawData.inBackgroundFillColor);
		}

		canvas.drawBitmap(bitmap, 0, canvasHeight / 2 - bitmapHeight / 2, null);

		drawMemeText(canvas, meme, drawData);
	}

	/**
	 * The drawable is stretched to the full canvas width at its intrinsic height, centered
	 * vertically; halving truncates, so an odd height such as 601 is drawn 600 tall.
	 */
	static public void drawMeme(Canvas canvas, Drawable drawable, Meme meme, DrawMemeData drawData)
	{
		int drawableHeight = drawable.getIntrinsicHeight();
		int drawableHeightHalf = drawableHeight / 2;
		int canvasHeight = canvas.getHeight();
		int canvasHeightHalf = canvasHeight / 2;

		if (drawableHeight != canvasHeight) {
			canvas.drawColor(drawData.inBackgroundFillColor);
		}

		drawable.setBounds(0, canvasHeightHalf - drawableHeightHalf, canvas.getWidth(), canvasHeightHalf + drawableHeightHalf);
		drawable.draw(canvas);

		drawMemeText(canvas, meme, drawData);
	}

	/**
	 * The top area runs from the gutter to one third down, the bottom area from two thirds down to
	 * the height minus the gutter, and both are inset horizontally by the gutter. Example: a
	 * 600x900 canvas with gutter 10 gives top 10..590 by 10..300 and bottom 10..590 by 600..890.
	 */
	static private void drawMemeText(Canvas canvas, Meme meme, DrawMemeData drawData)
	{
		String topText = meme.getTextTop();
		String bottomText = meme.getTextBottom();

		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		int canvasThird = canvasHeight / 3;
		int canvasGutter = drawData.inGutterSize;
		int topGravity = drawData.inTextTopGravity;
		int bottomGravity = drawData.inTextBottomGravity;

		// Draw top text
		drawData.outTextTopFitsInBounds = drawMemeText(canvas, topText, canvasGutter, canvasGutter, canvasWidth - canvasGutter, canvasThird, drawData, topGravity);

		// Draw bottom text
		drawData.outTextBottomFitsInBounds = drawMemeText(canvas, bottomText, canvasGutter, canvasHeight - canvasThird, canvasWidth - canvasGutter, canvasHeight - canvasGutter, drawData, bottomGravity);
	}

	/**
	 * Empty text counts as fitting. Otherwise Util.fitText lays the text out in the w x h box with
	 * the meme font limits, and the same layout is drawn twice, so both passes line up. Returns
	 * the fit result that fitText reports.
	 */
	static private boolean drawMemeText(final Canvas canvas, final String text, final int x1, final int y1, final int x2, final int y2, final DrawMemeData drawData, final int textPosition)
	{
		boolean fitsInBounds;

		if (Util.isEmpty(text)) {
			fitsInBounds = true;
		} else {
			Paint textPaint = createMemePaint();
			FitTextData fitTextData = createMemeFitTextData(textPaint);

			int w = x2 - x1, h = y2 - y1;
			Util.fitText(text, false, textPaint, w, h, fitTextData);

			// The stroke pass comes first; the fill drawn after it hides the inward part of the
			// outline and leaves a border.
			textPaint.setStyle(Style.STROKE);
			textPaint.setColor(drawData.inTextStrokeColor);
			textPaint.setStrokeWidth(drawData.inTextStrokeSize);

			// Outline the text
			drawText(text, canvas, x1, y1, x2, y2, fitTextData, textPaint, textPosition);

			// Fill the text
			textPaint.setStyle(Style.FILL);
			textPaint.setColor(drawData.inTextFillColor);

			drawText(text, canvas, x1, y1, x2, y2, fitTextData, textPaint, textPosition);
			fitsInBounds = fitTextData.outFitsInBounds;
		}

		return fitsInBounds;
	}

	/**
	 * Anti-aliased paint with a bundled font asset loaded through Util.getTypeface; size and
	 * colors are set later.
	 */
	static private Paint createMemePaint()
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Typeface typeface = Util.getTypeface("fonts/Impact.ttf");
		paint.setTypeface(typeface);

		return paint;
	}

	/**
	 * Font size limits come from dimension resources. Leading and the bands above ascent and below
	 * descent are excluded, so lines stack tightly and use more of the box; ascent and descent
	 * keep FitTextData's defaults.
	 */
	static private FitTextData createMemeFitTextData(Paint textPaint)
	{
		Context context = App.getInstance();
		Resources r = context.getResources();
		float fontSizeMax = r.getDimension(R.dimen.meme_font_largest);
		float fontSizeMin = r.getDimension(R.dimen.meme_font_smallest);

		FitTextData fitTextData = new FitTextData();
		fitTextData.inMinSize = fontSizeMin;
		fitTextData.inMaxSize = fontSizeMax;
		fitTextData.inIncludeLeading = false;
		fitTextData.inIncludeAboveAscent = false;
		fitTextData.inIncludeBelowDescent = false;

		return fitTextData;
	}

	/**
	 * Fields starting with in are read while drawing, and fields starting with out record whether
	 * each text block fit. The constructor loads defaults from resources and needs
	 * App.getInstance().
	 */
	public static class DrawMemeData
	{
		public int inBackgroundFillColor;
		public int inTextFillColor;
		public int inTextStrokeColor;
		public float inTextStrokeSize;
		/**
		 * Set on each drawMeme call, and true when that text is empty.
		 */
		public boolean outTextTopFitsInBounds;
		public boolean outTextBottomFitsInBounds;
		public int inTextTopGravity;
		public int inTextBottomGravity;
		public int inGutterSize;

		public DrawMemeData()
		{
			this.inBackgroundFillColor = App.getInstance().getResources().getColor(R.color.meme_background_fill);
			this.inTextFillColor = App.getInstance().getResources().getColor(R.color.meme_text_fill);
			this.inTextStrokeColor = App.getInstance().getResources().getColor(R.color.meme_text_stroke);
			this.inTextStrokeSize = App.getInstance().getResources().getDimension(R.dimen.meme_text_stroke);
			this.inTextTopGravity = Gravity.TOP;
			this.inTextBottomGravity = Gravity.BOTTOM;
			this.inGutterSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.meme_text_gutter);
		}
	}

	/**
	 * Keyed by the view's identity (key()). Read and written only while holding the ImageUtil.class
	 * lock.
	 */
	private static Map<String, ImageInfo> imageMap = new HashMap<String, ImageInfo>();

	/**
	 * The view as Object.toString() names it; View.toString() also tells its bounds and state,
	 * which change while a load is in flight.
	 */
	private static String key(ImageView image)
	{
		return image.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(image));
	}

	private static class ImageInfo
	{
		// count the number of references to this ImageInfo. When count goes to 0, we can purge this from the cache.
		public int count;
		/**
		 * The uri most recently requested for the view; callbacks for any other uri are ignored.
		 */
		public Uri uri;
		/**
		 * Request of the latest asynchronous load, cancelled when a newer load starts; may be
		 * null.
		 */
		public CacheRequest request;
	}

	/**
	 * Reads under the class lock; returns null when the view has no entry.
	 */
	static synchronized Uri getImageInfoUri(ImageView image)
	{
		Uri uri = null;
		String key = key(image);
		ImageInfo imageInfo = imageMap.get(key);
		if (imageInfo != null) {
			uri = imageInfo.uri;
		}
		return uri;
	}

	/**
	 * Reuses or creates the view's entry, counts one more pending load and overwrites the uri,
	 * which turns results for any older uri stale. Example: two loads in a row give count 2 and
	 * the second uri.
	 */
	static synchronized private ImageInfo updateImageInfo(ImageView image, Uri uri)
	{
		String key = key(image);
		ImageInfo imageInfo = imageMap.get(key);
		if (imageInfo == null) {
			imageInfo = new ImageInfo();
		}
		imageInfo.count++;
		imageInfo.uri = uri;
		imageMap.put(key, imageInfo);
		return imageInfo;
	}

	/**
	 * Nothing happens without an entry; at zero or below the entry is dropped, so the next load
	 * starts from count 0 with no old request.
	 */
	static synchronized void decrementImageInfoCounter(ImageView image)
	{
		String key = key(image);
		ImageInfo imageInfo = imageMap.get(key);
		if (imageInfo != null) {
			imageInfo.count--;
			if (imageInfo.count <= 0) {

				removeImageInfo(image);
			}
		}
	}

	static synchronized private void removeImageInfo(ImageView image)
	{
		String key = key(image);
		imageMap.remove(key);
	}

	/**
	 * Decodes the header only; a null input gives 0x0, and an undecodable stream leaves outWidth
	 * and outHeight at -1.
	 */
	private static Point getImageSize(Context context, Uri input) throws IOException
	{
		Point inDims;
		if (input != null) {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			loadBitmap(input, options);
			inDims = new Point(options.outWidth, options.outHeight);
		} else {
			inDims = new Point(0, 0);
		}
		return inDims;
	}

}
