// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	/**
	 * Width and height are dropped, unlike AndEngine's Rectangle, which keeps its size.
	 */
	public Rectangle(float x, float y, float width, float height,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
	}

	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
	}
}
