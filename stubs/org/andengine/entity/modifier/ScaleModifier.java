// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.modifier;

public class ScaleModifier implements IEntityModifier {
	/**
	 * Every argument is ignored; AndEngine's ScaleModifier animates the scale from fromScale to
	 * toScale over duration seconds.
	 */
	public ScaleModifier(float duration, float fromScale, float toScale) {
	}
}
