/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks, and keeps a
 * list of callbacks that is pruned on each transition. A nonzero currentActivityHash means an
 * activity is visible. Starting or resuming an activity while the hash is 0 reports foreground,
 * and stopping the tracked activity reports background. scheduleTask adds a task and runs it after
 * a configured delay only if it is still listed, so a transition that prunes it cancels the run.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundTracker {

	public interface Callback {

		/**
		 * 当app回到前台的时候任务要不要被移除
		 */
		boolean isRemovableOnForeground();

		/**
		 * 当app切到后台的时候任务要不要被移除
		 */
		boolean isRemovableOnBackground();
	}

	public interface Task extends Callback {
		void run();
	}

	public static class State {
		public static int UNKNOWN = -1;
		public static int BACKGROUND = 0;
		public static int FOREGROUND = 1;
	}

	public Context appContext;
	public final List<Callback> tasks = new ArrayList<Callback>();
	public volatile int state = State.UNKNOWN;
	/**
	 * Hash of the tracked activity, or 0 when none is visible. Example: A starts (0 to A,
	 * foreground), B starts (A to B, no event), A stops (not B, ignored), B stops (B to 0,
	 * background).
	 */
	public int currentActivityHash;
	public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			int oldHash = currentActivityHash;
			if (activity != null) {
				currentActivityHash = activity.hashCode();
			}
			if (oldHash == 0) {
				onForeground(); // 之前所有的activity 都是不可见的，恢复了一个，需要回调一下
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			int oldHash = currentActivityHash;
			// A null activity leaves the hash unchanged, but it still reports foreground when the
			// hash was 0.
			currentActivityHash = activity != null ? activity.hashCode() : oldHash;
			if (oldHash == 0) {
				onForeground();
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			if (activity != null && activity.hashCode() == currentActivityHash) {
				currentActivityHash = 0;
				onBackground();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (currentActivityHash == 0 && activity != null) {
				currentActivityHash = activity.hashCode(); // 记录当前 activity，stopped 时据此判断是否切到后台
			}
		}
	};

	public static class InstanceHolder {

		public static final ForegroundTracker INSTANCE = new ForegroundTracker();

		public static ForegroundTracker getInstance() {
			return InstanceHolder.INSTANCE;
		}
	}

	public static ForegroundTracker getInstance() {
		return InstanceHolder.getInstance();
	}

	public ForegroundTracker() {}

	public void attach(Context context) {
		this.appContext = context;
		// Any other Context is stored for isForeground's first query but registers no callbacks,
		// so the state never changes after that query.
		if (context instanceof Application) {
			((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}

	}

	public void addTask(final Callback task) {
		if (task == null) {
			return;
		}
		TaskExecutor.post(new Runnable() {
			@Override
			public void run() {
				// The contains check keeps each callback in the list at most once, compared with
				// equals.
				if (!tasks.contains(task)) {
					tasks.add(task);
				}
			}
		});
	}

	/**
	 * 只有在前台的时候才能运行，否则该方法不调用，会返回false
	 */
	public boolean scheduleTask(final Task task) {
		if (!isForeground()) {
			return false;
		}
		addTask(task);
		// The delay is in milliseconds, read from config, and is 2000 when the key is unset.
		long delay = SdkContext.getInstance().getConfig()
				.getInt(HexDecryptUtils.decrypt(new byte[]{}, 169), 2000);
		TaskExecutor.postDelayed(new Runnable() {
			@Override
			public void run() {
				// remove returns true only if the task was still listed. A task that was pruned on
				// a transition or removed through removeTask therefore never runs, and a task runs
				// at most once.
				if (task != null && tasks.remove(task)) {
					task.run();
				}
			}
		}, delay);
		return true;
	}

	public void removeTask(final Callback task) {
		if (task == null) {
			return;
		}
		TaskExecutor.post(new Runnable() {
			@Override
			public void run() {
				tasks.remove(task);
			}
		});

	}

	public boolean isForeground() {
		if (state == State.UNKNOWN) {
			// This query happens only while no lifecycle event has set the state. The answer from
			// DeviceInfoUtils then holds until the next transition.
			state = DeviceInfoUtils.isProcessForeground(appContext) ? State.FOREGROUND : State.BACKGROUND;
		}
		return state == State.FOREGROUND;
	}

	private void onForeground() {
		// The state changes at once while the pruning is posted, so isForeground reflects the
		// transition before the list does.
		state = State.FOREGROUND;
		TaskExecutor.post(new Runnable() {
			@Override
			public void run() {
				Iterator<Callback> iterator = tasks.iterator();
				while (iterator.hasNext()) {
					Callback task = iterator.next();
					if (task.isRemovableOnForeground()) {
						iterator.remove();
					}
				}
			}
		});
	}

	private void onBackground() {
		state = State.BACKGROUND;
		TaskExecutor.post(new Runnable() {
			@Override
			public void run() {
				Iterator<Callback> iterator = tasks.iterator();
				while (iterator.hasNext()) {
					Callback task = iterator.next();
					if (task.isRemovableOnBackground()) {
						iterator.remove();
					}
				}
			}
		});
	}
}
