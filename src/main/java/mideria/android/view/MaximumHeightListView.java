package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * This <code>ListView</code> subclass sizes itself to the full height of
 * all of its items.  This is useful inside scroll views where there is
 * no maximum height defined by the parent.  The view measures each of its
 * children and sets its own height accordingly.
 * 
 * If the view has no adapter yet the default measuring is used.
 * @see ListView#onMeasure(int, int)
 */
public class MaximumHeightListView extends ListView {
    /**
     * Construct the view form a context and a set of attributes.
     * @param context the application context
     * @param attrs the attribute set defined in the layout XML
     */
    public MaximumHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * A new adapter changes the height this view reports, so a fresh measure pass is requested.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
    	super.setAdapter(adapter);
    	requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	ListAdapter adapter = getAdapter();
    	if (adapter != null) {
    		int height = 0;
    		int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
    		int viewType = 0;
    		View view = null;
    		AbsListView.LayoutParams my_lp = new AbsListView.LayoutParams(
    				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    		// measure from the bottom item upwards
    		for (int i = adapter.getCount() - 1; i >= 0; --i) {
    			// One view is passed back as the convert view while consecutive items share a
    			// type. It is dropped when the type changes, so the adapter never receives a view
    			// of another type.
    			int type = adapter.getItemViewType(i);
    			if (type != viewType) {
    				// reset the view when the type changes
    				viewType = type;
    				view = null;
    			}
    			view = adapter.getView(i, view, this);
    			// Adapter views without layout params get one shared full-width, wrap-content set
    			// so they can be measured.
    			if (view.getLayoutParams() == null) {
    				view.setLayoutParams(my_lp);
    			}
                view.measure(widthSpec, MeasureSpec.UNSPECIFIED);
                height += view.getMeasuredHeight();
            }
    		// Example: three items 40 px high with a 1 px divider give 120 + 2 = 122.
    		height += getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    	}
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
