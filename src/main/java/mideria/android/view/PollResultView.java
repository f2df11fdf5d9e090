/*
 * Lays out a horizontal poll result: a rounded bar whose width is the value's share of the
 * maximum, followed by a text label showing the value. Both children are built in the constructor
 * and placed by hand in onLayout from sizes worked out in onMeasure. Value and maximum changes
 * trigger a new layout, while the position only restyles the bar's fill and stroke.
 */
package mideria.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import mideria.android.R;
import mideria.android.util.Util;

public class PollResultView extends ViewGroup {

    private final RoundedView mBarView;
    private final TextView mTextView;
    private final int mBarHeight;
    private final int mSpacing;
    private int mValue;
    private int mMaximum;

    public PollResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        mBarView = new RoundedView(context);
        mBarView.setCornerRadius(resources.getDimensionPixelSize(R.dimen.poll_result_radius));
        mBarView.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.poll_result_stroke));
        addView(mBarView);
        mTextView = new TextView(context);
        mTextView.setTextAppearance(context, R.style.PollResultText);
        addView(mTextView);
        mBarHeight = resources.getDimensionPixelSize(R.dimen.poll_inline_height);
        mSpacing = resources.getDimensionPixelSize(R.dimen.poll_inline_spacing);
    }

    public void setValues(int value, int maximum, int position) {
        // Skips the text and layout work when neither number changed, but the position is still
        // applied below.
        if (mValue != value || mMaximum != maximum) {
            mValue = value;
            mMaximum = maximum;
            // Raises the maximum to the value so the bar never exceeds its space; e.g. value 7
            // with maximum 5 stores maximum 7 and draws a full bar.
            if (mMaximum < mValue) {
                mMaximum = value;
            }
            mTextView.setText(String.valueOf(value));
            requestLayout();
        }
        // -1 means keep the current styling; setValue and setMaximum pass it.
        if (position != -1) {
            setPosition(position);
        }
    }

    public void setValue(int value) {
        setValues(value, mMaximum, -1);
    }

    public int getValue() {
        return mValue;
    }

    public void setMaximum(int maximum) {
        setValues(mValue, maximum, -1);
    }

    public int getMaximum() {
        return mMaximum;
    }

    public void setPosition(int position) {
        mBarView.setFillPattern(Util.getPollBackground(position));
        mBarView.setStrokeColor(getResources().getColor(Util.getPollStroke(position)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightSpec) {
        int screenWidth = Util.getScreenWidth();
        // Under UNSPECIFIED the size is ignored, so the label measures at its natural width.
        int textWidthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.UNSPECIFIED);  // temp to measure child controls
        mTextView.measure(textWidthSpec, heightSpec);
        // Tall enough for the larger of the label and the bar.
        int desiredHeight = Math.max(mTextView.getMeasuredHeight(), mBarHeight);
        // With no width constraint the view takes the screen width; otherwise it takes the spec
        // size, even under AT_MOST.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(screenWidth, desiredHeight);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        {
            int textWidth = mTextView.getMeasuredWidth();
            int textHeight = mTextView.getMeasuredHeight();
            int fullBarWidth = getMeasuredWidth() - textWidth - mSpacing;
            // A maximum of 0 or less gives fraction 1, so the bar fills its space.
            float fraction = mMaximum > 0 ? (float) mValue / mMaximum : 1f;
            // Example: width 300, label 40 and spacing 10 leave 250; value 3 of 4 gives 250 × 0.75
            // = 187.5, truncated to 187.
            int barWidth = (int) (fullBarWidth * fraction);
            int barHeight = mBarHeight;
            int totalHeight = getMeasuredHeight();
            // Bar and label are each centred vertically in the measured height.
            int barTop = (totalHeight - barHeight) / 2;
            int textTop = (totalHeight - textHeight) / 2;
            mBarView.layout(0, barTop, barWidth, barTop + barHeight);
            // The label starts right after the bar's end, so it moves with the bar rather than
            // staying at the right edge.
            mTextView.layout(barWidth + mSpacing, textTop,
                barWidth + mSpacing + textWidth, textTop + textHeight);
        }
    }
}
