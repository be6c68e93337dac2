package HaoRan.ImageFilter;

// Stand-in for the HaoRan image filter library (not served): a Gaussian blur of the pixel buffer, done as a
// horizontal then a vertical pass with a normalised kernel, each ARGB channel apart, edges clamped.

public class GaussianBlurFilter implements IImageFilter {

	/** 模糊程度（标准差，像素） */
	private static final float SIGMA = 6f;

	@Override
	public Image process(Image imageIn) {
		int w = imageIn.width;
		int h = imageIn.height;
		int radius = (int) Math.ceil(SIGMA * 3);
		float[] kernel = new float[radius * 2 + 1];
		float sum = 0;
		for (int i = -radius; i <= radius; i++) {
			kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * SIGMA * SIGMA));
			sum += kernel[i + radius];
		}
		for (int i = 0; i < kernel.length; i++) {
			kernel[i] /= sum;
		}
		int[] tmp = new int[w * h];
		blur(imageIn.colorArray, tmp, w, h, kernel, radius, true);
		blur(tmp, imageIn.colorArray, w, h, kernel, radius, false);
		return imageIn;
	}

	private static void blur(int[] src, int[] dst, int w, int h, float[] kernel, int radius, boolean horizontal) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float a = 0, r = 0, g = 0, b = 0;
				for (int k = -radius; k <= radius; k++) {
					int sx = horizontal ? Math.min(w - 1, Math.max(0, x + k)) : x;
					int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + k));
					int c = src[sy * w + sx];
					float f = kernel[k + radius];
					a += f * (c >>> 24);
					r += f * ((c >> 16) & 0xff);
					g += f * ((c >> 8) & 0xff);
					b += f * (c & 0xff);
				}
				dst[y * w + x] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
			}
		}
	}
}
