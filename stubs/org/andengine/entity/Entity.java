// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/** Keeps the entity tree, position, scale, alpha, visibility, colour and tag. */
public class Entity {
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<TimerHandler> updateHandlers = new ArrayList<TimerHandler>();
	private float x;
	private float y;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float alpha = 1.0f;
	private boolean visible = true;
	private int zIndex;
	private int tag;
	private Color color = Color.WHITE;

	public Entity() {
	}

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * A child that already has a parent is attached a second time here, whereas AndEngine throws
	 * IllegalStateException.
	 */
	public void attachChild(Entity child) {
		child.parent = this;
		children.add(child);
	}

	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public boolean detachChild(Entity child) {
		// The parent is cleared even when the child is not in this list, whereas AndEngine clears
		// it only when the removal succeeds.
		child.parent = null;
		return children.remove(child);
	}

	public void detachChildren() {
		for (Entity child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public Entity getParent() {
		return parent;
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChildByIndex(int index) {
		return children.get(index);
	}

	/** Orders the children by z-index; the sort is stable, so equal ones keep their order. */
	public void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
	}

	public void registerUpdateHandler(TimerHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	/** Entity modifiers have no effect here. */
	public void registerEntityModifier(IEntityModifier entityModifier) {
	}

	/**
	 * Children are not updated, so timers registered on a child never fire; AndEngine's onUpdate
	 * also updates every child and the entity modifiers.
	 */
	public void onUpdate(float secondsElapsed) {
		for (int i = 0; i < updateHandlers.size(); i++) {
			updateHandlers.get(i).onUpdate(secondsElapsed);
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setColor(float red, float green, float blue) {
		this.color = new Color(red, green, blue);
	}
}
