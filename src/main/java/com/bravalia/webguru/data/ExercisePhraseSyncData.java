/*
 * Carries one link between an exercise and a phrase as three string ids, set and read back through
 * matching getters and setters.
 */
package com.bravalia.webguru.data;

/**
 * One ExercisePhrase row from the sync response.
 */
public class ExercisePhraseSyncData {

	private String idExercisePhrase;
	/**
	 * The ExercisePhrase table declares idPhrase and idExercise INTEGER, while they are held here
	 * as text.
	 */
	private String idPhrase;
	private String idExercise;

	public String getidExercisePhrase() {
		return idExercisePhrase;
	}

	public void setidExercisePhrase(String idExercisePhrase) {
		this.idExercisePhrase = idExercisePhrase;
	}

	public String getidPhrase() {
		return idPhrase;
	}

	public void setidPhrase(String idPhrase) {
		this.idPhrase = idPhrase;
	}

	public String getidExercise() {
		return idExercise;
	}

	public void setidExercise(String idExercise) {
		this.idExercise = idExercise;
	}
}
