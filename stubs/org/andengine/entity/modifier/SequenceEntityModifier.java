// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.modifier;

public class SequenceEntityModifier implements IEntityModifier {
	/**
	 * The modifiers are ignored; AndEngine's SequenceEntityModifier runs them one after another.
	 */
	public SequenceEntityModifier(IEntityModifier... entityModifiers) {
	}
}
