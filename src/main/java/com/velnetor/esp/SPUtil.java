/*
 * Keeps integer values in an app-private SharedPreferences file through one shared instance: "Sp",
 * ten high-score slots and "highRank". Every getter returns 0 for a key never written, and every
 * setter commits at once through one shared editor. setHigh reads the ten slots from top to bottom
 * and rewrites them so the new value lands in order and each later slot takes its predecessor's
 * old value.
 */
package com.velnetor.esp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	/**
	 * Filled by the constructor; static, so every instance method reads through the same handle.
	 */
	private static SharedPreferences settings;
	/**
	 * One editor reused for every write; each setter commits right after its put, so no change is
	 * left pending in it.
	 */
	private static SharedPreferences.Editor editor;
	private static SPUtil instance;

	/**
	 * Synchronized so concurrent first calls create only one instance; only the first caller's
	 * context opens the file, and later contexts are ignored.
	 */
	public static synchronized SPUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SPUtil(context);
		}
		return instance;
	}

	private SPUtil(Context context) {
		settings = context.getSharedPreferences("shared_preference_1.0",
				Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	public int getSp() {
		// Returns 0 when the key has never been written, as every getter here does.
		return settings.getInt("Sp", 0);
	}

	public void setSp(int value) {
		editor.putInt("Sp", value);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	public int getHighScore() {
		return settings.getInt("highScore", 0);
	}

	public void setHighScore(int value) {
		editor.putInt("highScore", value);
		editor.commit();
	}

	public int getHighScore2() {
		return settings.getInt("highScore2", 0);
	}

	public void setHighScore2(int value) {
		editor.putInt("highScore2", value);
		editor.commit();
	}

	public int getHighScore3() {
		return settings.getInt("highScore3", 0);
	}

	public void setHighScore3(int value) {
		editor.putInt("highScore3", value);
		editor.commit();
	}

	public int getHighScore4() {
		return settings.getInt("highScore4", 0);
	}

	public void setHighScore4(int value) {
		editor.putInt("highScore4", value);
		editor.commit();
	}

	public int getHighScore5() {
		return settings.getInt("highScore5", 0);
	}

	public void setHighScore5(int value) {
		editor.putInt("highScore5", value);
		editor.commit();
	}

	public int getHighScore6() {
		return settings.getInt("highScore6", 0);
	}

	public void setHighScore6(int value) {
		editor.putInt("highScore6", value);
		editor.commit();
	}

	public int getHighScore7() {
		return settings.getInt("highScore7", 0);
	}

	public void setHighScore7(int value) {
		editor.putInt("highScore7", value);
		editor.commit();
	}

	public int getHighScore8() {
		return settings.getInt("highScore8", 0);
	}

	public void setHighScore8(int value) {
		editor.putInt("highScore8", value);
		editor.commit();
	}

	public int getHighScore9() {
		return settings.getInt("highScore9", 0);
	}

	public void setHighScore9(int value) {
		editor.putInt("highScore9", value);
		editor.commit();
	}

	public int getHighScore10() {
		return settings.getInt("highScore10", 0);
	}

	public void setHighScore10(int value) {
		editor.putInt("highScore10", value);
		editor.commit();
	}

	public int getHighRank() {
		return settings.getInt("highRank", 0);
	}

	public void setHighRank(int value) {
		editor.putInt("highRank", value);
		editor.commit();
	}

	// Inserts value into the top-ten table, shifting lower entries down; returns its rank or 0
	public int setHigh(int value) {
		// tmp1 holds the slot just read; tmp2 carries the value displaced from the slot above, to
		// be written into the next one.
		int tmp1, tmp2;
		boolean swapped = false;
		int rank = 0;
		tmp1 = getHighScore();
		// A tie goes above the stored score, so the value takes the first slot whose score is less
		// than or equal to it; unwritten slots read 0.
		if (tmp1 <= value) {
			setHighScore(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 1;
		} else
			tmp2 = 0;
		tmp1 = getHighScore2();
		// Once placed, each slot takes the old value of the slot above. Example: slots 50,40,30
		// and value 45 give 50,45,40, and slot 4 receives 30.
		if (swapped) {
			setHighScore2(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore2(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 2;
		}
		tmp1 = getHighScore3();
		if (swapped) {
			setHighScore3(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore3(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 3;
		}
		tmp1 = getHighScore4();
		if (swapped) {
			setHighScore4(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore4(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 4;
		}

		tmp1 = getHighScore5();
		if (swapped) {
			setHighScore5(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore5(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 5;
		}
		tmp1 = getHighScore6();
		if (swapped) {
			setHighScore6(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore6(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 6;
		}

		tmp1 = getHighScore7();
		if (swapped) {
			setHighScore7(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore7(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 7;
		}

		tmp1 = getHighScore8();
		if (swapped) {
			setHighScore8(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore8(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 8;
		}

		tmp1 = getHighScore9();
		if (swapped) {
			setHighScore9(tmp2);
			tmp2 = tmp1;
		} else if (tmp1 <= value) {
			setHighScore9(value);
			tmp2 = tmp1;
			swapped = true;
			rank = 9;
		}
		tmp1 = getHighScore10();
		if (swapped) {
			// The old tenth score is read but carried nowhere, so it drops out of the table.
			setHighScore10(tmp2);
		} else if (tmp1 <= value) {
			setHighScore10(value);
			rank = 10;
		}

		// Stays 0 only when every slot beats value, e.g. value -1 against an empty table; a
		// placement at rank 1 commits ten separate writes.
		return rank;
	}
}
