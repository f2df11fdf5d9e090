/*
 * Builds a list row from two layouts: a template (values.layout, default list_item) and a content
 * view that replaces the template's R.id.content placeholder. The content is the single child
 * declared inline in XML or, failing that, an inflated contentLayout. When the template root is a
 * RelativeLayout its children move into this view; otherwise the whole template is added as one
 * child. Badge, detail text, disclosure, button, checkbox and image are inflated from stubs on
 * demand through Util.findOrInflateViewById and toggled with Util.setViewVisible. Attribute values
 * travel from the XML constructor to onFinishInflate in the view's tag, where initialize applies
 * them.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import mideria.android.R;
import mideria.android.util.Logger;
import mideria.android.util.TextControl;
import mideria.android.util.Util;

/**
 * ListItemView display an list item with optional image and other features.  This
 * item can be customized via layout xml files.  For instance:
 * 
 * <mideria.android.view.ListItemView
 *    contentLayout="@layout/list_item_content_note"
 *    layout="@layout/list_item_card"
 *    text="Sample item"
 *    disclosure="true" />
 *    
 * This will inflate the contentLayout (defaulting to list_item_content) and put it
 * in place of the content view within layout.  When the layout is a RelativeLayout
 * its children and layout parameters are moved to this ListItemView.
 * 
 * Any child views normally organized inside your normal contentLayout are now
 * accessible as children of this View.
 * 
 */
public class ListItemView extends RelativeLayout implements TextControl
{

