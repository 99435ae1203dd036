// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view where the engine's GL surface would be. */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
