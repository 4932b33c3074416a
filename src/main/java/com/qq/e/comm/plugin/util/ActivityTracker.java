/*
 * Keeps, per task, the latest lifecycle state of each live activity, keyed by the activity's
 * hashCode and written by the lifecycle callbacks below through the shared singleton. Creation and
 * destruction also prune entries and move the focused-activity id. That id is set when an activity
 * is created right after a stopped one in its task, and cleared when that activity is destroyed.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the latest lifecycle state of each activity, grouped by task id.
 * States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped,
 * 6 destroyed for a configuration change.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * 0 means no focused activity.
	 */
	public int focusedActivityId;
	public static volatile ActivityTracker instance = null;
	/**
	 * A task's map is created on first access and kept even after it empties.
	 */
	public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<LinkedHashMap<Integer, Integer>>();

	private LinkedHashMap<Integer, Integer> getActivityStates(Activity activity) {
		LinkedHashMap<Integer, Integer> activityStates = taskStates.get(activity
				.getTaskId());
		if (activityStates == null) {
			activityStates = new LinkedHashMap<Integer, Integer>();
			taskStates.put(activity.getTaskId(), activityStates);
		}
		return activityStates;
	}

	private void recordState(Activity activity, int state) {
		LinkedHashMap<Integer, Integer> activityStates = getActivityStates(activity);
		// Updating an existing key keeps its place in the LinkedHashMap, so the order reflects
		// when each activity was first recorded, not when it last changed.
		activityStates.put(activity.hashCode(), state);
	}

	private void recordEvent(Activity activity, String event) {
	}

	/**
	 * Double-checked locking: the volatile field makes a fully built instance visible to other
	 * threads.
	 */
	public static ActivityTracker getInstance() {
		if (instance == null) {
			synchronized (ActivityTracker.class) {
				if (instance == null) {
					instance = new ActivityTracker();
				}
			}
		}
		return instance;
	}

	/**
	 * Iterates to the last entry, which is the activity most recently recorded for the first time;
	 * returns null for an empty task.
	 */
	private Map.Entry<Integer, Integer> getLastState(Activity activity) {
		Map.Entry<Integer, Integer> lastEntry = null;
		LinkedHashMap<Integer, Integer> activityStates = getActivityStates(activity);
		for (Map.Entry<Integer, Integer> entry : activityStates.entrySet()) {
			lastEntry = entry;
		}
		return lastEntry;
	}

	public int getFocusedActivityId() {
		return focusedActivityId;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Map.Entry<Integer, Integer> lastState = getLastState(activity);
		if (lastState != null) {
			// A last entry in state 6 is the instance destroyed for a configuration change, so it
			// is dropped before the recreated one is recorded.
			if (lastState.getValue() == 6) {
				LinkedHashMap<Integer, Integer> activityStates = getActivityStates(activity);
				activityStates.remove(lastState.getKey());
			} else if (lastState.getValue() == 5) {
				// Example: A is stopped (5), then B is created in the same task, so B becomes
				// focused.
				focusedActivityId = activity.hashCode();
			}
		}

		recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 164));
		recordState(activity, 1);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity.isChangingConfigurations()) {
			recordState(activity, 6);
		} else {
			LinkedHashMap<Integer, Integer> activityStates = getActivityStates(activity);
			activityStates.remove(activity.hashCode());
		}
		if (activity.hashCode() == focusedActivityId) {
			focusedActivityId = 0;
		}

		recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 32));
	}

	@Override
	public void onActivityPaused(Activity activity) {
		recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 193));
		recordState(activity, 4);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		recordEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 43));
		recordState(activity, 3);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		recordEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 227));
		recordState(activity, 2);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		recordEvent(activity, HexDecryptUtils.decrypt(new byte[0], 1));
		recordState(activity, 5);
	}

}
