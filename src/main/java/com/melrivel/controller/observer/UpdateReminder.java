/*
 * Holds one boolean and notifies registered observers each time it is set, even to the same value.
 */
package com.melrivel.controller.observer;

import java.util.Observable;

public class UpdateReminder extends Observable {

	boolean isUpdated = false;

	public boolean isUpdated() {
		return isUpdated;
	}

	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;

		// Without setChanged, notifyObservers returns without calling any observer.
		setChanged();
		notifyObservers();

	}
}
