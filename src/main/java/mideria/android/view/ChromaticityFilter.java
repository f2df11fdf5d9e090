package mideria.android.view;

import android.graphics.Bitmap;

import mideria.android.editor.filter.PixelFilter;

public class ChromaticityFilter extends PixelFilter {

	@Override
	protected int process( Bitmap src, Bitmap dst, int w, int h, int x, int y,
			int oldPixel ) {
		float r = ( oldPixel >> 16 ) & 0xff;
		float g = ( oldPixel >> 8 ) & 0xff;
		float b = oldPixel & 0xff;

		// c_i = I_i / (I_0 + I_1 + I _2)
		float sum = r + g + b;

		// Each channel becomes its share of r+g+b, scaled to 256 and clamped to 255. For example,
		// (200,50,0) has sum 250 and gives (204,51,0). Black gives 0/0 = NaN, which casts to 0.
		int newR = Math.min( 255, (int) ( 256.0f * r / sum ) );
		int newG = Math.min( 255, (int) ( 256.0f * g / sum ) );
		int newB = Math.min( 255, (int) ( 256.0f * b / sum ) );

		int newPixel = ( ~0xffffff & oldPixel ) // 8 bit of alpha
				| ( newR << 16 ) // 8 bit of red
				| ( newG << 8 ) // 8 bit of green
				| newB; // 8 bit of blue

		return newPixel;
	}
}
