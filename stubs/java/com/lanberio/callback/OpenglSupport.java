package com.lanberio.callback;

/** Stand-in for the live-class SDK's OpenglSupport (not served): the device cannot render with OpenGL. */
public interface OpenglSupport {
    void unSupportUseOpenGL(String openGlInfo);
}
