package HaoRan.ImageFilter;

// Stand-in for the HaoRan image filter library (not served): a filter over an Image's pixel buffer.

public interface IImageFilter {

	Image process(Image imageIn);
}
