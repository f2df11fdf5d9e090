/*
 * A rectangle bubble whose default corner radius comes from a dimension resource. It makes the
 * radius setter and getter public, and both delegate unchanged to the parent.
 */
package mideria.android.editor.bubble;

import android.content.Context;

import mideria.android.R;

public class RoundedRectangleBubble extends RectangleBubble
{
    public RoundedRectangleBubble(Context context)
    {
        this(context, true);
    }

    public RoundedRectangleBubble(Context context, boolean hasTail)
    {
        super(context, context.getResources().getDimension(R.dimen.rounded_rectangle_corner), hasTail);
    }

    @Override
    public void setCornerRadius(float radius)
    {
        super.setCornerRadius(radius);
    }

    @Override
    public float getCornerRadius()
    {
        return super.getCornerRadius();
    }
}
