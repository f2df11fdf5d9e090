package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import mideria.android.R;
import mideria.android.util.MergeAnimationListener;

/** This is a helpful implementation of a RelativeLayout for
 * overlay views that animate in and out.  One key feature of
 * this class is that it does not handle any layout information.
 * It is up to you to make sure the layouts do not stack and
 * contain layout parameters accordingly.
 */
public class OverlayRelativeLayout extends RelativeLayout {
    
    /** The default duration of the slide animation. */
    public static final int DEFAULT_SLIDE_DURATION = 250;
    
    /**
     * This is a list of the directions a child view can
     * come from in the animations.
     */
    public enum Direction {
    	/**
    	 * Constructor arguments are the open animation, then the close animation. RIGHT, for
    	 * example, opens with slide_in_right and closes with slide_out_left.
    	 */
    	RIGHT	(R.anim.slide_in_right, R.anim.slide_out_left),
    	DOWN	(R.anim.slide_in_down, R.anim.slide_out_up),
    	LEFT	(R.anim.slide_in_left, R.anim.slide_out_right),
    	UP		(R.anim.slide_in_up, R.anim.slide_out_down),
    	;
    	
    	private int mOpenAnimationId;
    	private int mCloseAnimationId;
    	
    	private Direction(int openAnimationId, int closeAnimationId) {
    		mOpenAnimationId = openAnimationId;
    		mCloseAnimationId = closeAnimationId;
    	}
    	
    	/** @return resource id of the animation for opening */
    	public int getOpenAnimationId() {
    		return mOpenAnimationId;
    	}
    	
    	/** @return resource id of the animation for closing */
    	public int getCloseAnimationId() {
    		return mCloseAnimationId;
    	}
    }
	
    /**
     * This animation listener is customized to this implementation
     * of <code>OverlayRelativeLayout</code>.  This listener is used
     * to animate the overlay views in and out.  Once animating in
     * the view becomes visible.  Once animating out the view is
     * set to <code>View.INVISIBLE</code>.
     */
    private class SlideAnimationListener implements AnimationListener {
        private final View mView;
        private final boolean mIsOpening;

        /**
         * Construct this animation listener with a view
         * and whether it is opening or closing.
         * @param view the view we are animating
         * @param opening when done animating will the view be opening
         */
        public SlideAnimationListener(View view, boolean opening) {
            mView = view;
            mIsOpening = opening;
        }
        
        /**
         * {@inheritDoc}
         * If the view is closing then we hide it after
         * the animation is done playing.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
        	// The count drops only when an animation ends, so an animation that never ends leaves
        	// it raised.
        	--mAnimatingCount;
            // Clearing the animation removes the fill-after transform, so the view draws at its
            // layout position again. A closing view is hidden at the same moment so it does not
            // show back in place.
            mView.setAnimation(null);
            if (!mIsOpening) {
                mView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        	// Counting starts when the animation actually runs, not when startAnimation is called.
        	++mAnimatingCount;
            // An opening view becomes visible only once its animation starts, so isOpen stays
            // false until then.
            if (mIsOpening) {
                mView.setVisibility(View.VISIBLE);
            }
        }        
	}
    
    /** The number of slide animations currently running. */
    private int mAnimatingCount;
    
    /** The duration of the slide animation. */
    private long mSlideDuration = DEFAULT_SLIDE_DURATION;
    
	public OverlayRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Test to see if the overlay view with the given view
	 * identifier is open or not.  The return value also depends
	 * on if the child is currently animating to either visible
	 * or hidden states.
	 * @param childId the xml layout identifier of the view
	 * @return whether the view is open or not
	 */
	public boolean isOpen(int childId) {
		// An unknown id gives null from findViewById, which counts as closed.
		return isOpen(findViewById(childId));
	}
	
