/*
 * Lays out lozenge views followed by one EditText kept as the last child. After inflation it moves
 * the first declared child to the end, then finds an EditText or inflates lozenge_input and gives
 * it shared full-width params. A text watcher measures the typed text with a Paint matching the
 * EditText and flips breakLeft on those params, then requests layout, moving the field to its own
 * line or back beside the last lozenge.
 */
package mideria.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import mideria.android.R;

/**
 * This displays lozenges followed by an edit-text for adding new entries.  As text
 * is entered the break is updated to ensure the edit text field has sufficient space.
 * 
 */
public class LozengeLayout extends FlowLayout
{
	private EditText mEditText;
	private final LayoutParams mEditParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false, false);
	private final Paint mPaint = new Paint();

	public LozengeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EditText getEditText()
	{
		return mEditText;
	}
	
	protected EditText findEditText()
	{
		EditText result = null;
		int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			
			if (child instanceof EditText) {
				result = (EditText)child;
				break;
			}
		}
		
		return result;
	}
	
	protected EditText createEditText()
	{
		return (EditText)LayoutInflater.from(getContext()).inflate(R.layout.lozenge_input, this, false);
	}
	
	@Override
	public void addView(View child)
	{
		// Inserts before the last child so the EditText stays last; needs at least one child, so
		// use it after inflation.
		addView(child, this.getChildCount()-1);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		//Move each child after the first one position back
		int count = getChildCount();
		// Each step swaps two neighbours, so A, B, C becomes B, A, C and then B, C, A: the first
		// child ends up last.
		for (int i = 1; i < count; i++) {
			View child = getChildAt(i);
			removeView(child);
			addView(child, i-1);
		}
		
		mEditText = findEditText();
		if (mEditText == null) {
			mEditText = createEditText();
			// super.addView bypasses the override above so the EditText is appended at the end.
			super.addView(mEditText, mEditParams);
		} else {
			mEditText.setLayoutParams(mEditParams);
		}

		// The paint copies the field's text settings so measureText matches its drawn width.
		mPaint.setTypeface(mEditText.getTypeface());
		mPaint.setTextSize(mEditText.getTextSize());
		mPaint.setTextScaleX(mEditText.getTextScaleX());
		
		mEditText.addTextChangedListener(new android.text.TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				int padding = mEditText.getPaddingLeft() + mEditText.getPaddingRight();
				int compoundPadding = mEditText.getCompoundPaddingLeft() + mEditText.getCompoundPaddingRight();
				int width = (int)mPaint.measureText(mEditText.getText().toString());
				int required = padding + compoundPadding + width;
				
				int currentRight = mEditText.getWidth();
				int childCount = LozengeLayout.this.getChildCount();
				
				FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams)mEditText.getLayoutParams();
				// On its own line, rejoin the previous child's line once the text fits beside it,
				// e.g. width 400, previous right 300, required 80 < 100.
				if (lp.breakLeft) {
					if (childCount > 1) {
						int viewport = LozengeLayout.this.getWidth();
						int nextToEditRight = LozengeLayout.this.getChildAt(childCount-2).getRight();
						int remaining = viewport - nextToEditRight;
						if (required < remaining) {
							lp.breakLeft = false;
							LozengeLayout.this.requestLayout();
						}
					}
				} else if (required > currentRight) {
					// Sharing a line and the text is wider than the field, so break, but only when
					// a lozenge precedes it.
					if (childCount > 1) {
						lp.breakLeft = true;
						LozengeLayout.this.requestLayout();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});
	}
}
