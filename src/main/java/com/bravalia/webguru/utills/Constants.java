/*
 * Holds public static fields that every screen reads and writes: the server roots and sync URLs,
 * the audio path pattern, and the current lesson, exercise and score state. There are no methods,
 * so nothing guards the fields, and every value lasts only as long as the process.
 */
package com.bravalia.webguru.utills;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by every screen of the process, and the content server's addresses.
 */
public class Constants {

	/**
	 * Each translation carries a fixed integer, ENGLISH 0 and URDU 1, read through getIntValue.
	 */
	public enum TRANSLATION {
		ENGLISH(0), URDU(1);

		private final int intValue;

		TRANSLATION(int intValue) {
			this.intValue = intValue;
		}

		public int getIntValue() {
			return intValue;
		}
	}

	// The two roots of the content server.
	public static String baseUrlEng = "http://127.0.0.1:8765/english/";
	public static String baseUrlUrdu = "http://127.0.0.1:8765/urdu/";
	/**
	 * Starts on the English root; ApplicationConstant.onCreate replaces it with the root for the
	 * saved translation.
	 */
	public static String baseUrl = baseUrlEng;

	// Sync URLs, built from baseUrl as BaseActivity.updateServerCalls builds them.
	public static String syncdataurl = baseUrl + "sync/getAllData";
	/**
	 * Each sync URL is worked out once, when the class loads, from baseUrl at that moment, so
	 * changing baseUrl later leaves them unchanged until they are assigned again.
	 */
	public static String syncjsondataurl = baseUrl + "sync/getjsonresponse";
	public static String synclessondataurl = baseUrl + "sync/getAllLessonData";
	public static String synclessonjsondataurl = baseUrl + "sync/getLessonjsonresponse";
	public static String noConnection = "Please check your internet connection";

	// Audio files: <external storage>/<audioFolder>/Lesson<lessonid>/word<idWord>.mp3
	public static String audioFolder = "QuranicArabicAudio";
	/**
	 * Filled with String.format; for example, lesson 3 and word "12" give "<external
	 * storage>/QuranicArabicAudio/Lesson3/word12.mp3". The storage directory is read once, at
	 * class load.
	 */
	public static String audioFilePath = new File(Environment.getExternalStorageDirectory(), audioFolder)
			.getPath() + "/Lesson%d/word%s.mp3";

	/**
	 * Both are 0 until some screen stores the display size.
	 */
	public static int screenwidth, screenheight;

	// Current lesson and menus
	public static String lessonid = "1";
	public static String lessonname = "";
	public static String youtubelink = "";
	public static String screenTitle = "";
	public static String menuscreentitle = "";
	public static String currentlesssonname = "CURRENT LESSON";
	public static ArrayList<String> lessonidlist = new ArrayList<String>();
	/**
	 * Starts at 0.
	 */
	public static int lessonindex = 0;
	public static int levelno = 1;
	public static String alarmtype = "";

	// Exercise rounds
	public static boolean dowork = false;
	public static boolean isFirstSingle = true;
	/**
	 * These exercise counters are kept as strings, so code that does arithmetic on them has to
	 * parse them first.
	 */
	public static String wordno = "0";
	public static String exwordno = "1";
	public static String doublewordno = "0";
	public static String doublecounter = "1";
	public static String phraseno = "0";
	public static String phrasecounter = "1";
	public static String verseno = "0";
	public static String versecounter = "1";
	/**
	 * Each list holds ids for one exercise kind, and all four start empty.
	 */
	public static ArrayList<String> swidlist = new ArrayList<String>();
	public static ArrayList<String> dwidlist = new ArrayList<String>();
	public static ArrayList<String> pwidlist = new ArrayList<String>();
	public static ArrayList<String> vwidlist = new ArrayList<String>();
	/**
	 * Starts at -1, and rivisionposition below starts at the same value.
	 */
	public static int singleposition = -1;
	public static String exercisecondition = "";
	public static int totalfailedword = 0;
	public static int prevlink = 1;
	public static int nextlink = 1;

	// Word revision
	public static int rivisionposition = -1;
	public static boolean toggleflag = false;

	// Scores shown in the right menu
	public static int singleexpercent, doubleexpercent, phraseexpercent, verseexpercent;
	/**
	 * The text forms of the scores, all empty until set.
	 */
	public static String singleexval = "", doubleexval = "", phraseexval = "", verseexval = "";
}
