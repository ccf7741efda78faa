package com.gallavel.jujutsu.wallpaper.util;

/**
 * Chooses the destination in CopyFileAsynctask.doInBackground.
 */
public enum CopyType {
	COPY_TEMP_FILE, //copy image to private folder of app
	COPY_TO_SDCARD //copy image to sdcard
}
