/*
 * Shared literals for flow keys, the done marker, activity request codes, on and off labels,
 * folder names and emotion polarity.
 */
package com.melrivel.model;

public class MPDConstants {

	public static final String FLOW="flow";
	public static final String LOCK="lock";
	public static final String START_FLOW="start_flow";
	/**
	 * Written to each setup check key and compared by checkAllSettings; changing it makes flags
	 * saved earlier read as unfinished.
	 */
	public static final String DONE_FLAG = "ok";
	
	// request codes
		public static final int REQUEST_CODE_TAKE_PICTURE = 0;
		/**
		 * Codes run 0 to 11 without repeats, so a result handler can tell requests apart; a new
		 * code needs an unused number.
		 */
		public static final int REQUEST_CODE_GALLERY = 1;
		public static final int GALLERY_KITKAT_INTENT_CALLED = 2;
		public static final int REQUEST_CODE_TRACK = 3;
		public static final int REQUEST_CODE_CONTACT = 4;
		public static final int REQ_ENTER_PATTERN = 5;
		public static final int REQ_CREATE_PATTERN = 6;
		public static final int REQ_SETTINGS = 7;
		public static final int REQ_COMMON = 8;
		public static final int REQ_REMINDER = 9;
		public static final int REQ_UPDATE = 10;
		public static final int REQ_CODE_SPEECH_INPUT = 11;
		
		public static final String ON_FLAG ="On";
		public static final String OFF_FLAG = "Off";
		
		public static final String ALBUM_FOLDER_NAME = "MPD Album";
		public static final String TRACK_FOLDER_NAME = "MPD Track";
		
		// My Emotion Constants
		public static final String NEGATIVE = "negative";
		public static final String POSITIVE = "positive";
}
