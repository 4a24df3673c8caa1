/*
 * Tracks, for each logged-in user, which numeric image ids have been exposed, keeping them in
 * memory and mirroring each change into a SharedPreferences file named EXPOSURE_IMG plus the uid.
 * The uid is read from HkAccount on every call, so reads, adds and clears act on whichever account
 * is active at that moment, and they return empty or do nothing while no uid is set. Changes
 * update the in-memory map first and then queue a JSON write on a thread pool, so the stored copy
 * lags behind the cache.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.utils.SLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExposureImgActiveCache {
	public static final String TAG = "ExposureStoryImgCache";

	/**
	 * Maps each uid to that user's exposed image ids; the lists are copy-on-write, so they can be
	 * iterated while ids are being added.
	 */
	private ConcurrentHashMap<String, CopyOnWriteArrayList<Integer>> cacheExposureImg = new ConcurrentHashMap<>();
	private final Object addExposureImgLock = new Object();

	private static final String EXPOSURE_NAME = "exposure_story_name";
	private static final String EXPOSURE_IMG = "exposure_story_img_";

	/**
	 * Runs the SharedPreferences writes so the callers are not blocked by them.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(4);

	/**
	 * Returns the live list for the current uid, or null when that uid has no entry yet, because
	 * ConcurrentHashMap.get returns null for a missing key; only an empty uid gets a new empty
	 * list.
	 */
	public CopyOnWriteArrayList<Integer> getExposureImgList() {
		String uid = HkAccount.getInstance().mUID;
		if (TextUtils.isEmpty(uid)) {
			return new CopyOnWriteArrayList<>();
		}
		if(cacheExposureImg != null){
			return cacheExposureImg.get(uid);
		}else{
			return new CopyOnWriteArrayList<>();
		}
	}

	/**
	 * imgId must parse as a non-zero int: non-numeric text and "0" are dropped, and an id already
	 * in the list is skipped. For example, "1024" for uid u adds 1024 to u's list and queues a
	 * write of the whole list as JSON, such as [1024].
	 */
	public void addExposureImgList(final Context context, String imgId, String fromSource) {
		if (TextUtils.isEmpty(imgId)) {
			SLog.i(TAG, " addExposureImgList imgId is empty ");
			return;
		}
		synchronized (addExposureImgLock) {
			if (cacheExposureImg == null) {
				cacheExposureImg = new ConcurrentHashMap<>();
			}
		}

		final String uid = HkAccount.getInstance().mUID;
		if (TextUtils.isEmpty(uid)) {
			SLog.i(TAG, " addExposureImgList mUID is empty ");
			return;
		}

		CopyOnWriteArrayList<Integer> chatIds = cacheExposureImg.get(uid);
		synchronized (addExposureImgLock) {
			if (chatIds == null) {
				chatIds = new CopyOnWriteArrayList<>();
				cacheExposureImg.put(uid, chatIds);
			}
		}
		int storyImgId = 0;
		try {
			storyImgId = Integer.parseInt(imgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (storyImgId == 0) {
			return;
		}
		if (chatIds.contains(storyImgId)) {
			SLog.i(TAG, " addExposureImgList already exist, fromSource " + fromSource);
			return;
		}
		final CopyOnWriteArrayList<Integer> finalArrayList = chatIds;
		boolean addRet = finalArrayList.add(storyImgId);
		if (addRet) {
			try {
				// persist the updated list off the calling thread
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						// The list is serialized when the task runs, not when it was queued, so
						// any ids added in between are written too.
						String json = new Gson().toJson(finalArrayList);
						putString(context, EXPOSURE_NAME, json, uid);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			SLog.d(TAG, " addExposureImgList success imgId " + imgId + " ,fromSource " + fromSource);
		} else {
			SLog.e(TAG, " addExposureImgList fail imgId " + imgId + " ,fromSource " + fromSource);
		}
	}

	/**
	 * A null or empty ids clears the user's entry and stores an empty string. Otherwise the cached
	 * ids that are not in ids are copied into a new list that replaces the old one. For example,
	 * cached [5, 7, 9] with ids [7] leaves [5, 9], written as "[5,9]"; ids [5, 7, 9] leave
	 * nothing, so the entry is removed and "" is written.
	 */
	public void clearExposureImgList(final Context context, final CopyOnWriteArrayList<Integer> ids) {
		if (cacheExposureImg == null) {
			return;
		}
		final String uid = HkAccount.getInstance().mUID;
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		if (ids == null || ids.isEmpty()) {
			try {
				cacheExposureImg.remove(uid);
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						putString(context, EXPOSURE_NAME, "", uid);
					}
				});
				SLog.d(TAG, " clearExposureImgList all success ");
			} catch (Exception e) {
				SLog.e(TAG, " clearExposureImgList error " + e);
			}
		} else {
			CopyOnWriteArrayList<Integer> chatIds = cacheExposureImg.get(uid);
			final CopyOnWriteArrayList<Integer> remainingList = new CopyOnWriteArrayList<>();
			if (chatIds != null) {
				for (int i = 0; i < chatIds.size(); i++) {
					Integer id = chatIds.get(i);
					if (!ids.contains(id)) {
						remainingList.add(id);
						SLog.d(TAG, " clearExposureImgList remaining id " + id);
					}
				}
			}
			try {
				final boolean isClear = remainingList.isEmpty();
				if (isClear) {
					cacheExposureImg.remove(uid);
				} else {
					cacheExposureImg.put(uid, remainingList);
				}

				executorService.execute(new Runnable() {
					@Override
					public void run() {
						if (isClear) {
							putString(context, EXPOSURE_NAME, "", uid);
						} else {
							String json = new Gson().toJson(remainingList);
							putString(context, EXPOSURE_NAME, json, uid);
						}
					}
				});
			} catch (Exception e) {
				SLog.e(TAG, " clearExposureImgList error " + e);
			}
		}
	}

	/**
	 * A null value is stored as an empty string. apply() commits in memory at once and writes to
	 * disk in the background, and failures are only logged.
	 */
	private void putString(Context context, String key, String value, String uid) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(EXPOSURE_IMG + uid, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value == null ? "" : value);
			editor.apply();
		} catch (Exception e) {
			SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
		}
	}

	private String getString(Context context, String key, String defaultValue, String uid) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(EXPOSURE_IMG + uid, Context.MODE_PRIVATE);
			return preferences.getString(key, defaultValue);
		} catch (Exception e) {
			SLog.e(TAG, "[" + key + "][" + defaultValue + "] get string failed: " + e);
		}
		return defaultValue;
	}

}
