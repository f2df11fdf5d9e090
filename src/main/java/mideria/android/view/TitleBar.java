/*
 * Inflates its own content layout and then drives those child views by id: an icon, a title or
 * fallback logo, a progress indicator, and an action button made of an image and a text part. XML
 * attributes are applied through the same public setters used at runtime. Extra children declared
 * in XML are moved into the custom_controls group after inflation. Progress state is read back
 * from the progress view's visibility. While progress is shown, the action button can optionally
 * be disabled.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mideria.android.R;
import mideria.android.util.Util;

public class TitleBar extends FrameLayout {

  public static final int DEFAULT_ID = R.id.title_bar;

  public static final Object DEFAULT_TAG = TitleBar.class;

  private boolean mHasActionImage;

  private boolean mHasActionText;

  private boolean mButtonIsPrimary;

  private boolean mDisableActionOnProgress;

  private boolean mDisableProgressIndicator;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Content is inflated first so that initializeAttrs can find the child views it configures.
    inflate(context, R.layout.title_bar_content, this);

    initializeAttrs(context, attrs);

    // Defaults the id and tag, so the bar can be found by DEFAULT_ID or DEFAULT_TAG unless the
    // layout assigns its own.
    if (getId() == View.NO_ID) {
      setId(DEFAULT_ID);
    }
    if (getTag() == null) {
      setTag(DEFAULT_TAG);
    }
  }

  public void setInProgress(boolean inProgress) {
    if (!isDisableProgressIndicator()) {
      // The icon stays hidden while progress is shown or when there is no title, matching the rule
      // in setTitle.
      getIconImageView().setVisibility(!Util.isEmpty(getTitle()) && !inProgress ? View.VISIBLE : View.INVISIBLE);
      Util.setViewVisible(this, R.id.progress, inProgress);
    }
    if (mDisableActionOnProgress) {
      setActionEnabled(!inProgress);
    }
  }

  public boolean isInProgress() {
    return Util.isViewVisible(this, R.id.progress);
  }

  public void setIcon(int iconId) {
    // -1 means "use the default icon", which is what resetIcon relies on.
    if (iconId == -1) {
      iconId = R.drawable.icon;
    }
    Util.setImageResource(getIconImageView(), iconId);
  }

  public void setIconBackground(int iconId) {
    View iconView = getIconView();
    // -1 clears the background instead of setting one.
    if (iconId != -1) {
      iconView.setBackgroundResource(iconId);
    } else {
      iconView.setBackgroundDrawable(null);
    }
  }

  public void resetIcon() {
    setIcon(-1);
  }

  public void setIconOnClickListener(View.OnClickListener listener) {
    View iconView = getIconView();
    if (iconView != null) {
      iconView.setOnClickListener(listener);
    }
  }

  public View getIconView() {
    return findViewById(R.id.icon_container);
  }

  public ImageView getIconImageView() {
    return (ImageView) findViewById(R.id.icon);
  }

  public void setTitle(int title) {
    setTitle(getContext().getString(title));
  }

  public void setTitle(String title) {
    Util.setTextValue(this, R.id.title, title);
    boolean hasTitle = !Util.isEmpty(title);
    View imageView = getIconImageView();
    if (imageView != null) {
      imageView.setVisibility(hasTitle && !isInProgress() ? View.VISIBLE : View.INVISIBLE);
    }
    // Without a title, the logo takes its place; it is inflated from its stub the first time it is
    // needed.
    if (hasTitle) {
      View logoView = findViewById(R.id.logo);
      if (logoView != null) {
        logoView.setVisibility(View.INVISIBLE);
      }
    } else {
      View logoView = Util.findOrInflateViewById(this, R.id.logo, R.id.logo_stub);
      logoView.setVisibility(View.VISIBLE);
    }
  }

  public String getTitle() {
    return Util.getTextValue(this, R.id.title);
  }

  public TextView getTitleTextView() {
    return (TextView) findViewById(R.id.title);
  }

  public void setActionText(int title) {
    setActionText(getContext().getString(title));
  }

  public void setActionText(String title) {
    TextView textView = getActionTextView();
    if (textView != null) {
      textView.setText(title);
    }
    mHasActionText = !Util.isEmpty(title);
    Util.setViewVisible(getActionTextContainer(), mHasActionText);
    enableControls();
  }

  public String getActionText() {
    TextView textView = getActionTextView();
    // Returns an empty string when there is no text view.
    return (textView != null ? String.valueOf(textView.getText()) : "");
  }

  public void setActionDrawable(int resourceId) {
    ImageView imageView = getActionImageView();
    if (imageView != null) {
      // -1 clears the image and collapses the view with GONE.
      if (resourceId != -1) {
        imageView.setImageResource(resourceId);
      } else {
        imageView.setImageDrawable(null);
      }
      imageView.setVisibility(resourceId != -1 ? View.VISIBLE : View.GONE);
    }
    mHasActionImage = (resourceId != -1);
    enableControls();
  }

  public void setActionEnabled(boolean enabled) {
    View actionButton = getActionButton();
    if (actionButton != null) {
      actionButton.setEnabled(enabled);
      getActionImageView().setEnabled(enabled);
      getActionTextContainer().setEnabled(enabled);
    }
  }

  public boolean isActionEnabled() {
    View actionButton = getActionButton();
    return ((actionButton != null) && actionButton.isEnabled());
  }

  public void setActionVisibility(int visibility) {
    View actionButton = getActionButton();
    if (actionButton != null) {
      actionButton.setVisibility(visibility);
    }
  }

  public int getActionVisibility() {
    View actionButton = getActionButton();
    // Reports INVISIBLE when the layout has no action button.
    return ((actionButton != null) ? actionButton.getVisibility() : View.INVISIBLE);
  }

  public void setActionIsPrimary(boolean isPrimary) {
    View actionButton = getActionButton();
    if (actionButton != null) {
      // The flag is stored only when an action button exists; otherwise the previous value stays.
      mButtonIsPrimary = isPrimary;
    }
  }

  public boolean getActionIsPrimary() {
    return mButtonIsPrimary;
  }

  public void setDisableActionOnProgress(boolean disable) {
    mDisableActionOnProgress = disable;
  }

  public boolean isDisableActionOnProgress() {
    return mDisableActionOnProgress;
  }

  public void setDisableProgressIndicator(boolean disable) {
    mDisableProgressIndicator = disable;
  }

  public boolean isDisableProgressIndicator() {
    return mDisableProgressIndicator;
  }

  public void setActionOnClickListener(View.OnClickListener listener) {
    View actionButton = getActionButton();
    if (actionButton != null) {
      actionButton.setOnClickListener(listener);
    }
  }

  public View getActionButton() {
    return findViewById(R.id.action_button);
  }

  protected ImageView getActionImageView() {
    return (ImageView) findViewById(R.id.action_button_image);
  }

  protected View getActionTextContainer() {
    return findViewById(R.id.action_button_text);
  }

  protected TextView getActionTextView() {
    View container = getActionTextContainer();
    // The text container may itself be the TextView or a group holding one with id text.
    return (container instanceof TextView)
        ? (TextView) container
        : ((container != null) ? (TextView) container.findViewById(R.id.text) : null);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // move any additional content views to the custom_controls layout
    int count = getChildCount();
    if (count > 1) {
      ViewGroup customReceiver = (ViewGroup) findViewById(R.id.custom_controls);
      for (int i = 1; i < count; i++) {
        // Always index 1, because each removal shifts the next child down. With three children,
        // the loop moves the original second and third children in order, and the first child
        // stays.
        final View child = getChildAt(1);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        removeView(child);
        customReceiver.addView(child, params);
      }
    }
  }

  private void initializeAttrs(Context context, AttributeSet attrs) {
    if (attrs != null) {
      // Attributes are read by position in the styleable, with R.style.TitleBar supplying
      // defaults. When attrs is null nothing is applied, and every flag keeps its false default.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, R.style.TitleBar);
      setIcon(a.getResourceId(0, -1));
      setIconBackground(a.getResourceId(1, -1));
      setTitle(a.getString(3));
      setActionText(a.getString(4));
      setActionDrawable(a.getResourceId(5, -1));
      setActionIsPrimary(a.getBoolean(8, false));
      setActionClick(a.getString(7));
      setIconClick(a.getString(2));
      setDisableProgressIndicator(a.getBoolean(9, false));
      // When the attribute is absent, the default is true, so the action is disabled during
      // progress unless the layout says otherwise.
      setDisableActionOnProgress(a.getBoolean(6, true));
      a.recycle();
    }
  }

  private void setActionClick(String methodName) {
    if (methodName != null) {
      // The method name comes from XML; Util turns it into a click listener against the context.
      View.OnClickListener clickListener = Util.getActionListener(getContext(), methodName);
      setActionOnClickListener(clickListener);
    }
  }

  private void setIconClick(String methodName) {
    if (methodName != null) {
      View.OnClickListener clickListener = Util.getActionListener(getContext(), methodName);
      setIconOnClickListener(clickListener);
    }
  }

  private void enableControls() {
    // INVISIBLE rather than GONE keeps the button's space in the layout when it has neither image
    // nor text.
    setActionVisibility(mHasActionImage || mHasActionText ? View.VISIBLE : View.INVISIBLE);
  }

}
