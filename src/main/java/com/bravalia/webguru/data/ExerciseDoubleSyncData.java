/*
 * Carries one link between an exercise and a pair of words as four string ids, set one by one
 * through setters and read back through getters whose names keep the fields' lowercase "id".
 */
package com.bravalia.webguru.data;

/**
 * One ExerciseDoubleWord row from the sync response.
 */
public class ExerciseDoubleSyncData {

	private String idExerciseDoubleWord;
	private String idExercise;
	/**
	 * The ExerciseDoubleWord table that DataBaseHelper creates declares idWord1 and idWord2
	 * INTEGER, while they are held here as strings.
	 */
	private String idWord1;
	private String idWord2;

	public String getidExerciseDoubleWord() {
		return idExerciseDoubleWord;
	}

	public void setidExerciseDoubleWord(String idExerciseDoubleWord) {
		this.idExerciseDoubleWord = idExerciseDoubleWord;
	}

	public String getidExercise() {
		return idExercise;
	}

	public void setidExercise(String idExercise) {
		this.idExercise = idExercise;
	}

	public String getidWord1() {
		return idWord1;
	}

	public void setidWord1(String idWord1) {
		this.idWord1 = idWord1;
	}

	public String getidWord2() {
		return idWord2;
	}

	public void setidWord2(String idWord2) {
		this.idWord2 = idWord2;
	}
}
