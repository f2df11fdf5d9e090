/*
 * Provides null-tolerant helpers that look up a view by id under an Activity or View and set or
 * read its tag, focusability or enabled state. It also sets background tiling, recursively tears
 * down drawables and child views, and measures a view's offset from a chosen ancestor.
 */
package mideria.android.util;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;

import mideria.android.editor.stamp.Stamp;

public class ViewUtil {
    public static void setTag(Activity parent, int viewId, Object value) {
    	// A null parent or a missing id ends as a no-op, because the single-view overload checks
    	// for null.
    	setTag(parent != null ? parent.findViewById(viewId) : null, value);
    }
    
    public static void setTag(View parent, int viewId, Object value) {
        setTag(parent != null ? parent.findViewById(viewId) : null, value);
    }

    public static void setTag(View view, Object value) {
    	if (view != null) view.setTag(value);
    }
    
    public static Object getTag(Activity parent, int viewId) {
        return parent != null ? getTag(parent.findViewById(viewId)) : null;
    }
    
    public static Object getTag(ViewGroup parent, int viewId) {
        return parent != null ? getTag(parent.findViewById(viewId)) : null;
    }
    
    public static Object getTag(View view) {
        return view != null ? view.getTag() : null;
    }

    public static void setFocusable(Activity parent, int viewId, boolean value) {
    	setFocusable(parent != null ? parent.findViewById(viewId) : null, value, false);
    }

    public static void setViewEnabled(View parent, int viewId, boolean value) {
    	View view = parent != null ? parent.findViewById(viewId) : null;
    	// Not recursive: the children keep their own focusability.
    	setFocusable(view, value, false);
    	if (view != null) view.setEnabled(value);
    }
    
    public static void setFocusable(View view, boolean value, boolean recursive) {
	    if (view != null) {
	        view.setFocusable(value);
			
	        // When recursive, every descendant is visited depth-first with the same value.
	        if (recursive && view instanceof ViewGroup) {
	            ViewGroup group = (ViewGroup) view;
	            int count = group.getChildCount();
	            
	            for (int i = 0; i < count; i++) {
	                View child = group.getChildAt(i);
	                setFocusable(child, value, recursive);
	            }
	        }
	    }
	}
    
    public static boolean isFocusable(Activity parent, int viewId) {
		return parent != null ? isFocusable(parent.findViewById(viewId)) : false;
	}
    
    public static boolean isFocusable(View parent, int viewId) {
    	return parent != null ? isFocusable(parent.findViewById(viewId)) : false;
    }

    public static boolean isFocusable(View view) {
    	return view != null ? view.isFocusable() : false;
    }
    
    /**
     * Makes the BitmapDrawable mutable and sets its tile mode to repeat. For a
     * LayerDrawable, the last BitmapDrawable layer is used.
     * @param background the drawable to fix
     */
    public static void fixBackgroundRepeat(Drawable background) {
    	if (background != null) {
			if (background instanceof LayerDrawable) {
				// cover non root drawables in the stack 
				LayerDrawable ld = (LayerDrawable)background;
				// Each match overwrites background, so the last BitmapDrawable layer wins and
				// earlier ones are left unchanged; with no bitmap layer, nothing is changed.
				for (int i=0; i<ld.getNumberOfLayers(); i++) {
					Drawable d = ld.getDrawable(i);
					if (d instanceof BitmapDrawable) {
						background = ld.getDrawable(i);
					}
				}
			}
			
			if (background instanceof BitmapDrawable) {
	    		BitmapDrawable bmp = (BitmapDrawable)background;
	    		// mutate keeps the tile mode from spreading to other drawables that share this
	    		// bitmap's constant state.
	    		bmp.mutate(); // make mutable
	    		bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    	}
    	}
    }

    /**
     * Unbinds the passed view and its children by removing their Drawable
     * instances and clearing the tags of image views.
     */
    public static void unbindDrawables(View view) {
        // view must be non-null; clearing the callback stops the background drawable from
        // referring back to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ImageView) {
        	ImageView imageView = (ImageView)view;
        	imageView.setImageDrawable(null);
        	imageView.setImageBitmap(null);
        	imageView.setBackgroundDrawable(null);
        	imageView.setTag(null);
		}
        
        if (view instanceof ViewGroup) {
            // Children are unbound before the group removes them, so the whole subtree is cleared.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            
            // AdapterView throws on removeAllViews, so its children stay attached after being
            // unbound.
            if (!(view instanceof AdapterView<?>)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
        
        if (view instanceof Stamp) {
        	((Stamp)view).setDrawable(null);
        }
    }
    
    /** Determines the position of this view relative to the given ancestor view. */
    public static int getTop(View startView, int topId) {
        int top = 0;
        
        if (startView == null) {
        	return top;
        }
        
        // Sums getTop of startView and of each View ancestor below the one whose id equals topId,
        // leaving out that ancestor's own offset. For example, a view at 10 inside a layout at 25
        // inside the topId view gives 35. If no ancestor matches, the sum runs to the root.
        top = startView.getTop();
        ViewParent parent = startView.getParent();
        
        while (parent != null) {
            if (parent instanceof View) {
                View v = (View) parent;
                if (v.getId() == topId) {
                    break;
                }
                top += v.getTop();
            }
            
            parent = parent.getParent();
        }
        
        return top;
    }
    
    private ViewUtil() {}
}
