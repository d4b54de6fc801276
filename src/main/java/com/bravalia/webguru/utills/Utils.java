/*
 * Static helpers: building and checking audio file paths, reading the saved word font size and
 * translation language from the MyPreffile preferences, choosing the matching server base URL, and
 * rounding doubles. The language choice flows from getCurrentVersion through
 * getCurrentTranslationLangName to getBaseUrl.
 */
package com.bravalia.webguru.utills;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
	private static SharedPreferences sharedPref;
	
	// this function will build the audio file path for a lesson word
		public static String getAudioFilePath(int lessonNumber, String arabicWord) {
			// Constants.audioFilePath is a format string filled with the lesson number, then the
			// word.
			return String.format(Constants.audioFilePath, lessonNumber, arabicWord);
		}
	// this function will check file is exist or not?
	public static Boolean isAudioFileExist(String fileName) {
		File mfile = new File(fileName);
		if (mfile.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int getIncreasedFontSizeArabic(Context context) {
			int currentFontSize = Utils.getDefaultSavedFontSize(context);
			// The result is 8 below the saved size, e.g. the default 26 gives 18.
			currentFontSize = currentFontSize - 8;
			return currentFontSize;
	}
	
	public static int getIncreasedFontSize(Context context) {
		int currentFontSize = Utils.getDefaultSavedFontSize(context);
		// The result is 26 below the saved size, so with the default 26 it is 0.
		currentFontSize = currentFontSize - 26;
		return currentFontSize;
     }

	public static int  getDefaultSavedFontSize(Context context) {
		sharedPref = context.getSharedPreferences("MyPreffile",Context.MODE_PRIVATE);
		int currentFontSize = sharedPref.getInt("default_word_font_size", 26); 
		return currentFontSize;
	}
	
	public static String getCurrentTranslationLangName(Context context) {
		// Any stored value other than the English code is reported as Urdu.
		return ((getCurrentVersion(context)) != Constants.TRANSLATION.ENGLISH.getIntValue()) ? Constants.TRANSLATION.URDU.toString() : Constants.TRANSLATION.ENGLISH.toString();
	}
	
	private static int getCurrentVersion(Context context) {
		
		sharedPref = context.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		// When nothing is stored, the fallback depends on the active base URL: English if it
		// equals the English base URL, Urdu otherwise.
		return Constants.baseUrl.equalsIgnoreCase(Constants.baseUrlEng)?sharedPref.getInt("current_language_translation",Constants.TRANSLATION.ENGLISH.getIntValue()):sharedPref.getInt("current_language_translation",Constants.TRANSLATION.URDU.getIntValue());
		
	}
	
		public static double round(double value, int places) {
		    if (places < 0) throw new IllegalArgumentException();

		    // BigDecimal(double) keeps the exact binary value and HALF_UP then rounds it, e.g.
		    // round(0.456, 2) gives 0.46; a negative places value throws before this.
		    BigDecimal bd = new BigDecimal(value);
		    bd = bd.setScale(places, RoundingMode.HALF_UP);
		    return bd.doubleValue();
		}

		public static String getBaseUrl(Context applicationContext) {
			// Maps the language name back to a base URL: only English gives baseUrlEng, everything
			// else gives baseUrlUrdu.
			return getCurrentTranslationLangName(applicationContext).equalsIgnoreCase(Constants.TRANSLATION.ENGLISH.toString())?Constants.baseUrlEng:Constants.baseUrlUrdu;
		}
}
