/*
 * A LinearLayout whose setPressed override is empty, so pressed drawable states are not switched
 * on through that call.
 */
package mideria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// ignores every change of the pressed state
public class UnpressableLinearLayout extends LinearLayout {

  public UnpressableLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setPressed(boolean pressed) {
  }

}
