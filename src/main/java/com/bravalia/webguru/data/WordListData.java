package com.bravalia.webguru.data;

/**
 * One word choice shown in the single word exercise grid.
 */
public class WordListData {

	private String wordid;
	private String wordText;

	public void setwordid(String wordid) {
		this.wordid = wordid;
	}

	public String getwordtext() {
		return wordText;
	}

	public void setwordText(String wordText) {
		this.wordText = wordText;
	}
}
