/* Stand-in for the live-class SDK's OpenglSupport (not served): the device cannot render with OpenGL. */
package com.lanberio.callback;

public interface OpenglSupport {
    void unSupportUseOpenGL(String openGlInfo);
}
