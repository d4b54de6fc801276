package com.bravalia.webguru.data;

/**
 * One verse record from the sync response. It is parsed but not stored.
 */
public class VerseSyncData {

	private String idVerse;
	private String verseText;
	private String meaningText;
	private String idVerseLang;
	private String idMeaningLang;

	public void setidVerse(String idVerse) {
		this.idVerse = idVerse;
	}

	public void setVerseText(String verseText) {
		this.verseText = verseText;
	}

	public void setMeaningText(String meaningText) {
		this.meaningText = meaningText;
	}

	public void setidVerseLang(String idVerseLang) {
		this.idVerseLang = idVerseLang;
	}

	public void setidMeaningLang(String idMeaningLang) {
		this.idMeaningLang = idMeaningLang;
	}
}
