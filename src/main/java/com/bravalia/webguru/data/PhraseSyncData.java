/*
 * Carries one phrase with its text, its meaning, a wrong meaning and the ids of both languages,
 * all as strings set and read back through plain accessors.
 */
package com.bravalia.webguru.data;

/**
 * One Phrase row from the sync response.
 */
public class PhraseSyncData {

	private String idPhrase;
	private String phrasetext;
	private String meaningText;
	/**
	 * The Phrase table stores this value in its own WrongMeaningText column, beside MeaningText.
	 */
	private String wrongMeaningText;
	/**
	 * Both language ids are TEXT in the Phrase table, unlike idPhrase, which is INTEGER.
	 */
	private String idPhraseLang;
	private String idMeaningLang;

	public String getidPhrase() {
		return idPhrase;
	}

	public void setidPhrase(String idPhrase) {
		this.idPhrase = idPhrase;
	}

	public String getPhrasetext() {
		return phrasetext;
	}

	public void setPhrasetext(String phrasetext) {
		this.phrasetext = phrasetext;
	}

	public String getMeaningText() {
		return meaningText;
	}

	public void setMeaningText(String meaningText) {
		this.meaningText = meaningText;
	}

	public String getWrongMeaningText() {
		return wrongMeaningText;
	}

	public void setWrongMeaningText(String wrongMeaningText) {
		this.wrongMeaningText = wrongMeaningText;
	}

	public String getidPhraseLang() {
		return idPhraseLang;
	}

	public void setidPhraseLang(String idPhraseLang) {
		this.idPhraseLang = idPhraseLang;
	}

	public String getidMeaningLang() {
		return idMeaningLang;
	}

	public void setidMeaningLang(String idMeaningLang) {
		this.idMeaningLang = idMeaningLang;
	}
}
