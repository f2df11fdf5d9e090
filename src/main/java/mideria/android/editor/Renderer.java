package mideria.android.editor;

import android.graphics.Canvas;

/**
 * A item that renders itself to a {@link Canvas}. The difference between this and View#onDraw
 * is that a <em>Renderer</em> is a definition for a item that is entirely responsible for drawing
 * itself. This is different from <em>View#onDraw</em> because it is possible for <em>Views</em> to
 * draw all of their children.
 */
public interface Renderer {

    /**
     * Draws the whole item onto the given canvas; nothing else draws any part of it.
     */
    public void render(Canvas aCanvas);

}
