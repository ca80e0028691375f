/*
 * Opens one bundled audio asset chosen by index and returns its descriptor, which the caller must
 * close; openFd throws IOException when the asset cannot be opened.
 */
package com.melrivel.controller;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class Tracks {

	public static AssetFileDescriptor getAudio(Context context, int index)
			throws IOException {
		AssetFileDescriptor descriptor;
		AssetManager assets = context.getAssets();
		switch (index) {
		case 0:
			descriptor = assets.openFd("audio/breathing.mp3");
			break;
		case 1:
			descriptor = assets.openFd("audio/progressive_muscel.mp3");
			break;
		case 2:
			descriptor = assets.openFd("audio/guided colour.mp3");
			break;
		case 3:
			descriptor = assets.openFd("audio/distress_tolerance.mp3");
			break;
		// Any index outside 0 to 3, negative included, opens the same file as index 0.
		default:
			descriptor = assets.openFd("audio/breathing.mp3");
			break;
		}
		return descriptor;
	}
}
