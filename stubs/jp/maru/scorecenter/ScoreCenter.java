// Stand-in for the ScoreCenter score server, which no registry here serves: boards live in memory
// and show(key) writes one to the log.
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ScoreCenter {
	private static ScoreCenter instance;
	private final HashMap<String, ArrayList<Long>> boards = new HashMap<String, ArrayList<Long>>();

	public static synchronized ScoreCenter getInstance() {
		if (instance == null) {
			instance = new ScoreCenter();
		}
		return instance;
	}

	public void initialize(Context context) {
	}

	public void hello() {
	}

	public synchronized void postScore(String key, String score) {
		if (!boards.containsKey(key)) {
			boards.put(key, new ArrayList<Long>());
		}
		boards.get(key).add(Long.parseLong(score));
	}

	/** Logs the board's scores, best first. */
	public synchronized void show(String key) {
		ArrayList<Long> scores = boards.containsKey(key) ? new ArrayList<Long>(boards.get(key)) : new ArrayList<Long>();
		Collections.sort(scores, Collections.reverseOrder());
		Log.i("ScoreCenter", key + " " + scores);
	}
}
