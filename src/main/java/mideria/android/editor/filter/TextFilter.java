package mideria.android.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import mideria.android.editor.ImageFilter;
import mideria.android.util.Logger;

/**
 * Render as ASCII.
 */
public class TextFilter extends ImageFilter {
  private final int mSize;  // Size (in pixels) of each character.

  public TextFilter() {
    this(8);
  }
  
  /**
   * size must be positive: zero throws ArithmeticException when the tile counts are divided out.
   */
  public TextFilter(int size) {
    mSize = size;
  }
  
  @Override
  public boolean processInPlace() {
    return false;
  }

  @Override
  public void process(Bitmap inBitmap, Bitmap outBitmap) {
    int size = mSize;
    int half = mSize / 2;

    // Compute how many tiles we can put in the bitmap.
    int w = inBitmap.getWidth();
    int h = inBitmap.getHeight();
    // Partial tiles at the right and bottom edges are not drawn and stay white.
    int htiles = w / size;
    int vtiles = h / size;

    // Render the font as large as a tile.
    Paint paint = new Paint();
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(size);
    paint.setTypeface(Typeface.MONOSPACE);

    // Render each tile of the bitmap as one character.
    String text = "#@%WMBROTbtmwoeri+++===-----.......           ";
    Canvas canvas = new Canvas(outBitmap);
    canvas.drawColor(Color.WHITE);  // Clear the bitmap.
    StringBuilder s = new StringBuilder();
    for (int v = 0; v < vtiles; ++v) {
      for (int u = 0; u < htiles; ++u) {
        int gray = meanGray(inBitmap, u, v, size);
        // gray is a mean in 0..255, so index stays below text.length(); dark tiles pick the dense
        // characters at the front, light tiles the spaces at the end.
        int index = text.length() * gray / 256;
        // Centred horizontally on the tile; y is the text baseline, so the glyph sits in the
        // tile's upper half.
        canvas.drawText(text, index, index + 1, (u * size) + half, (v * size) + half, paint);

        s.append(text.charAt(index));
      }

      s.append("\n");
    }

    // Logs one line of characters per tile row, matching what was drawn.
    Logger.gen.debug("@@@\n%s", s);
  }
  
  /**
   * Mean grey level, 0..255, of one size-by-size tile given in tile units.
   */
  private int meanGray(Bitmap bitmap, int x, int y, int size) {
    int left = x * size;
    int top = y * size;
    int sum = 0;
    for (int j = 0; j < size; ++j) {
      for (int i = 0; i < size; ++i) {
        int color = bitmap.getPixel(left + i, top + j);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;
        sum += (r + g + b) / 3;
      }
    }
    return sum / size / size;
  }
}
