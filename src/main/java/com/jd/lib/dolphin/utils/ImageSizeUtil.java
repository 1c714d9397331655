package com.jd.lib.dolphin.utils;

/**
 * Sizes an image to a target height by its aspect ratio.
 */
public final class ImageSizeUtil {

    private ImageSizeUtil() {
    }

    /**
     * The width at targetHeight for an image of imageHeight × imageWidth, at most maxWidth. An
     * image without a size gets maxWidth.
     */
    public static int calculateWidth(double imageHeight, double imageWidth, int targetHeight, int maxWidth) {
        if (imageHeight <= 0 || imageWidth <= 0) {
            return maxWidth;
        }
        int width = (int) (imageWidth * targetHeight / imageHeight);
        return Math.min(width, maxWidth);
    }
}
