// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.vbo;

/**
 * Holds nothing; AndEngine's manager tracks vertex buffers.
 */
public class VertexBufferObjectManager {
}
