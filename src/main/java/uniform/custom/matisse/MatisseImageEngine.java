package uniform.custom.matisse;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picker (Matisse.imageEngine) by the screens that pick photos.
 */
public class MatisseImageEngine implements ImageEngine {
}
