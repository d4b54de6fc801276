/*
 * Carries one exercise's id, the id of its lesson and its type, all as strings set and read
 * through plain accessors.
 */
package com.bravalia.webguru.data;

/**
 * One Exercise row from the sync response.
 */
public class ExerciseSyncData {

	private String idExercise;
	private String idLesson;
	/**
	 * The Exercise table keeps this value in an INTEGER column named Type.
	 */
	private String type;

	public String getIdExercise() {
		return idExercise;
	}

	public void setIdExercise(String idExercise) {
		this.idExercise = idExercise;
	}

	public String getIdLesson() {
		return idLesson;
	}

	public void setIdLesson(String idLesson) {
		this.idLesson = idLesson;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
