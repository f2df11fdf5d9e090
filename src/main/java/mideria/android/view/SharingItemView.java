/*
 * A list item that shows a checkbox once a sharing option is configured, and a disclosure
 * indicator with text while it is not; the starting state is read from XML.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mideria.android.R;

/**
 * An extension of {@link ListItemView} for sharing options.
 */
public class SharingItemView extends ListItemView {

	public SharingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setConfigured(boolean isConfigured) {
		setCheckboxVisible(isConfigured);
		setDisclosureVisible(!isConfigured);
		setDisclosureTextVisible(!isConfigured);
	}

	public boolean isConfigured() {
		// No flag is kept; the state is inferred from whether the disclosure text is hidden.
		return !isDisclosureTextVisible();
	}

	@Override
	protected InitValues createInitValues(Context context, AttributeSet attrs) {
		// Supplies the subclass values, so initialize can cast them back to read the configured
		// state.
		return new SharingInitValues(context, attrs);
	}

	@Override
	public void initialize(InitValues values) {
		super.initialize(values);
		SharingInitValues sharingValues = (SharingInitValues)values;
		setConfigured(sharingValues.configured);
	}

	private static class SharingInitValues extends InitValues {
		public boolean configured;

		public SharingInitValues(Context context, AttributeSet attrs) {
			super(context, attrs);
			// Falls back to the setup prompt string when the base values give no disclosure text.
			if (disclosureText == null) {
				disclosureText = context.getString(R.string.confirm_setup_share);
			}

			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SharingItemView);

			configured = a.getBoolean(0, false);

			a.recycle();
		}
	}
}
