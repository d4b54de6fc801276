/*
 * Holds the menu titles, in display order, that SliderAdapter reads and overwrites in place.
 */
package com.bravalia.webguru.adapters;

public interface SliderMenuArrays {
	public static String[] slide_content = { "CHOOSE LESSON", "CURRENT LESSON",
			"MY WORDS", "FAILED WORDS", "PROGRESS", "ALERTS", "SETTINGS",
			"HELP", "SHARE", "CAN I HELP?" };
}
