/* Stand-in for the Matisse image picker (not served): the app's image loader for the picker's thumbnails. */
package com.zhihu.matisse.engine;

/**
 * Empty, unlike Matisse's ImageEngine, which declares the methods that load thumbnails, images and
 * GIFs.
 */
public interface ImageEngine {
}
