/*
 * Carries one word with its text, its meaning, the ids of both languages and the lesson and
 * exercise it belongs to, each as a string set and read back through plain accessors.
 */
package com.bravalia.webguru.data;

/**
 * One Word row from the sync response.
 */
public class WordSyncData {

	private String idWord;
	private String wordText;
	private String meaningText;
	private String idWordLang;
	private String idMeaningLang;
	/**
	 * The Word table keeps idLesson as INTEGER, and AlarmReceiver selects a current-lesson word by
	 * comparing this column with the saved lesson id.
	 */
	private String idLesson;
	/**
	 * Unlike idLesson, the Word table stores idExercise in a TEXT column.
	 */
	private String idExercise;

	public String getidWord() {
		return idWord;
	}

	public void setidWord(String idWord) {
		this.idWord = idWord;
	}

	public String getWordText() {
		return wordText;
	}

	public void setWordText(String wordText) {
		this.wordText = wordText;
	}

	public String getMeaningText() {
		return meaningText;
	}

	public void setMeaningText(String meaningText) {
		this.meaningText = meaningText;
	}

	public String getidWordLang() {
		return idWordLang;
	}

	public void setidWordLang(String idWordLang) {
		this.idWordLang = idWordLang;
	}

	public String getidMeaningLang() {
		return idMeaningLang;
	}

	public void setidMeaningLang(String idMeaningLang) {
		this.idMeaningLang = idMeaningLang;
	}

	public String getidLesson() {
		return idLesson;
	}

	public void setidLesson(String idLesson) {
		this.idLesson = idLesson;
	}

	public String getidExercise() {
		return idExercise;
	}

	public void setidExercise(String idExercise) {
		this.idExercise = idExercise;
	}
}
