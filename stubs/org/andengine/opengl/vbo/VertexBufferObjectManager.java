package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager: a holder, with no GL buffers. */
public class VertexBufferObjectManager {
}
