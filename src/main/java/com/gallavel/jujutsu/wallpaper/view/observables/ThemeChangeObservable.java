/*
 * Lazily created shared Observable; code that changes the theme calls notifyChanged, and every
 * Observer registered on it is then told.
 */
package com.gallavel.jujutsu.wallpaper.view.observables;

import java.util.Observable;

public class ThemeChangeObservable extends Observable {

    private static ThemeChangeObservable instance;

    private ThemeChangeObservable() {
    }

    public static ThemeChangeObservable getInstance() {
        if (instance == null) {
            instance = new ThemeChangeObservable();
        }
        return instance;
    }

    /**
     * setChanged must come first, because notifyObservers returns without calling any observer
     * unless the changed flag is set.
     */
    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
