/*
 * Carries one language's id, title, font name, default font size and text direction, each as a
 * string set and read through a plain getter and setter pair.
 */
package com.bravalia.webguru.data;

/**
 * One Language row from the sync response.
 */
public class LanguageSyncData {

	private String idLanguage;
	private String langTitle;
	private String fontName;
	/**
	 * The size stays a string here, as it does in the Language table's FontDefaultSize TEXT
	 * column, so any code that needs a number must parse it.
	 */
	private String fontDefaultSize;
	/**
	 * The value is kept exactly as received, and the Language table stores it as TEXT.
	 */
	private String languageDirection;

	public String getidLanguage() {
		return idLanguage;
	}

	public void setidLanguage(String idLanguage) {
		this.idLanguage = idLanguage;
	}

	public String getLangTitle() {
		return langTitle;
	}

	public void setLangTitle(String langTitle) {
		this.langTitle = langTitle;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontDefaultSize() {
		return fontDefaultSize;
	}

	public void setFontDefaultSize(String fontDefaultSize) {
		this.fontDefaultSize = fontDefaultSize;
	}

	public String getLanguageDirection() {
		return languageDirection;
	}

	public void setLanguageDirection(String languageDirection) {
		this.languageDirection = languageDirection;
	}
}
