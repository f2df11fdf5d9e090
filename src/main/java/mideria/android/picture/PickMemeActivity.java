package mideria.android.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.MemeTemplate;

import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.db.CacheOpenHelper;
import mideria.android.task.GetMemeTemplateTask;
import mideria.android.util.AppCache;
import mideria.android.util.AugmentedMemeTemplate;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.TempMessage;
import mideria.android.util.UriLoader;
import mideria.android.util.Util;
import mideria.android.view.ImageView;

/**
 * Lets the user pick a meme template or popular meme, or upload or take a picture. The choice is
 * handed back through TempMessage.INSTANCE followed by RESULT_OK and finish.
 */
public class PickMemeActivity extends BaseThreadActivity
implements GetMemeTemplateTask.OnGetMemeTemplate
{
	private static final int CATEGORY_POPULAR = R.id.popular_button;
	private static final int CATEGORY_TEMPLATES = R.id.templates_button;
	/**
	 * The adapter recognises the add-photo row by this column (getColumnIndex != -1). Real
	 * template cursors must not contain a column with this name.
	 */
	private static final String COLUMN_IS_ADD_PHOTO_CURSOR = "isAddPhotoCursor";
	private static final int[] CATEGORY_BUTTONS = new int[]
	{
		CATEGORY_TEMPLATES,
		CATEGORY_POPULAR
	};

	private int mCurrentCategory = CATEGORY_TEMPLATES;
	private final ImageUtil.DrawMemeData mPopularDrawMemeData =
		new ImageUtil.DrawMemeData();
	/**
	 * A one-row cursor standing for the add-photo tile, merged in front of the template list. It
	 * returns the same value whatever column is asked for.
	 */
	private final Cursor mAddPhotoCursor = new AbstractCursor()
	{
		private final String mId = getClass().getName();
		private final String[] mColumnNames = new String[]
		{
			BaseColumns._ID,
			COLUMN_IS_ADD_PHOTO_CURSOR,
		};


		@Override
		public String getString(int column)
		{
			return mId;
		}


		@Override
		public int getInt(int column)
		{
			return 1;
		}


		@Override
		public String[] getColumnNames()
		{
			return mColumnNames;
		}


		@Override
		public int getCount()
		{
			return 1;
		}


		@Override
		public double getDouble(int column)
		{
			return 0;
		}


		@Override
		public float getFloat(int column)
		{
			return 0;
		}


		@Override
		public long getLong(int column)
		{
			return 0;
		}


		@Override
		public short getShort(int column)
		{
			return 0;
		}


		@Override
		public boolean isNull(int column)
		{
			return false;
		}
	};


	/**
	 * This runs before the activity has a context attached, so the application's resources are
	 * used instead.
	 */
	public PickMemeActivity()
	{
		// popular memes are drawn small, so use the smaller text metrics
		Resources resources = App.getInstance().getResources();
		mPopularDrawMemeData.inTextStrokeSize = resources.getDimension(R.dimen.meme_text_stroke_small);
		mPopularDrawMemeData.inGutterSize = resources.getDimensionPixelSize(R.dimen.meme_text_gutter_small);
	}


	public void showTemplates(View view)
	{
		setCategory(CATEGORY_TEMPLATES);
	}


	public void showPopular(View view)
	{
		setCategory(CATEGORY_POPULAR);
	}


	public void pickOrTakePicture(View view)
	{
		// The menu comes from onCreateContextMenu. The grid is registered for it in myCreate.
		openContextMenu(getGridView());
	}


	public void pickPicture(View view)
	{
		// Request codes 1900 and 2300 must match the cases in onActivityResult, and the codes the
		// picker activities check.
		pickOrTakePicture(PickPictureActivity.class, 1900);
	}


	public void takePicture(View view)
	{
		pickOrTakePicture(TakePictureActivity.class, 2300);
	}


	private void pickOrTakePicture(Class<? extends Activity> activityClass, int requestCode)
	{
		Intent intent = new Intent(this, activityClass);
		fillIntent(intent);
		startActivityForResult(intent, requestCode);
	}


	public void setCategory(int category)
	{
		// Reselecting the current category does nothing, so the grid is not rebuilt or requeried.
		if (!isCategorySelected(category))
		{
    		mCurrentCategory = category;
    		resetGrid(category);
		}
	}


	public int getCategory()
	{
		return mCurrentCategory;
	}


	public void onClickMemeTemplate(final AugmentedMemeTemplate template)
	{
		final Attachment attachment = template.getImage();

		// put up a veil while loading the large image
		Util.setViewVisible(this, R.id.spinner_veil, true);

		/*
		 * If the image is cached, just get it out right away.  Otherwise,
		 * asynchronously load it.
		 */
		final AppCache cache = AppCache.getInstance();
		final String id = attachment.getBlobUrl();
		// The blob URL doubles as the cache key. A cached file is read synchronously, with no
		// progress shown.
		if (cache.toCacheFile(id).exists())
		{
			byte[] image = cache.getBytes(id);
			finishSuccessfully(template, image);
		}
		else
		{
			getTitleBar().setInProgress(true);
			new UriLoader(cache.toCacheFile(id),
				new UriLoader.OnResourceAvailable()
				{
					@Override
					public void onResourceAvailable(Uri uri, boolean success)
					{
						// veil no longer needed
						Util.setViewVisible(PickMemeActivity.this, R.id.spinner_veil, false);
						getTitleBar().setInProgress(false);

						// On failure the veil and the progress go and the user stays on the grid.
						if (success)
						{
							finishSuccessfully(template, cache.getBytes(id));
						}
					}
					
				}).execute(Uri.parse(id));
		}
	}


	@Override
	public void onGetMemeTemplate(List<MemeTemplate> templates)
	{
		CursorAdapter adapter = (CursorAdapter)getGridView().getAdapter();
		if (adapter != null)
		{
			// New templates arrived, so requery the current cursor. Before the grid has an
			// adapter, nothing happens.
			adapter.getCursor().requery();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		updateGridColumns();
	}


	@Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
		menu.setHeaderTitle(R.string.picture_upload_title);
		getMenuInflater().inflate(R.menu.picture_menu, menu);
    }


	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.picture_pick:
				pickPicture(null);
				break;

			case R.id.take_picture:
				takePicture(null);
				break;

			default:
				break;
		}
		// The superclass still sees every item, including the handled ones.
		return super.onContextItemSelected(item);
	}


	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1900:
				case 2300:
					/*
					 * The image is not passed back in the result; it is
					 * carried in the TempMessage singleton instead.
					 */
					TempMessage tempMessage = TempMessage.INSTANCE;
					// An uploaded picture gets a fresh Meme with no template id or text.
					tempMessage.meme = Meme.init();

					// we're now good to go
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
    }


	@Override
	protected void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);
		Logger.gen.info("PickMemeActivity myCreate, myPid=" + getPid());
		// If the process id changed, the activity finishes without building any UI.
		if (pidChanged())
		{
			Logger.gen.error("PickMemeActivity, unexpected PID change: " + getPid() + "/" + android.os.Process.myPid());
			finish();
		}
		else
		{

    		setContentView(R.layout.meme_list);

    		// select the right category
    		resetGrid(getCategory());

    		// the user expects either the templates or the popular memes to be
    		// on the grid, as well as being able to upload a picture.
    		GridView gridView = getGridView();
    		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    		{
    			@Override
    			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    			{
    				// Position 0 is the add-photo tile only in the templates grid. The popular
    				// grid has no such tile.
    				if (position == 0
    						&& getCategory() == CATEGORY_TEMPLATES)
    				{
    					pickOrTakePicture(view);
    				}
    				else
    				{
    					// The tag is set by populateMemeTemplate when the view is bound.
    					onClickMemeTemplate((AugmentedMemeTemplate)view.getTag());
    				}
    			}


    		});
    		addTask(new GetMemeTemplateTask(this));

    		registerForContextMenu(gridView);
		}
	}


	protected void populateMemeTemplate(final View parent, AugmentedMemeTemplate template, boolean isPopular)
	{
		parent.setTag(template);

		/*
		 * If this is in the popular category, we need to construct a composite
		 * image out of the thumbnail and the meme text.  If the thumbnail is
		 * already cached, we can use that to build the composite image.
		 * Otherwise, we need to load the thumbnail first.
		 */

		final Attachment attachment = template.getImage();
		AttachmentInfo info = attachment.getInfo();
		final ImageAttachmentInfo image = info.getImage();

		// the resource id used by the cache
		String url = attachment.getBlobUrl();

		/*
		 * Attempt to display a smaller pic, if one exists.  However, it
		 * might not.  So we need to fallback to -- in order
		 * of preference -- the thumbnail url, small image url, or original
		 * image url as is.
		 */
		String smallUrl = image != null
		        ? image.getSmall().getBlobUrl()
		        : null;
		String thumbUrl = image != null
        	? image.getThumbnail().getBlobUrl()
        	: null;
		// Prefer the thumbnail, then the small image, then the original. With no image info, the
		// attachment's own blob URL is used.
		String photoUrl =
		    thumbUrl != null
		        ? thumbUrl
                : smallUrl != null
       		        ? smallUrl
       		        : url;

		if (getCategory() == CATEGORY_POPULAR)
		{
			final String id = getPopularCacheId(template);

			/*
			 * If the popular meme (composite image) has already been generated,
			 * display that.  Otherwise, generate it on-the-fly.
			 */
			final AppCache cache = AppCache.getInstance();
			Drawable drawable =
				cache.toCacheFile(id).exists()
					? cache.getDrawable(id, true)
					: null;
			if (drawable == null)
			{
				// Popular templates are assumed to carry image info with a meme. Otherwise this
				// chain throws.
				final Meme meme = template.getImage().getInfo().getImage().getMeme();

				/*
				 * If the thumbnail is already cached, it can be used to
				 * generate the final popular meme image.  Otherwise, the
				 * thumbnail needs to be loaded, upon which the popular meme
				 * can be generated.
				 */
				drawable = cache.getDrawable(photoUrl, false);
				if (drawable == null)
				{
					/* The composite image of the thumbnail + text needs to be
					 * generated.  In the meantime, set the parent ImageView
					 * with a null Drawable so that it has _something_ to
					 * display.
					 */
					setImageDrawable(parent, null /* drawable */);

					/*
					 * Asynchronously load the thumbnail, then generate and
					 * display the composite image.
					 */
					cache.getDrawable(Uri.parse(photoUrl),
						new AppCache.OnDrawableAvailable()
						{
							@Override
							public void onDrawableAvailable(Drawable drawable)
							{
								// AppCache calls this on the UI thread; the view update is
								// posted to run after it.
								generatePopularMeme(id, drawable, meme);
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										// the view may have been recycled for another template meanwhile
										if (id.equals(getPopularCacheId((MemeTemplate)parent.getTag())))
										{
											setImageDrawable(parent, cache.getDrawable(id));
										}
									}
								});
							}
						});
				}
				else
				{
					generatePopularMeme(id, drawable, meme);
					setImageDrawable(parent, cache.getDrawable(id));
				}
			}
			else
			{
				setImageDrawable(parent, drawable);
			}
		}
		else
		{
			ImageUtil.loadImage(parent, R.id.image, photoUrl);
		}
    }


	private static String getPopularCacheId(MemeTemplate template)
	{
		final Attachment attachment = template.getImage();
		AttachmentInfo info = attachment.getInfo();
		final ImageAttachmentInfo image = info.getImage();

		// the resource id used by the cache
		String url = attachment.getBlobUrl();

		String smallUrl = image != null
		        ? image.getSmall().getBlobUrl()
		        : null;
		String thumbUrl = image != null
		        ? image.getThumbnail().getBlobUrl()
		        : null;
		String photoUrl =
		    thumbUrl != null
		        ? thumbUrl
                : smallUrl != null
       		        ? smallUrl
       		        : url;

		// For example, a chosen photo URL T and template id 42 give "T?id=42". The URL choice must
		// stay identical to the one in populateMemeTemplate.
		return String.format("%s?id=%s", photoUrl, template.getId());
	}


	private void generatePopularMeme(String id, Drawable drawable, Meme meme)
    {
        int w = drawable.getIntrinsicWidth();
        // at least as tall as wide, like the meme ConfirmActivity sends
        int h = Math.max(w, drawable.getIntrinsicHeight());
        Bitmap bitmap = ImageUtil.createMutableBitmap(w, h);
        Canvas canvas = new Canvas(bitmap);
        ImageUtil.drawMeme(canvas, drawable, meme, mPopularDrawMemeData);

        // save the composite image back into the cache for quick reuse
        final AppCache cache = AppCache.getInstance();
        cache.put(id, bitmap);
        // The bitmap is recycled right after caching. Callers re-read the composite from the cache
        // by id.
        bitmap.recycle();
    }


	private static void setImageDrawable(View parent, Drawable drawable)
	{
		ImageView imageView = (ImageView)parent.findViewById(R.id.image);
		imageView.setImageDrawable(drawable);
	}


	protected GridView getGridView()
	{
		return (GridView)findViewById(R.id.grid);
	}


	protected boolean isCategorySelected(int categoryId)
	{
		return Util.isViewSelected(this, categoryId);
	}


	protected void updateGridColumns()
	{
		int numForApp = 3;
		boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Portrait gives 3 columns and landscape 5. The popular category uses one fewer, giving 2
		// or 4.
		int numColumns = isLandscape ? numForApp * 2 - 1 : numForApp;
		numColumns -= getCategory() == CATEGORY_POPULAR ? 1 : 0;
		getGridView().setNumColumns(numColumns);
	}


	protected void resetGrid(int categoryId)
	{
		// Both buttons are cleared first so that exactly one shows as selected. isCategorySelected
		// reads this view state.
		setSelected(false, CATEGORY_BUTTONS);

		Util.setViewSelected(this, categoryId, true);

		closeGridCursor();
		Cursor cursor = getCursorFor(categoryId);
		ListAdapter adapter = new MemeTemplateAdapter(cursor);
		getGridView().setAdapter(adapter);

		updateGridColumns();
	}


	protected Cursor getCursorFor(int categoryId)
	{
		CacheOpenHelper helper = CacheOpenHelper.getInstance();
		Cursor cursor;
		switch (categoryId)
		{
			case CATEGORY_TEMPLATES:
				// combine the "upload picture" selection with the template list
				cursor = new MergeCursor(new Cursor[] {mAddPhotoCursor, helper.selectMemeTemplates()});
				break;

			case CATEGORY_POPULAR:
				cursor = helper.selectMemeTemplatesPopular();
				break;

			// An unknown category gives a null cursor and so an empty grid.
			default:
				cursor = null;
				break;
		}
		return cursor;
	}


	private void finishSuccessfully(AugmentedMemeTemplate template, byte[] image)
	{
		// stick it somewhere global, ready for pickup
		TempMessage tempMessage = TempMessage.INSTANCE;
		tempMessage.image = image;
		tempMessage.meme = Meme.init();
		// Every pick carries the template's meme id. Top and bottom text are copied only for
		// popular templates that have meme info.
		tempMessage.meme.setId(template.getMemeId());
		if (template.isPopular())
		{
			Attachment attachment = template.getImage();
			AttachmentInfo info = attachment.getInfo();
			ImageAttachmentInfo imageInfo = info.getImage();
			Meme meme = imageInfo != null
					? imageInfo.getMeme()
					: null;
			if (meme != null)
			{
				tempMessage.meme.setTextTop(meme.getTextTop());
				tempMessage.meme.setTextBottom(meme.getTextBottom());
			}
		}

		// we're now good to go
		setResult(RESULT_OK);
		finish();
	}


	@Override
	protected void myDestroy()
	{
		super.myDestroy();
		closeGridCursor();
	}


	private void closeGridCursor()
	{
		GridView gridView = getGridView();
		if (gridView != null)
		{
			Util.closeCursorAdapter((CursorAdapter)gridView.getAdapter());
		}
	}


	private void setSelected(boolean selected, int... viewIds)
	{
		for (int viewId : viewIds)
		{
			Util.setViewSelected(this, viewId, selected);
		}
	}


	private class MemeTemplateAdapter extends CursorAdapter
	{
		public MemeTemplateAdapter(Cursor cursor)
		{
			super(PickMemeActivity.this, cursor, false);
		}


		@Override
		public int getViewTypeCount()
		{
			// With two view types, the add-photo view, whose image is set only in newView, is
			// never recycled for a template.
			return 2;
		}


		@Override
		public int getItemViewType(int position)
		{
			Cursor cursor = (Cursor)getItem(position);
			return cursor.getColumnIndex(COLUMN_IS_ADD_PHOTO_CURSOR) != -1
					? 0
					: 1;
		}


		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			View view = LayoutInflater.from(context).inflate(R.layout.photo_frame,
				parent, false);

			ImageView imageView = (ImageView)view.findViewById(R.id.image);

			/* The first row of the MergeCursor is a fake cursor and represents
			 * a button that allows the user to upload a picture.  However, we
			 * still need to put it in a view, so insert a customized ImageView,
			 * just like any other.  Clicks are handled by the grid's item
			 * click listener. */
			if (cursor.getColumnIndex(COLUMN_IS_ADD_PHOTO_CURSOR) != -1)
			{
				imageView.setImageResource(R.drawable.add_photo);
				imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
			}

			// The tile is square, sized from the smaller screen dimension.
			int size = Util.getMinScreenDimension();
			// size the image after the smaller screen dimension
			imageView.setPreferredDimension(size, size);

			return view;
		}


		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			/* If the fake cursor is in the MergeCursor, just ignore it.
			 * The view contents were already handled in newView() above,
			 * and clicks are handled by the grid's item click listener. */
			if (cursor.getColumnIndex(COLUMN_IS_ADD_PHOTO_CURSOR) == -1)
			{
				AugmentedMemeTemplate template =
					CacheOpenHelper.inflateMemeTemplate(cursor);
					boolean isPopular = cursor.getInt(cursor.getColumnIndex("isPopular")) == 1;

				populateMemeTemplate(view, template, isPopular);
			}
		}
	}
}
