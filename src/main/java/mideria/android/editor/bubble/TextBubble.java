/*
 * A bubble with no outline or tail: both path methods return null, hit detection is off, and text
 * is laid out over the whole widget rect.
 */
package mideria.android.editor.bubble;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;

public class TextBubble extends Bubble
{
    public TextBubble(Context context)
    {
        super(context, false);
    }

    @Override
    protected boolean isHitDetectionEnabled()
    {
        return false;
    }

    @Override
    protected Rect getTextRect()
    {
        return getWidgetRect();
    }

    @Override
    protected Path getWidgetPath()
    {
        return null;
    }

    @Override
    protected Path getTailPath()
    {
        return null;
    }
}
