/*
 * Carries one link between an exercise and a verse as three string ids, set and read back through
 * matching getters and setters.
 */
package com.bravalia.webguru.data;

/**
 * One ExerciseVerse row from the sync response.
 */
public class ExerciseVerseSyncData {

	private String idExerciseVerse;
	private String idExercise;
	/**
	 * The ExerciseVerse table declares idVerse and idExercise INTEGER, while they are text here.
	 */
	private String idVerse;

	public String getidExerciseVerse() {
		return idExerciseVerse;
	}

	public void setidExerciseVerse(String idExerciseVerse) {
		this.idExerciseVerse = idExerciseVerse;
	}

	public String getidExercise() {
		return idExercise;
	}

	public void setidExercise(String idExercise) {
		this.idExercise = idExercise;
	}

	public String getidVerse() {
		return idVerse;
	}

	public void setidVerse(String idVerse) {
		this.idVerse = idVerse;
	}
}
