package HaoRan.ImageFilter;

// Stand-in for the HaoRan image filter library (not served): a bitmap with its pixels in an int buffer (ARGB);
// filters work on the buffer, copyPixelsFromBuffer writes it into destImage, getImage returns destImage.

import android.graphics.Bitmap;

public class Image {

	/** 原图 */
	public Bitmap image;
	/** 结果图 */
	public Bitmap destImage;
	public int width;
	public int height;
	/** 像素缓冲，ARGB */
	public int[] colorArray;

	public Image(Bitmap img) {
		image = img;
		width = img.getWidth();
		height = img.getHeight();
		colorArray = new int[width * height];
		img.getPixels(colorArray, 0, width, 0, 0, width, height);
		destImage = img.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** 把缓冲的像素写进 destImage */
	public void copyPixelsFromBuffer() {
		destImage.setPixels(colorArray, 0, width, 0, 0, width, height);
	}

	public Bitmap getImage() {
		return destImage;
	}
}