	/**
	 * Test to see if the overlay view is open or not.  The
	 * return value also depends on if the child is currently
	 * animating to either visible or hidden states.
	 * @param child the view we would like to open
	 * @return whether the view is open or not
	 */
	public boolean isOpen(View child) {
		// Open means VISIBLE. A closing view stays VISIBLE until its animation ends, so it still
		// counts as open while sliding out. An opening view counts as closed until its animation
		// starts.
		return child != null && child.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate from
	 */
	public void open(int childId, Direction direction) {
		// Every open and close overload funnels into doOpen or doClose. Lookups by id search this
		// layout and the views below it.
		doOpen(findViewById(childId), direction, null, false);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already
	 * unless you force the animation.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate from
	 * @param force animate the view even if it is currently open
	 */
	public void open(int childId, Direction direction, boolean force) {
		doOpen(findViewById(childId), direction, null, force);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already.
	 * The listener is chained to the internal one with a
	 * <code>MergeAnimationListener</code>.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate from
	 * @param listener an extra animation listener for this animation
	 */
	public void open(int childId, Direction direction,
			AnimationListener listener) {
		doOpen(findViewById(childId), direction, listener, false);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already
	 * unless you force the animation.  The listener is chained to the
	 * internal one with a <code>MergeAnimationListener</code>.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate from
	 * @param listener an extra animation listener for this animation
	 * @param force animate the view even if it is currently open
	 */
	public void open(int childId, Direction direction,
			AnimationListener listener, boolean force) {
		doOpen(findViewById(childId), direction, listener, force);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already.
	 * @param view the view we would like to open
	 * @param direction where the view should animate from
	 */
	public void open(View view, Direction direction) {
		doOpen(view, direction, null, false);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already
	 * unless you force the animation.
	 * @param view the view we would like to open
	 * @param direction where the view should animate from
	 * @param force animate the view even if it is currently open
	 */
	public void open(View view, Direction direction, boolean force) {
		doOpen(view, direction, null, force);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already.
	 * The listener is chained to the internal one with a
	 * <code>MergeAnimationListener</code>.
	 * @param view the view we would like to open
	 * @param direction where the view should animate from
	 * @param listener an extra animation listener for this animation
	 */
	public void open(View view, Direction direction, AnimationListener listener) {
		doOpen(view, direction, listener, false);
	}
	
	/**
	 * Open an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate in from.
	 * The view is assumed to be hidden and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is a view stub then the request silently fails.
	 * Animation will only commence on views that are not open already
	 * unless you force the animation.  The listener is chained to the
	 * internal one with a <code>MergeAnimationListener</code>.
	 * @param view the view we would like to open
	 * @param direction where the view should animate from
	 * @param listener an extra animation listener for this animation
	 * @param force animate the view even if it is currently open
	 */
	public void open(View view, Direction direction, AnimationListener listener, boolean force) {
		doOpen(view, direction, listener, force);
	}
	
	/**
	 * Close an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate out to.
	 * The view is assumed to be visible and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is already hidden then the request silently fails.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate out to
	 */
	public void close(int childId, Direction direction) {
		// Close has no force option: a view that is not VISIBLE is never animated out.
		doClose(findViewById(childId), direction, null);
	}
	
	/**
	 * Close an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate out to.
	 * The view is assumed to be visible and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is already hidden then the request silently fails.
	 * The listener is chained to the internal one with a
	 * <code>MergeAnimationListener</code>.
	 * @param childId the xml layout identifier of the view
	 * @param direction where the view should animate out to
	 * @param listener an extra animation listener for this animation
	 */
	public void close(int childId, Direction direction,
			AnimationListener listener) {
		doClose(findViewById(childId), direction, listener);
	}
	
	/**
	 * Close an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate out to.
	 * The view is assumed to be visible and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is already hidden then the request silently fails.
	 * @param view the view we would like to close
	 * @param direction where the view should animate out to
	 */
	public void close(View view, Direction direction) {
		doClose(view, direction, null);
	}
	
	/**
	 * Close an overlay view with a given view id for the xml layout
	 * and the direction you would like the view to animate out to.
	 * The view is assumed to be visible and the animation cannot
	 * be stopped after it is issued.  If the view doesn't exist
	 * or is already hidden then the request silently fails.
	 * The listener is chained to the internal one with a
	 * <code>MergeAnimationListener</code>.
	 * @param view the view we would like to close
	 * @param direction where the view should animate out to
	 * @param listener an extra animation listener for this animation
	 */
	public void close(View view, Direction direction, AnimationListener listener) {
		doClose(view, direction, listener);
	}
	
	/**
	 * This option changes how long the animation takes for all
	 * views that slide in or slide out.
	 * @param milliseconds the number of millis for the animation
	 */
	public void setSlideDuration(long milliseconds) {
		// The duration is read when each animation is created, so animations already running keep
		// their old length.
		mSlideDuration = milliseconds;
	}
	
	/** @return how long in milliseconds the animation takes */
	public long getSlideDuration() {
		return mSlideDuration;
	}
	
	/**
	 * This is the actual called method for the {@link #open} method.
	 * You can us this if you're not using the id resource.
	 * @param view the view we would like to open
	 * @param direction where the view should animate from
	 * @param listener an extra animation listener for this animation
	 * @param force animate the view even if it is currently open
	 */
	protected void doOpen(View view, Direction direction,
			AnimationListener listener, boolean force) {
		// Force only skips the open check; null views and view stubs are still ignored.
		if (!isOpen(view) || force) {
			// A ViewStub is only a placeholder and has nothing to animate until it is inflated.
			if (view != null && !(view instanceof ViewStub)) {
				long duration = getSlideDuration();
				AnimationListener ourListener = new SlideAnimationListener(view, true);
				if (listener != null) {
					// The caller's listener is combined with ours rather than replacing it, so
					// visibility and the counter are still updated.
					ourListener = new MergeAnimationListener(ourListener, listener);
				}
				view.startAnimation(getSlideAnimation(direction.getOpenAnimationId(), duration, ourListener));
			}
		}
	}
	
	/**
	 * This is the actual called method for the {@link #close} method.
	 * You can us this if you're not using the id resource.
	 * @param view the view we would like to close
	 * @param direction where the view should animate out to
	 * @param listener an extra animation listener for this animation
	 */
	protected void doClose(View view, Direction direction,
			AnimationListener listener) {
		// isOpen already rejects null, so only the stub check can filter anything here.
		if (isOpen(view)) {
			if (view != null && !(view instanceof ViewStub)) {
				long duration = getSlideDuration();
				AnimationListener ourListener = new SlideAnimationListener(view, false);
				if (listener != null) {
					ourListener = new MergeAnimationListener(ourListener, listener);
				}
				view.startAnimation(getSlideAnimation(direction.getCloseAnimationId(), duration, ourListener));
			}
		}
	}
	
	/**
	 * Returns the animation object represented by the specified
	 * animation resource ID, set to the given duration and listener
	 * and filling after it ends.
	 * @param animId the animation resource ID
	 * @param duration how long the animation takes in milliseconds
	 * @param listener the listener for the animation
	 * @return a new animation
	 */
	private Animation getSlideAnimation(int animId, long duration,
			AnimationListener listener) {
		// A new animation is loaded on every call because duration and listener are set on the
		// instance. Sharing one instance would mix listeners between views.
		Animation anim = AnimationUtils.loadAnimation(getContext(), animId);
		// This replaces the duration declared in the animation resource.
		anim.setDuration(duration);
		// Fill-after holds the end frame until onAnimationEnd clears it. Without it, a closing
		// view would jump back before being hidden.
		anim.setFillAfter(true);
		anim.setAnimationListener(listener);
		return anim;
	}
}
