/*
 * Schedules background downloads, one per URL, through WorkManager and sends each result back to
 * the caller who asked for it. register records a task's flags by URL and sets a timestamp
 * cacheService when none is set. It then hands the task to enqueue, which derives a target path
 * and computes a 32-bit id from the URL's hash. enqueue stores the holder under that id and
 * enqueues unique work tagged with the id. Results arrive as EventBus events on the main thread
 * and go to the callback stored under the event's task id; cancel undoes a registration by URL.
 */
package app.ads.view.video.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.view.video.util.Logger2;
import app.ads.view.video.util.AppContextHolder;

/**
 * The download task scheduler (the singleton) and, for the thread pools of EmptyHolder, the Runnable
 * that brackets doWork with the optional executor's start and finish callbacks.
 */
public class AdRequest implements Runnable {

	/**
	 * Optional; when set, its start and finish calls bracket doWork in run.
	 */
	public TaskExecutor hooks;
	/**
	 * Stored and returned as given; nothing in this class reads it otherwise.
	 */
	public int queuedAt = 0;

	/**
	 * Created lazily by getInstance and keeps the Context passed on that first call.
	 */
	public static AdRequest instance;
	public Context context;
	/**
	 * Task id to holder; filled by enqueue and searched by URL in cancel.
	 */
	public HashMap<Long, EmptyHolder> holderMap;
	/**
	 * Keyed by URL, set in register and removed in cancel.
	 */
	public HashMap<String, Boolean> enabledMap;
	public HashMap<String, Boolean> notificationMap;
	/**
	 * Keyed by task id; an entry stays after its result is delivered and is dropped only by
	 * cancelWork or cancel.
	 */
	public HashMap<Long, AdCallback> callbackMap;

	/**
	 * Leaves context and every map null and skips EventBus registration, so only the Context
	 * constructor prepares scheduling state.
	 */
	public AdRequest() {
	}

	/** The work of a queued task; the scheduler itself has none. */
	public void doWork() {
	}

	@Override
	public void run() {
		// With no hooks, doWork runs with no callbacks. If doWork throws, finish is skipped.
		if (hooks != null) {
			hooks.start(this);
		}
		doWork();
		if (hooks != null) {
			hooks.finish(this);
		}
	}

	public int getQueuedAt() {
		return queuedAt;
	}

	public void setQueuedAt(int queuedAt) {
		this.queuedAt = queuedAt;
	}

	/**
	 * Registering with the default EventBus lets onMessageEvent receive task results; nothing here
	 * unregisters.
	 */
	public AdRequest(Context context) {
		this.context = context;
		holderMap = new HashMap<>();
		enabledMap = new HashMap<>();
		notificationMap = new HashMap<>();
		callbackMap = new HashMap<>();
		EventBus.getDefault().register(this);
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static AdRequest getInstance(Context context) {
		if (instance == null) {
			instance = new AdRequest(context);
		}
		return instance;
	}

	/**
	 * Delivered on the main thread; an event whose task id has no stored callback is dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(app.ads.view.video.model.TaskExecutor event) {
		if (event != null) {
			AdCallback adCallback = callbackMap.get(event.getTaskId());
			if (adCallback != null) {
				adCallback.onResult(event);
			}
		}
	}

	/**
	 * Uses the external cache dir, falls back to the internal cache when getExternalCacheDir
	 * returns null, then appends a fixed suffix.
	 */
	public final String getDataDirectory(@NonNull Context context) {
		StringBuilder root = new StringBuilder();
		File file = context.getExternalCacheDir();
		root.append(file == null ? context.getCacheDir().getPath() : file.getPath());
		root.append(HexDecryptUtils.decrypt(new byte[]{}, 253));
		return root.toString();
	}

	/**
	 * description ：添加回调
	 */
	public void putCallback(long hashId,AdCallback adCallback) {
		// Call this after register with the returned id, because enqueuing the same URL again
		// cancels the old work and removes the callback under that id.
		this.callbackMap.put(hashId,adCallback);
	}

	/**
	 * description ：注册
	 */
	public long register(EmptyHolder task) {
		// Stays 0 for a null task, so a null task yields 0 instead of a real id.
		long hashId = 0;
		if (task != null) {
			String key = EmptyHolder.getUrl(task);
			enabledMap.put(key, EmptyHolder.isEnabled(task));
			notificationMap.put(key, EmptyHolder.isNotification(task));
			String cacheService = EmptyHolder.getCacheService(task);
			if (TextUtils.isEmpty(cacheService)) {
				// A null or empty cacheService is replaced by the current time in milliseconds as
				// a decimal string.
				task.setCacheService(String.valueOf(System.currentTimeMillis()));
			}
			hashId = enqueue(task);
		}

		return hashId;
	}

	/**
	 * description ：取消
	 */
	public void cancel(String key) {
		try {
			// If no holder has this URL, hashId stays 0 and the cancel and removals below use id
			// 0.
			long hashId = 0;
			if (holderMap != null) {
				for (long id : holderMap.keySet()) {
					String source = EmptyHolder.getUrl(holderMap.get(id));
					if (!TextUtils.isEmpty(source) && key.equals(source)) {
						hashId = id;
						break;
					}
				}
			}
			// The notification is removed only when the task was registered with notification on.
			if (notificationMap != null && notificationMap.containsKey(key) && notificationMap.get(key)) {
				app.ads.view.video.notification.EmptyHolder.getInstance(this.context).remove(key);
			}
			cancelWork(hashId);
			if (callbackMap != null && callbackMap.containsKey(hashId)) {
				callbackMap.remove(hashId);
			}
			if (holderMap != null && holderMap.containsKey(hashId)) {
				holderMap.remove(hashId);
			}
			if (enabledMap != null && enabledMap.containsKey(key)) {
				enabledMap.remove(key);
			}
			if (notificationMap != null && notificationMap.containsKey(key)) {
				notificationMap.remove(key);
			}
		} catch (
				IllegalArgumentException e) {
		}
	}

	public final void cancelWork(long hashId) {
		// Cancels by tag, matching the tag enqueue adds, so every request queued under this id is
		// cancelled.
		WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(hashId));
		if (callbackMap != null && callbackMap.containsKey(hashId)) {
			callbackMap.remove(hashId);
		}
	}

