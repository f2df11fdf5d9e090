package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The lozenge is another subclass of <code>TextView</code> that
 * shows up like an iPhone lozenge.
 */
public class LozengeView extends TextView {
	/**
	 * The user-defined name for this lozenge object.
	 */
	private String mName;
	
	/**
	 * Construct a new lozenge view and assign a context.
	 * @param context the application context
	 * @param attrs the set of XML attributes
	 */
	public LozengeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Set a name for this lozenge.  The name is shown as the text
	 * and is refreshed when the selected state is changed with
	 * the {@link #setSelected} call.
	 * @param name the lozenge name
	 * @see #setSelected
	 * @see #setText
	 */
	public void setName(String name) {
		// The text is derived from the name, so it is rebuilt every time the name changes.
		mName = name;
		invalidateText();
	}
	
	/** @return the name of the lozenge */
	public String getName() {
		return mName;
	}
	
	/**
	 * Update the <code>TextView</code> text based on the current state
	 * of the lozenge object.
	 * @see #setText
	 */
	protected void invalidateText() {
		setText(getName());
	}
	
	/**
	 * Seeds the name from the text given in the layout XML, so getName matches what is shown after
	 * inflation.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// initialize the name of the text view initially
		setName(String.valueOf(getText()));
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Only a real change of state calls super and rebuilds the text.
		if (isSelected() != selected) {
			super.setSelected(selected);
			invalidateText();
		}
	}
}
