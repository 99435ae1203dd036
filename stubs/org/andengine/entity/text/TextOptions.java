// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	/**
	 * The alignment is dropped; AndEngine's TextOptions keeps it.
	 */
	public TextOptions(HorizontalAlign horizontalAlign) {
	}
}