	public final long enqueue(EmptyHolder task) {
		String name = "";
		String cacheService = EmptyHolder.getCacheService(task);
		String path = EmptyHolder.getDirectory(task);
		String key = EmptyHolder.getUrl(task);
		// When the URL contains the marker, name becomes the text after the last separator;
		// otherwise name stays empty and filesDir is the base directory itself.
		if (key.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 199)) != -1) {
			name = key.substring(key.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 43)) + 1);
		}
		// replaceAll treats its argument as a regular expression and removes every match from
		// name.
		if (name.contains(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
			name = name.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 108), "");
		}
		Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 145) + name);
		File filesDir;
		if (!TextUtils.isEmpty(path)) {
			filesDir = new File(path, name);
		} else {
			filesDir = new File(getDataDirectory(this.context), name);
		}
		// mkdirs creates filesDir and any missing parents as directories.
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}
		// the hash is truncated to 32 bits before being used as the task id
		long hashId = (int) (app.ads.view.video.notification.EmptyHolder.getInstance(this.context).hashBytes(key.getBytes()) & ~0L);
		// The same URL always hashes to the same id, so enqueuing it again cancels the earlier
		// work, drops its callback and replaces its holder.
		if (holderMap.containsKey(hashId)) {
			cancelWork(hashId);
		}
		holderMap.put(hashId, task);
		// The worker gets the URL, target path, id, both flags, both ints, cacheService and author
		// as input data.
		Data data = new Data.Builder().
				putString(HexDecryptUtils.decrypt(new byte[]{}, 14), key).
				putString(Base64DecryptUtils.decrypt(new byte[]{}, 89), filesDir.getPath()).
				putLong(Base64DecryptUtils.decrypt(new byte[]{}, 11), hashId).
				putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 14), EmptyHolder.isNotification(task)).
				putInt(Base64DecryptUtils.decrypt(new byte[]{}, 58), EmptyHolder.getAdInfo(task)).
				putInt(Base64DecryptUtils.decrypt(new byte[]{}, 87), EmptyHolder.getForwardAdInfo(task)).
				putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 24), EmptyHolder.isEnabled(task)).
				putString(Base64DecryptUtils.decrypt(new byte[]{}, 45), cacheService).
				putString(Base64DecryptUtils.decrypt(new byte[]{}, 139), EmptyHolder.getAuthor(task)).
				build();
		OneTimeWorkRequest mTaskRequest = new OneTimeWorkRequest.Builder(AdTask.class).
				addTag(String.valueOf(hashId)).setInputData(data).build();
		// Cancelled work counts as finished, so after the cancelWork above the new request is
		// enqueued; otherwise KEEP leaves unfinished work of the same name in place and drops this
		// one.
		WorkManager.getInstance(this.context).
				enqueueUniqueWork(String.valueOf(hashId), ExistingWorkPolicy.KEEP, mTaskRequest);
		AppContextHolder.track(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 74), String.valueOf(hashId));
		return hashId;
	}

	public interface AdCallback {
		/**
		 * description ：任务结果回调
		 */
		void onResult(app.ads.view.video.model.TaskExecutor taskExecutor);
	}

	/**
	 * Describes one download; setters return this so calls chain, and enqueue reads the fields
	 * through the static getters. url and directory have no setters and change only by direct
	 * field access.
	 */
	public static class EmptyHolder {
		public boolean enabled;
		public String cacheService;
		public String directory = "";
		/**
		 * Both ints default to 1 and are passed to the worker unchanged.
		 */
		public int adInfo = 1;
		public int forwardAdInfo = 1;
		public String author = "";
		public String url;
		public boolean notification;

		public EmptyHolder(String url) {
			this.url = url;
		}

		public static int getAdInfo(EmptyHolder task) {
			return task.adInfo;
		}

		public static String getUrl(EmptyHolder task) {
			return task.url;
		}

		public static boolean isNotification(EmptyHolder task) {
			return task.notification;
		}

		public static String getDirectory(EmptyHolder task) {
			return task.directory;
		}

		public static String getAuthor(EmptyHolder task) {
			return task.author;
		}

		public static String getCacheService(EmptyHolder task) {
			return task.cacheService;
		}

		public static int getForwardAdInfo(EmptyHolder task) {
			return task.forwardAdInfo;
		}

		public static boolean isEnabled(EmptyHolder task) {
			return task.enabled;
		}

		public EmptyHolder setAdInfo(int mediaId) {
			this.adInfo = mediaId;
			return this;
		}

		public EmptyHolder setNotification(boolean notification) {
			this.notification = notification;
			return this;
		}

		public EmptyHolder setAuthor(String author) {
			this.author = author;
			return this;
		}

		public EmptyHolder setCacheService(String cacheService) {
			this.cacheService = cacheService;
			return this;
		}

		public EmptyHolder setForwardAdInfo(int canary) {
			this.forwardAdInfo = canary;
			return this;
		}

		public EmptyHolder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}
	}


}
