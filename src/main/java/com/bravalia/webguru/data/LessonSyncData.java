/*
 * Takes a lesson's six values through setters only, and it has no getters, so nothing set here can
 * be read back through this class.
 */
package com.bravalia.webguru.data;

/**
 * One lesson record from the sync response. It is parsed but not stored.
 */
public class LessonSyncData {

	private String idLesson;
	private String title;
	private String sequence;
	private String isEnabled;
	/**
	 * The Lesson table has an updatetime column of the same name, and that table also has a
	 * youtubelink column with no field here.
	 */
	private String updatetime;
	/**
	 * The name matches the grammer column of the Lesson table.
	 */
	private String grammer;

	public void setidLesson(String idLesson) {
		this.idLesson = idLesson;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setupdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setgrammer(String grammer) {
		this.grammer = grammer;
	}
}
