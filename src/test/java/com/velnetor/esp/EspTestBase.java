/*
 * Robolectric base for the ESP tests. Before each test it clears the static singletons and lstart,
 * then runs MainActivity through its full launch lifecycle. Its helpers find tagged buttons, tap
 * them, advance the main looper and read private fields by reflection. Every tap ends by idling
 * the looper for 20 ms, so engine ticks and posted work run before the next assertion.
 */
package com.velnetor.esp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches MainActivity as the host does and taps the scene on screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class EspTestBase {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch() throws Exception {
		set(SPUtil.class, "instance", null);
		set(ResourceUtil.class, "self", null);
		// lstart is static, so without this it would carry over from the previous test.
		MainActivity.lstart = 0;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	KeyListenScene scene() {
		return (KeyListenScene) activity.getEngine().getScene();
	}

	SPUtil sp() {
		return SPUtil.getInstance(activity);
	}

	static ButtonSprite find(Entity entity, int tag) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = entity.getChildByIndex(i);
			// A depth-first search that returns a ButtonSprite with the tag, or else searches that
			// child's subtree, so the first match in child order wins; it gives null when no
			// button has the tag.
			ButtonSprite found = child instanceof ButtonSprite && child.getTag() == tag ? (ButtonSprite) child : find(child, tag);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the centre of the button with that tag, then lets the engine run. */
	void tap(int tag) {
		// If no button has the tag, button is null and the next line throws, failing the test.
		ButtonSprite button = find(scene(), tag);
		// For example, a button at (100, 200) of size 80x40 is tapped at (140, 220).
		float x = button.getX() + button.getWidth() / 2;
		float y = button.getY() + button.getHeight() / 2;
		KeyListenScene scene = scene();
		// Pointer id 0 and no MotionEvent; the down and up events go straight to the scene, not
		// through the activity's touch handling.
		scene.onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN, 0, null));
		scene.onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP, 0, null));
		advance(20);
	}

	void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts a game from the title, through the instructions when they show. */
	void startGame() {
		tap(1);
		if (find(scene(), 0) != null) {
			tap(0);
		}
	}

	/** Answers the question on screen right or wrong and waits for the next one. */
	void answer(boolean right) throws Exception {
		int tag = (Integer) get(scene(), "gans_no");
		// A wrong answer taps a neighbouring tag, one above for 11 or 20 and one below otherwise:
		// a right answer of 15 taps 14, and one of 11 taps 12.
		tap(right ? tag : tag == 11 || tag == 20 ? tag + 1 : tag - 1);
		// One second lets the answer's delay pass, so the next question is on screen.
		advance(1000);
	}

	/** Plays all 56 rounds of a started game. */
	void playGame(boolean right) throws Exception {
		for (int round = 0; round < 56; round++) {
			answer(right);
		}
	}

	String text(String field) throws Exception {
		return ((Text) get(scene(), field)).getText().toString();
	}

	static Object get(Object owner, String name) throws Exception {
		return field(owner.getClass(), name).get(owner);
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		// The owner is null, so only static fields can be set this way.
		field(type, name).set(null, value);
	}

	private static Field field(Class<?> type, String name) throws Exception {
		// Walks up the superclass chain so fields declared in a base class are found, and
		// setAccessible lets private ones be read and written.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