	/**
	 * Used by layout inflation; setup waits for onFinishInflate because the inline XML child is
	 * not attached yet when this runs.
	 */
	public ListItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		int height = context.getResources().getDimensionPixelSize(R.dimen.list_item_minHeight);
		setMinimumHeight(height);
		// The parsed attributes ride in the tag until onFinishInflate reads and clears it, so the
		// tag is not free for other use before then.
		setTag(createInitValues(context, attrs));
	}

	/**
	 * Code constructor that builds the default template and content without attribute values, so
	 * no text, image or accessory is set up.
	 */
	public ListItemView(Context context)
	{
		super(context);
		initialize(null);
	}
	
	/**
	 * Code constructor that applies the given values; every item except the first gets a top
	 * margin.
	 */
	public ListItemView(Context context, InitValues values, boolean first)
	{
		super(context);
		initialize(values);
		if (!first) {
			ViewGroup.MarginLayoutParams params = null;
			// initialize may already have copied layout params from a RelativeLayout template;
			// otherwise new wrap-content params are created, and either kind must be margin params
			// for the cast.
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			if (lp == null) {
				// Unqualified LayoutParams resolves to RelativeLayout.LayoutParams, which extends
				// MarginLayoutParams.
				params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				this.setLayoutParams(params);
			} else {
				params = (ViewGroup.MarginLayoutParams)lp;
			}

			// Only the top margin is set; left, right and bottom are set to zero.
			int margin = (int)getResources().getDimension(R.dimen.list_item_marginTop);
			params.setMargins(0, margin, 0, 0);
		}
	}
	
	/* (non-Javadoc)
	 * @see mideria.android.TextControl#setText(java.lang.String)
	 */
	public void setText(String text)
	{
		Util.setTextValue(this, R.id.text, text);
	}

	/* (non-Javadoc)
	 * @see mideria.android.TextControl#setText(int)
	 */
	public void setText(int id)
	{
		Util.setTextValue(this, R.id.text, id);
	}
	
	/* (non-Javadoc)
	 * @see mideria.android.TextControl#getText()
	 */
	public String getText()
	{
		return Util.getTextValue(this, R.id.text);
	}
	
	/**
	 * getTextView returns null until a view with R.id.text exists, so this and the other text
	 * setters do nothing in that case.
	 */
	public void setTextColor(int color)
	{
		TextView text = this.getTextView();
		if (text != null) text.setTextColor(color);
	}

	public void setTextSize(float size)
	{
		TextView text = this.getTextView();
		if (text != null) text.setTextSize(size);
	}
	
	/**
	 * Set the text style, multiple styles can be delimited with '|'.  Allowable
	 * styles are: normal, bold, italic.  Custom fonts via configuration not supported.
	 * @param style
	 */
	public void setTextStyle(String style)
	{
		TextView text = this.getTextView();
		if (text != null) {
			// The style must be non-null; initialize checks this before calling.
			java.util.StringTokenizer tokens = new java.util.StringTokenizer(style, "|");
			int flag = android.graphics.Typeface.NORMAL;
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();

				// "normal" clears the flags gathered so far, so order matters: "bold|italic" gives
				// BOLD|ITALIC, while "bold|normal" gives NORMAL; unknown tokens are ignored.
				if ("normal".equals(token)) flag = android.graphics.Typeface.NORMAL;
				else if ("italic".equals(token)) flag |= android.graphics.Typeface.ITALIC;
				else if ("bold".equals(token)) flag |= android.graphics.Typeface.BOLD;
			}
			// Passing the current typeface keeps its family and changes only the style.
			text.setTypeface(text.getTypeface(), flag);
		}
	}
	
	public void setBadgeText(int id)
	{
		setBadgeText(getContext().getString(id));
	}	
	
	/**
	 * Empty text hides the badge, and the badge is inflated from its stub only when there is text
	 * to show, so clearing a badge that was never shown creates nothing.
	 */
	public void setBadgeText(String text)
	{
		boolean visible = !Util.isEmpty(text);
		TextView textView = (TextView)findViewById(R.id.badge);
		// Reached when there is text to show or an existing badge to update.
		if ((visible || textView != null)) {
			if (textView == null) {
				textView = (TextView)Util.findOrInflateViewById(this, R.id.badge, R.id.badge_stub);
			}
			Util.setTextValue(this, R.id.badge, visible ? text : "");
			Util.setViewVisible(this, R.id.badge, visible);
		}
	}

	public String getBadgeText()
	{
		return Util.getTextValue(this, R.id.badge);
	}
	
	public void setHint(String text)
	{
		TextView view = this.getTextView();
		if (view != null) view.setHint(text);
	}

	public void setHint(int id)
	{
		TextView view = this.getTextView();
		if (view != null) view.setHint(id);
	}
	
	public String getHint()
	{
		TextView view = this.getTextView();
		CharSequence hint = view != null ? view.getHint() : null;
		return hint != null ? hint.toString() : "";
	}

	public void setHintColor(int color)
	{
		TextView view = this.getTextView();
		if (view != null) view.setHintTextColor(color);
	}
	
	/**
	 * Non-empty text inflates the detail view if needed and sets it; empty text only hides it and
	 * leaves the old text in place.
	 */
	public void setDetailText(String text)
	{
		boolean visible = !Util.isEmpty(text);
		if (visible) {
			Util.findOrInflateViewById(this, R.id.detailText, R.id.detailText_stub);
			Util.setTextValue(this, R.id.detailText, text);
		}
		Util.setViewVisible(this, R.id.detailText, visible);
	}

	public void setDetailText(int id)
	{
		setDetailText(getContext().getString(id));
	}

	public String getDetailText()
	{
		return Util.getTextValue(this, R.id.detailText);
	}
	
	/**
	 * Same pattern as setDetailText, applied to the disclosure text.
	 */
	public void setDisclosureText(String text)
	{
		boolean visible = !Util.isEmpty(text);
		if (visible) {
			Util.findOrInflateViewById(this, R.id.disclosureText, R.id.disclosureText_stub);
			Util.setTextValue(this, R.id.disclosureText, text);
		}
		Util.setViewVisible(this, R.id.disclosureText, visible);
	}

	public void setDisclosureText(int id)
	{
		setDisclosureText(getContext().getString(id));
	}

	public String getDisclosureText()
	{
		return Util.getTextValue(this, R.id.disclosureText);
	}
	
	public ImageView getDisclosureView()
	{
		return (ImageView)Util.findOrInflateViewById(this, R.id.disclosure, R.id.disclosure_stub);
	}

	/**
	 * Same pattern: empty text hides the button but keeps its old label.
	 */
	public void setButtonText(String text)
	{
		boolean visible = !Util.isEmpty(text);
		if (visible) {
			Util.findOrInflateViewById(this, R.id.button, R.id.button_stub);
			Util.setTextValue(this, R.id.button, text);
		}
		Util.setViewVisible(this, R.id.button, visible);
	}

	public void setButtonText(int id)
	{
		setButtonText(getContext().getString(id));
	}

	/**
	 * Unlike the other text setters this one has no stub and only looks up R.id.static_text.
	 */
	public void setStaticText(String text)
	{
		boolean visible = !Util.isEmpty(text);
		if (visible) Util.setTextValue(this, R.id.static_text, text);
		Util.setViewVisible(this, R.id.static_text, visible);
	}
	
	/**
	 * Does nothing unless the button is already visible, so call setButtonVisible or setButtonText
	 * with non-empty text first.
	 */
	public void setButtonOnClick(View.OnClickListener listener)
	{
		if (isButtonVisible()) {
			Button button = (Button)Util.findOrInflateViewById(this, R.id.button, R.id.button_stub);
			button.setOnClickListener(listener);
		}
	}
	
	/**
	 * Set the bitmap as image.  A null bitmap hides the image.
	 * @param bitmap
	 * @param rounded
	 */
	public void setImageBitmap(Bitmap bitmap, boolean rounded)
	{
		// The image view is inflated even for a null bitmap; the null is set and the view is then
		// hidden.
		boolean visible = bitmap != null;
		// rounded only chooses the stub id handed to Util.findOrInflateViewById; the view is
		// looked up by R.id.image either way.
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, rounded ? R.id.rounded_image_stub : R.id.image_stub);

		view.setImageBitmap(bitmap);
		Util.setViewVisible(this, R.id.image, visible);
	}
	
	/**
	 * Sets the drawable as image.  A null drawable hides the image.
	 * @param drawable
	 * @param rounded
	 */
	public void setImageDrawable(Drawable drawable, boolean rounded)
	{
		boolean visible = drawable != null;
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, rounded ? R.id.rounded_image_stub : R.id.image_stub);
		view.setImageDrawable(drawable);
		Util.setViewVisible(this, R.id.image, visible);
	}
	
	public void setImageResource(int id, boolean rounded)
	{
		// -1 is the no-image value here: setImageResource(-1, false) inflates the image view but
		// hides it.
		boolean visible = id != -1;
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, rounded ? R.id.rounded_image_stub : R.id.image_stub);
		view.setImageResource(id);
		Util.setViewVisible(this, R.id.image, visible);
	}

	public void setImageURI(Uri uri, boolean rounded)
	{
		boolean visible = uri != null;
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, rounded ? R.id.rounded_image_stub : R.id.image_stub);
		view.setImageURI(uri);
		Util.setViewVisible(this, R.id.image, visible);		
	}
	
	public void setImageState(int[] state, boolean merge)
	{
		// These image helpers always pass the plain stub, so on a row with no image yet they
		// create the non-rounded variant.
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, R.id.image_stub);
		view.setImageState(state, merge);
	}
	
	public void setImageLevel(int level) 
	{
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, R.id.image_stub);
		view.setImageLevel(level);
	}
	
	public void setImageMatrix(Matrix matrix)
	{
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, R.id.image_stub);
		view.setImageMatrix(matrix);
	}
	
	public android.graphics.Matrix getImageMatrix()
	{
		ImageView view = (ImageView)Util.findOrInflateViewById(this, R.id.image, R.id.image_stub);
		return view.getImageMatrix();
	}
	
	public void setDisclosureVisible(boolean visible)
	{
		if (visible) Util.findOrInflateViewById(this, R.id.disclosure, R.id.disclosure_stub);
		Util.setViewVisible(this, R.id.disclosure, visible);
	}
	
	public boolean isDisclosureVisible()
	{
		return Util.isViewVisible(this, R.id.disclosure);
	}
	
	public void setDisclosureTextVisible(boolean visible)
	{
		if (visible) Util.findOrInflateViewById(this, R.id.disclosureText, R.id.disclosureText_stub);
		Util.setViewVisible(this, R.id.disclosureText, visible);
	}

	public boolean isDisclosureTextVisible()
	{
		return Util.isViewVisible(this, R.id.disclosureText);
	}

	public void setCheckboxVisible(boolean visible)
	{
		if (visible) Util.findOrInflateViewById(this, R.id.checkbox, R.id.checkbox_stub);
		Util.setViewVisible(this, R.id.checkbox, visible);
	}
	
	public boolean isCheckboxVisible()
	{
		return Util.isViewVisible(this, R.id.checkbox);
	}
	
	public void setButtonVisible(boolean visible)
	{
		if (visible) Util.findOrInflateViewById(this, R.id.button, R.id.button_stub);
		Util.setViewVisible(this, R.id.button, visible);
	}
	
	public boolean isButtonVisible()
	{
		return Util.isViewVisible(this, R.id.button);
	}
	
	public ImageView getImageView()
	{
		return getImageView(true);
	}
	
	/**
	 * rounded picks the stub used if the image view must be created; getImageView() passes true.
	 */
	public ImageView getImageView(boolean rounded)
	{
		return (ImageView)Util.findOrInflateViewById(this, R.id.image, rounded ? R.id.rounded_image_stub : R.id.image_stub);
	}

	public void setImagePadding(int padding)
	{
		// The same padding goes on all four sides of the image container, not on the image itself.
		View view = this.findViewById(R.id.image_container);
		view.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Plain lookup with no stub inflation, so this returns null until a text stub is inflated or
	 * the content supplies R.id.text.
	 */
	public TextView getTextView()
	{
		return (TextView)findViewById(R.id.text);
	}

	public TextView getDetailTextView()
	{
		return (TextView)Util.findOrInflateViewById(this, R.id.detailText, R.id.detailText_stub);
	}

	
	/**
	 * When inline layout is inflated, initialize the content from the values stored
	 * in the tag.  This is called only when the view is inflated through the standard
	 * layout method.  This is not called if ListItemView is constructed in code.  In
	 * that case you must call initialize yourself.
	 */
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		InitValues values = (InitValues)getTag();
		initialize(values);
		// Clearing the tag drops the parsed values and leaves the tag free for callers.
		this.setTag(null);
	}
	
	public void setSelected(boolean selected)
	{
		// The checkbox mirrors this view's selected state; isSelected below reports the checkbox,
		// not the state held by super.
		super.setSelected(selected);
		Util.setViewSelected(this, R.id.checkbox, selected);
	}

	public boolean isSelected()
	{
		return Util.isViewSelected(this, R.id.checkbox);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The checkbox follows this view's enabled state.
		Util.setViewEnabled(this, R.id.checkbox, enabled);
	}
	
	/**
	 * Subclasses can override this to build their own InitValues subclass from the same
	 * attributes.
	 */
	protected InitValues createInitValues(Context context, AttributeSet attrs)
	{
		return new InitValues(context, attrs);
	}
	
	public void initialize(InitValues values)
	{
		int childCount = this.getChildCount();
		// At most one child may exist at this point: the content view declared inline in XML.
		if (childCount > 1) {
			throw new RuntimeException("only 1 inline content view allowed");
		}
		View inlineContent = childCount != 0 ? this.getChildAt(0) : null;
		Context context = this.getContext();

		// No inline content, so inflate contentLayout when it is not -1, else list_item_content.
		if (inlineContent == null) {
			int layoutId = R.layout.list_item_content;
			if (values != null) {
				if (values.contentLayout != -1) layoutId = values.contentLayout;
			}
			inlineContent = View.inflate(context, layoutId, null);
		}

		// With null values the template is list_item; otherwise values.layout, which itself
		// defaults to list_item.
		ViewGroup template = (ViewGroup)View.inflate(context, values != null ? values.layout : R.layout.list_item, null);
		View templateContent = template.findViewById(R.id.content);
		ViewGroup parent = (ViewGroup)inlineContent.getParent();
		// Detach the content from any current parent before it is placed inside the template.
		if (parent != null) parent.removeView(inlineContent);
		// The placeholder is swapped for the content at the same index, and the content takes the
		// placeholder's layout params so the template's positioning applies to it.
		ViewGroup contentParent = (ViewGroup)templateContent.getParent();
		int contentIndex = contentParent.indexOfChild(templateContent);
		contentParent.removeView(templateContent);
		contentParent.addView(inlineContent, contentIndex, templateContent.getLayoutParams());

		// A RelativeLayout template is flattened by moving its children directly into this
		// RelativeLayout.
		if (RelativeLayout.class.isAssignableFrom(template.getClass())) {
			ViewGroup parentLayout = template;
			ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
			if (params != null) this.setLayoutParams(params);
			int count = parentLayout.getChildCount();
			// Walking backwards keeps removal from shifting unvisited indices, but addView
			// appends, so order is reversed: template children A, B, C end up here as C, B, A.
			for (int i = count - 1; i >= 0; i--) {
				View child = parentLayout.getChildAt(i);
				params = child.getLayoutParams();
				parentLayout.removeView(child);
				this.addView(child, params);
			}
		} else {
			// Any other template root is nested as a single child.
			this.addView(template, template.getLayoutParams());
		}

		if (values != null) {
			// A drawable wins over imageString; the string is parsed as a URI only when no
			// drawable was given.
			if (values.imageDrawable != null) {
				this.setImageDrawable(values.imageDrawable, values.imageRounded);
			} else if (!Util.isEmpty(values.imageString)) {
				Uri uri = Uri.parse(values.imageString);
				if (uri != null) this.setImageURI(uri, values.imageRounded);
			}

			// imageOnClick names a public method taking one View on the Context's class, looked up
			// by reflection at click time; any failure, including a missing method, is logged
			// instead of thrown.
			if (!Util.isEmpty(values.imageOnClick)) {
				ImageView imageView = (ImageView)this.findViewById(R.id.image);
				if (imageView != null) {
					imageView.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View view)
						{
							try {
								Context c = ListItemView.this.getContext();
								Method method = c.getClass().getMethod(values.imageOnClick, new Class[] { View.class });
								method.invoke(c, new Object[] { view });
							} catch (Throwable e) {
								Logger.gen.error(e);
							}
						}
					});
				}
			}

			// Size is applied only when both width and height are positive; the -1 defaults leave
			// the image's layout params alone.
			if (values.imageWidth > 0 && values.imageHeight > 0) {
				ImageView imageView = (ImageView)this.findViewById(R.id.image);
				if (imageView != null) {
					imageView.setLayoutParams(new LinearLayout.LayoutParams(values.imageWidth, values.imageHeight));
				}
			}
			
			// The disclosure text and the disclosure icon follow separate attributes.
			this.setDisclosureText(values.disclosureText);
			this.setDisclosureVisible(values.disclosure);
			
			// Showing the button first inflates it so findViewById below finds it; setButtonText
			// then hides it again when buttonText is empty, so button=true needs text to stay
			// visible.
			this.setButtonVisible(values.button);
			if (values.button) {
				this.setButtonText(values.buttonText);
				
				if (!Util.isEmpty(values.buttonOnClick)) {
					Button button = (Button)this.findViewById(R.id.button);
					// Same reflective dispatch as imageOnClick, bound to the button.
					button.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View view)
						{
							try {
								Context c = ListItemView.this.getContext();
								Method method = c.getClass().getMethod(values.buttonOnClick, new Class[] { View.class });
								method.invoke(c, new Object[] { view });
							} catch (Throwable e) {
								Logger.gen.error(e);
							}
						}
					});
				}
			}
				
			this.setCheckboxVisible(values.checkbox);
			// Selected state is applied after the checkbox is shown so setSelected can mirror it
			// onto the checkbox.
			this.setSelected(values.selected);
			
			//Inflate either the editable or the plain text view
			Util.findOrInflateViewById(this, R.id.text, values.editable ? R.id.textEdit_stub : R.id.text_stub);
			// The text stub must be inflated before setText and the styling calls, which all look
			// up R.id.text.
			this.setText(values.text);
			// -1 marks an unset color, as set by InitValues.
			if (values.textColor != -1) this.setTextColor(values.textColor);
			// Only a positive size is applied; otherwise the TextView keeps its own size.
			if (values.textSize > 0) this.setTextSize(values.textSize);
			if (values.textStyle != null) this.setTextStyle(values.textStyle);
			// setRawInputType changes the input type without changing the view's transformation
			// method.
			if (values.textInputEmailAddress) 
				getTextView().setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

			// Empty badge and detail text leave those parts hidden and uninflated.
			this.setBadgeText(values.badgeText);
			this.setHint(values.hint);
			if (values.hintColor != -1) this.setHintColor(values.hintColor);
			this.setDetailText(values.detailText);
		}
	}


	/**
	 * InitValues - values read from the layout attributes used to initialize the view.
	 * 
	 * boolean disclosure - Display a disclosure icon
	 * boolean button - Display a button
	 * String buttonText - Text for button, if button is visible
	 * boolean checkbox - Display the checkbox element
	 * boolean selected - Initial selected state
	 * boolean textInputEmailAddress - Use the email address input type
	 * String detailText - Additional text
	 * Drawable imageDrawable - Drawable for image.  This takes precedence over imageString
	 * String imageString - Uri of the image, used when no drawable is given
	 * boolean imageRounded - Rounded image
	 * int imageWidth - Image width.  Must also specify image height.
	 * int imageHeight - Image height.  Must also specify image width.
	 */
	public static class InitValues
	{
		/**
		 * -1 means no content layout, so initialize falls back to list_item_content.
		 */
		public int contentLayout = -1;
		public int layout = R.layout.list_item;
		public boolean editable;
		public boolean disclosure;
		public boolean button;
		public String buttonText;
		public String buttonOnClick;
		public boolean checkbox;
		public boolean selected;

		public String text;
		/**
		 * Set to -1 by the constructor when no color is given; hintColor works the same way.
		 */
		public int textColor;
		/**
		 * Stored after px2dp conversion; initialize applies it only when positive.
		 */
		public float textSize;
		public String textStyle;
		public boolean textInputEmailAddress;
		
		public String badgeText;
		public String hint;
		public int hintColor;
		public String detailText;
		public String disclosureText;
		
		public Drawable imageDrawable;
		public String imageString;
		public boolean imageRounded;
		public String imageOnClick;
		/**
		 * -1 when absent; used only when both width and height are positive.
		 */
		public int imageWidth;
		public int imageHeight;

		public InitValues(Context context, AttributeSet attrs)
		{
			// Each literal index below selects an entry of R.styleable.ListItemView and must stay
			// in line with that styleable's attribute order.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItemView);
			this.editable = a.getBoolean(23, false);
			this.disclosure = a.getBoolean(5, false);
			this.button = a.getBoolean(7, false);
			this.buttonText = a.getString(8);
			this.buttonOnClick = a.getString(9);
			this.checkbox = a.getBoolean(10, false);
			this.selected = a.getBoolean(11, false);
			
			this.text = a.getString(14);
			//If the value is not a color, fall back to parsing it as a color string
			this.textColor = a.getColor(15, -1);
			if (this.textColor == -1) textColor = Util.parseColor(a.getString(15), -1);
			// An absent size gives -1 before conversion; initialize ignores a result that is not
			// positive.
			this.textSize = Util.px2dp((int)a.getDimension(16, -1));
			this.textStyle = a.getString(17);
			this.textInputEmailAddress = a.getBoolean(18, false);

			this.badgeText = a.getString(19);
			this.hint = a.getString(20);
			this.hintColor = a.getColor(21, -1);
			// Same two-step read as textColor: getColor first, then the parsed string, -1 if
			// neither yields a color.
			if (this.hintColor == -1) hintColor = Util.parseColor(a.getString(21), -1);
			this.detailText = a.getString(22);
			this.disclosureText = a.getString(6);
			
			// The drawable and the string come from the same attribute; initialize prefers the
			// drawable.
			this.imageDrawable = a.getDrawable(0);
			this.imageString = a.getString(0);
			this.imageRounded = a.getBoolean(1, false);
			this.imageOnClick = a.getString(2);
			this.imageWidth = (int)a.getDimension(3, -1);
			this.imageHeight = (int)a.getDimension(4, -1);

			// getResourceId falls back to the field's current value, so absent attributes keep -1
			// and list_item.
			this.contentLayout = a.getResourceId(12, this.contentLayout);
			this.layout = a.getResourceId(13, this.layout);
			
			// The TypedArray must be recycled after use, so no reads may follow this.
			a.recycle();
		}
	}
};
