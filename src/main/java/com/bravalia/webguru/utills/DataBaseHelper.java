/*
 * Owns the app's SQLite file. The first time it is opened, it creates every table from one list of
 * column definitions: the content tables the sync fills, then the user's progress and temporary
 * exercise tables. MyDB hands out one shared writable connection, reopening it if it has been
 * closed, and ApplicationConstant holds a single instance of this helper for the whole process.
 */
package com.bravalia.webguru.utills;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the content the sync fills, and the user's progress.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "QuranicArabic.db";
	/**
	 * Every table starts with this auto-increment _id column, so rows get a generated id apart
	 * from the server's id columns.
	 */
	private static final String PK = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";

	/**
	 * Each entry is a table name followed by its column list, ready to follow "CREATE TABLE ". The
	 * columns declared NOT NULL reject any insert that leaves them unset without a default.
	 */
	private static final String[] TABLES = {
		// Content, filled by the sync
		"Lesson (" + PK + "idLesson INTEGER NOT NULL, Title TEXT, Sequence TEXT, IsEnabled INTEGER, updatetime TEXT, grammer TEXT, youtubelink TEXT NOT NULL DEFAULT '')",
		"Help (" + PK + "idHelp TEXT, Title TEXT, RichText TEXT, Image TEXT)",
		"Verse (" + PK + "idVerse INTEGER, VerseText TEXT NOT NULL, MeaningText TEXT NOT NULL, idVerseLang TEXT, idMeaningLang TEXT, verseHint TEXT NOT NULL DEFAULT '')",
		"Word (" + PK + "idWord INTEGER, WordText TEXT NOT NULL, MeaningText TEXT NOT NULL, idWordLang TEXT, idMeaningLang TEXT, idLesson INTEGER, idExercise TEXT)",
		"Exercise (" + PK + "idExercise INTEGER, idLesson INTEGER, Type INTEGER)",
		"ExerciseDoubleWord (" + PK + "idExerciseDoubleWord INTEGER, idExercise INTEGER, idWord1 INTEGER, idWord2 INTEGER)",
		"ExercisePhrase (" + PK + "idExercisePhrase INTEGER, idPhrase INTEGER, idExercise INTEGER)",
		"ExerciseVerse (" + PK + "idExerciseVerse INTEGER, idExercise INTEGER, idVerse INTEGER)",
		"Phrase (" + PK + "idPhrase INTEGER, Phrasetext TEXT, MeaningText TEXT, WrongMeaningText TEXT, idPhraseLang TEXT, idMeaningLang TEXT)",
		"WordVerseRef (" + PK + "idWordVerseRef TEXT, idWord INTEGER, idVerse INTEGER)",
		"Language (" + PK + "idLanguage TEXT, LangTitle TEXT, FontName TEXT, FontDefaultSize TEXT, LanguageDirection TEXT)",
		// The user's progress
		"UserWord (" + PK + "idWord INTEGER, isFailed TEXT, isMyWord TEXT)",
		"UserLesson (" + PK + "idLesson INTEGER, isCompleted TEXT)",
		"UserExercise (" + PK + "idExercise INTEGER, isDone TEXT, TotalQuestions INTEGER NOT NULL, TotalQuestionsPassed INTEGER NOT NULL)",
		"DoubleExerciseAnswer (" + PK + "idExercise INTEGER, idExercisDoubleWord INTEGER, isCorrect TEXT)",
		"PhraseExerciseAnswer (" + PK + "idExercise INTEGER, idPhraseExercise INTEGER, isCorrect TEXT)",
		"verseExerciseAnswer (" + PK + "idExercise INTEGER, idExerciseverse INTEGER, answer TEXT)",
		"tmp_SinglewordExercise (" + PK + "idWord INTEGER, isCorrect TEXT NOT NULL, idExercise INTEGER, is_added TEXT DEFAULT 'N')",
		"tmp_FailedSinglewordExercise (" + PK + "idWord INTEGER, isCorrect TEXT NOT NULL, idExercise INTEGER, is_added TEXT DEFAULT 'N')",
		"tmp_doublewordExercise (" + PK + "idExercise INTEGER, idExerciseDoubleWord INTEGER, is_added TEXT, is_correct TEXT NOT NULL)",
		"tmp_phraseExercise (" + PK + "idExercise INTEGER, idExercisePhrase INTEGER, is_added TEXT, is_correct TEXT NOT NULL)",
		"tmp_verseExercise (" + PK + "idExercise INTEGER, idExerciseVerse INTEGER, is_added TEXT)",
		"tmp_verseExerciseanswer (" + PK + "idExercise INTEGER, idExerciseVerse INTEGER, is_correct TEXT NOT NULL)",
	};

	/**
	 * The cached connection that MyDB returns, null until first requested.
	 */
	private SQLiteDatabase db;

	public DataBaseHelper(Context context) {
		// The schema version is fixed at 1, so SQLiteOpenHelper calls onCreate only when the file
		// does not yet exist and never calls onUpgrade.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates the tables in the order listed. If any statement fails, the exception stops
		// creation there.
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// the open database
	public SQLiteDatabase MyDB() {
		// A caller that closes the database does not break later callers, because a closed or
		// missing connection is replaced here.
		if (db == null || !db.isOpen()) {
			// Opening the file for the first time also runs onCreate.
			db = getWritableDatabase();
		}
		return db;
	}
}
