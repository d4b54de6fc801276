/*
 * Carries one link between a word and a verse as three string ids, set and read back through plain
 * accessors.
 */
package com.bravalia.webguru.data;

/**
 * One WordVerseRef row from the sync response.
 */
public class WordVerseSyncData {

	private String idWordVerseRef;
	/**
	 * The WordVerseRef table names these two columns idWord and idVerse, both INTEGER, while its
	 * idWordVerseRef column is TEXT.
	 */
	private String wvidWord;
	private String wvidVerse;

	public String getidWordVerseRef() {
		return idWordVerseRef;
	}

	public void setidWordVerseRef(String idWordVerseRef) {
		this.idWordVerseRef = idWordVerseRef;
	}

	public String getwvidWord() {
		return wvidWord;
	}

	public void setwvidWord(String wvidWord) {
		this.wvidWord = wvidWord;
	}

	public String getwvidVerse() {
		return wvidVerse;
	}

	public void setwvidVerse(String wvidVerse) {
		this.wvidVerse = wvidVerse;
	}
}
