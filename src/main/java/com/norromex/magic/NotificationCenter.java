/*
 * A name-keyed registry of java.util.Observer lists. Adding and removing lock the center.
 * postNotification copies the list under that lock, then calls the observers outside it.
 */
package com.norromex.magic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Observers registered under a name get update(null, userInfo) for each notification posted
 * under that name, on the poster's thread.
 */
public class NotificationCenter {
	private static NotificationCenter mDefault = null;
	private final HashMap<String, List<Observer>> mObservers = new HashMap<String, List<Observer>>();

	public static NotificationCenter defaultCenter() {
		if (mDefault == null) {
			mDefault = new NotificationCenter();
		}
		return mDefault;
	}

	public synchronized void addObserver(String name, Observer observer) {
		List<Observer> list = mObservers.get(name);
		if (list == null) {
			list = new ArrayList<Observer>();
			mObservers.put(name, list);
		}
		// An equal observer is stored once per name, so adding it again does not make it receive
		// twice.
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	public synchronized void removeObserver(String name, Observer observer) {
		List<Observer> list = mObservers.get(name);
		if (list != null) {
			list.remove(observer);
		}
	}

	public void postNotification(String name, Object userInfo) {
		List<Observer> list;
		synchronized (this) {
			// Because of the copy, an observer may add or remove during delivery without a
			// ConcurrentModificationException, and the change applies from the next post. An
			// unknown name delivers to no one.
			list = mObservers.containsKey(name) ? new ArrayList<Observer>(mObservers.get(name)) : new ArrayList<Observer>();
		}
		for (Observer observer : list) {
			observer.update(null, userInfo);
		}
	}
}
