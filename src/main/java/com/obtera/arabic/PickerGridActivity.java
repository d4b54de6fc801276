/*
 * Shows the lesson grid for a level and opens a tapped lesson once it exists in the local
 * database; otherwise it asks whether to sync that lesson or all of them. On creation it first
 * recomputes each lesson's completion. Four percentage methods compare correct answers against
 * question counts per exercise type, and totallessoncomplete writes the outcome into UserLesson.
 * setDefaultAlarm schedules up to four daily reminders, each guarded by a preference flag and, for
 * three of them, by a random word query returning a result. It must set Constants.alarmtype before
 * each setAlarm call, because setAlarm picks the extra and the manager from that shared static.
 */
package com.obtera.arabic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.bravalia.webguru.adapters.GridAdapters;
import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.utills.AlarmReceiver;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.UIAlerts;
import com.obtera.arabic.Interface.OnEventInterface;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Activity hosting the lesson grid; picklesson receives a tapped view whose tag holds the lesson
 * id.
 */
public class PickerGridActivity extends BaseActivity implements OnEventInterface {

	/**
	 * Application object cast to ApplicationConstant; its myDbHelper supplies the database every
	 * query here runs against.
	 */
	ApplicationConstant app;
	int xmlresult;
	private BufferedReader br = null;
	JSONArray mylessons = null;
	JSONArray mylessons1 = null;
	JSONArray help = null;
	JSONArray verses = null;
	private ArrayList<ExerciseSyncData> myList = new ArrayList<ExerciseSyncData>();
	Cursor cursor;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPref;
	/**
	 * Four handles to the same system alarm service, one per reminder slot in setAlarm.
	 */
	AlarmManager alarmManager1;
	AlarmManager alarmManager2;
	AlarmManager alarmManager3;
	AlarmManager alarmManager4;
	/**
	 * Id of the most recently tapped lesson; the sync dialog's listener reads this field when
	 * clicked, not when the dialog was built.
	 */
	String lessonid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picker_grid);
		app = (ApplicationConstant) getApplication();
		// The database is made ready here, before totallessoncomplete runs its queries.
		app.ReadyApplicationDatabase(getApplicationContext());

		alarmManager1 = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager2 = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager3 = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager4 = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);

		sharedPref = getSharedPreferences("MyPreffile", PickerGridActivity.MODE_PRIVATE);
		editor = sharedPref.edit();

		// Runs before the adapter is created, so UserLesson already holds this launch's completion
		// results when the grid is built.
		totallessoncomplete();

		// The level number arrives as an int extra named levelno and is kept in the static
		// Constants field.
		Constants.levelno = getIntent().getExtras().getInt("levelno");

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new GridAdapters(PickerGridActivity.this, app));

	}

	public void picklesson(View v) {

		System.out.println("===>levelno" + v.getTag().toString());
		editor = sharedPref.edit();
		// The view tag is the lesson id, kept in the field so the dialog below can use it.
		lessonid = v.getTag().toString();

		// Only a lesson already present in the local Lesson table can be opened; otherwise the
		// user is offered a sync.
		if (fetchlesson(v.getTag().toString())) {
			Constants.lessonid = v.getTag().toString();
			// Saved both in Constants and in preferences under Lessonid; getrandwordid later reads
			// Constants.lessonid.
			editor.putString("Lessonid", Constants.lessonid);
			editor.commit();
			Intent connectIntent = new Intent(PickerGridActivity.this,
					LessonWordActivity.class);
			startActivity(connectIntent);
			overridePendingTransition(R.anim.slideinfromleft,
					R.anim.slideouttoright);
			// Finishing removes the grid from the back stack, so leaving the lesson screen does
			// not come back here.
			PickerGridActivity.this.finish();
		} else {

			// lesson not on the device yet: offer to sync just this lesson or all of them
			UIAlerts.showAlertWithOption(
					PickerGridActivity.this,
					"Sync all lessons or Lesson " + lessonid + " only ?",
					"Lesson " + lessonid, "All",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Syncs only the tapped lesson, using the field value at click time.
							syncAllLessonData(lessonid);
							dialog.cancel();

						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							syncAllData();
							dialog.cancel();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
		}

	}

	@Override
	public boolean fetchlesson(String lessonid) {
		// The id is concatenated into the SQL, so it must be a numeric string; true means at least
		// one matching Lesson row.
		String sql = "select _id from Lesson where idLesson=" + lessonid;
		Cursor lcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (lcursor.getCount() > 0) {
			lcursor.close();
			return true;
		} else {
			lcursor.close();
			return false;
		}
	}

	@Override
	public void setDefaultAlarm() {

		// Each of the four blocks below follows one pattern: it acts only when its chkN_off
		// preference reads No (a missing key reads as checked and is skipped), targets today at a
		// fixed hour, and moves one day ahead if that moment is not after now. Example: at 09:30
		// the 08:00 slot becomes tomorrow 08:00, while at 07:00 it stays today.
		int hourOfDay = 8;
		int minute = 0;

		// The current lesson reminder needs at least one word in the lesson held by
		// Constants.lessonid; it fires at 08:00 with request code 1.
		if (!getrandwordid().equals("")) {
			if (sharedPref.getString("chk1_off", "checked").equals("No")) {

				// set current lesson alarm
				Constants.alarmtype = "currentlesson";

				Calendar current = Calendar.getInstance();

				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE), hourOfDay, minute, 0);
				// Calendar is lenient, so DATE + 1 on the last day of a month rolls into the next
				// month.
				if (cal.compareTo(current) <= 0) {
					// Today Set time passed, count to tomorrow
					cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DATE) + 1, hourOfDay, minute, 0);
					setAlarm(cal, 1);
				} else {
					setAlarm(cal, 1);
				}

				// Stored as hour:minute without padding, so this slot is recorded as 8:0.
				editor.putString("alarmtime1", hourOfDay + ":" + minute);
				editor.putString("chk1_off", "No");
				editor.commit();
			}
		}
		// The failed word reminder needs at least one UserWord row flagged isFailed; it fires at
		// 12:00 with request code 2.
		if (!fetchFailedWordrandom().equals("")) {
			if (sharedPref.getString("chk2_off", "checked").equals("No")) {
				// set failed word alarm
				Constants.alarmtype = "failedword";

				hourOfDay = 12;
				minute = 0;
				Calendar current = Calendar.getInstance();

				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE), hourOfDay, minute, 0);
				if (cal.compareTo(current) <= 0) {
					// Today Set time passed, count to tomorrow
					cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DATE) + 1, hourOfDay, minute, 0);
					setAlarm(cal, 2);
				} else {
					setAlarm(cal, 2);
				}

				editor.putString("alarmtime2", hourOfDay + ":" + minute);
				editor.putString("chk2_off", "No");
				editor.commit();
			}
		}
		// The my word reminder needs at least one word flagged isMyWord; it fires at 16:00 with
		// request code 3.
		if (!fetchmyWordrandom().equals("")) {
			if (sharedPref.getString("chk3_off", "checked").equals("No")) {
				// set my word alarm

				Constants.alarmtype = "myword";

				hourOfDay = 16;
				minute = 0;
				Calendar current = Calendar.getInstance();

				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE), hourOfDay, minute, 0);
				if (cal.compareTo(current) <= 0) {
					// Today Set time passed, count to tomorrow
					cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DATE) + 1, hourOfDay, minute, 0);
					setAlarm(cal, 3);
				} else {
					setAlarm(cal, 3);
				}
				editor.putString("alarmtime3", hourOfDay + ":" + minute);
				editor.putString("chk3_off", "No");
				editor.commit();
				
			}
		}
		// The no work reminder has no word condition; it fires at 10:00 with request code 4.
		if (sharedPref.getString("chk4_off", "checked").equals("No")) {
			// set no work alarm
			Constants.alarmtype = "nowork";

			hourOfDay = 10;
			minute = 0;
			Calendar current = Calendar.getInstance();

			Calendar cal = Calendar.getInstance();
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE), hourOfDay, minute, 0);
			if (cal.compareTo(current) <= 0) {
				// Today Set time passed, count to tomorrow
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE) + 1, hourOfDay, minute, 0);
				setAlarm(cal, 4);
			} else {
				setAlarm(cal, 4);
			}
			editor.putString("alarmtime4", hourOfDay + ":" + minute);
			editor.putString("chk4_off", "No");
			editor.commit();
		}

	}

	/**
	 * Schedules a daily RTC_WAKEUP broadcast to AlarmReceiver, starting at targetCal, with an
	 * alarmtype extra copied from Constants.alarmtype; any other alarmtype value schedules
	 * nothing. The request code keeps the four slots apart, because PendingIntent matching ignores
	 * extras, and scheduling again with the same code replaces that slot's earlier alarm. With
	 * flags 0 an existing PendingIntent is reused with its first extras, which matches here
	 * because setDefaultAlarm always pairs each code with one type.
	 */
	public void setAlarm(Calendar targetCal, int REQUEST_CODE) {

		Intent intent = new Intent(PickerGridActivity.this, AlarmReceiver.class);

		if (Constants.alarmtype.equals("currentlesson")) {
			intent.putExtra("alarmtype", "currentlesson");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = AlarmManager.INTERVAL_DAY;
			alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
			Toast.makeText(PickerGridActivity.this, "alram is set for current lesson",
					Toast.LENGTH_SHORT).show();
		} else if (Constants.alarmtype.equals("failedword")) {
			intent.putExtra("alarmtype", "failedword");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = AlarmManager.INTERVAL_DAY;
			alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
			Toast.makeText(PickerGridActivity.this, "alram is set for failed word",
					Toast.LENGTH_SHORT).show();
		} else if (Constants.alarmtype.equals("myword")) {
			intent.putExtra("alarmtype", "myword");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = AlarmManager.INTERVAL_DAY;
			alarmManager3.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
			Toast.makeText(PickerGridActivity.this, "alram is set for my word",
					Toast.LENGTH_SHORT).show();
		} else if (Constants.alarmtype.equals("nowork")) {
			// Unlike the other three types, this one shows no toast.
			intent.putExtra("alarmtype", "nowork");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = AlarmManager.INTERVAL_DAY;
			alarmManager4.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
		}

	}

	/**
	 * Returns the idWord of one random word marked isMyWord='Y' in UserWord, or an empty string
	 * when none exists; the WHERE on UserWord drops unmatched rows from the left join.
	 */
	public String fetchmyWordrandom() {
		String sql = "select word._id,word.idWord from Word left join UserWord on Word.idWord=UserWord.idWord where UserWord.isMyWord='Y' order by RANDOM() limit 1";
		Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (crand.getCount() > 0) {
			crand.moveToFirst();

			String result = crand.getString(crand.getColumnIndex("idWord"));
			crand.close();

			return result;
		} else {
			crand.close();
			return "";
		}

	}

	/**
	 * Starts from UserWord rows flagged isFailed='Y' and returns Word's idWord for a random one,
	 * or an empty string when no flagged row exists.
	 */
	public String fetchFailedWordrandom() {
		String sql = "select word._id,word.idWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by RANDOM() limit 1";
		Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (crand.getCount() > 0) {
			crand.moveToFirst();

			String result = crand.getString(crand.getColumnIndex("idWord"));
			crand.close();

			return result;
		} else {
			crand.close();
			return "";
		}

	}

	/**
	 * Picks a random word of the lesson in Constants.lessonid, which must be set and numeric since
	 * it is concatenated into the SQL; returns an empty string for an empty lesson.
	 */
	public String getrandwordid() {
		String sql = "Select _id,idWord from Word where idLesson="
				+ Constants.lessonid + " order by RANDOM() limit 1";
		Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (crand.getCount() > 0) {
			crand.moveToFirst();

			String result = crand.getString(crand.getColumnIndex("idWord"));
			crand.close();

			return result;

		} else {
			crand.close();
			return "";
		}

	}

	// marks a lesson completed once every exercise type is at least 70% learned
	public void totallessoncomplete() {

		// Lessons are walked in ascending id order; the nested checks stop at the first type under
		// 70, so later percentages are not computed for that lesson.
		String sql = "Select _id,idLesson from Lesson order by idLesson asc";
		Cursor cll = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (cll.getCount() > 0) {
			while (cll.moveToNext()) {

				String lessonid = cll.getString(cll.getColumnIndex("idLesson"));
				// Example: 72, 80, 70 and 69 percent for the four types fail at the verse check
				// and take the branch that only inserts N.
				if (percentsinglewordlearned(lessonid) >= 70) {
					if (percentdoublewordlearned(lessonid) >= 70) {
						if (percentphraselearned(lessonid) >= 70) {
							if (percentverselearned(lessonid) >= 70) {

								Cursor cl = app.myDbHelper
										.MyDB()
										.rawQuery(
												"select _id from UserLesson where idLesson="
														+ lessonid, null);
								System.out.println("===>" + cl.getCount());
								// A passing lesson gets its UserLesson row set to isCompleted Y,
								// inserted if missing or updated if present.
								if (cl.getCount() == 0) {
									ContentValues lcontentv = new ContentValues();
									lcontentv.put("idLesson", lessonid);
									lcontentv.put("isCompleted", "Y");

									app.myDbHelper.MyDB().insert("UserLesson",
											null, lcontentv);
								} else {

									ContentValues lcontentv = new ContentValues();
									lcontentv.put("isCompleted", "Y");

									long updated = app.myDbHelper.MyDB()
											.update("UserLesson", lcontentv,
													"idLesson=" + lessonid,
													null);

								}
								cl.close();
							} else { // verse 70%

								Cursor cl = app.myDbHelper
										.MyDB()
										.rawQuery(
												"select _id from UserLesson where idLesson="
														+ lessonid, null);
								System.out.println("===>" + cl.getCount());
								// A failing lesson only gets a new N row when none exists; an
								// existing row, including one already marked Y, is left unchanged,
								// so completion is never revoked here.
								if (cl.getCount() == 0) {
									ContentValues lcontentv = new ContentValues();
									lcontentv.put("idLesson", lessonid);
									lcontentv.put("isCompleted", "N");

									app.myDbHelper.MyDB().insert("UserLesson",
											null, lcontentv);
								}
								cl.close();

							}
						} else { // phrase 70%

							Cursor cl = app.myDbHelper
									.MyDB()
									.rawQuery(
											"select _id from UserLesson where idLesson="
													+ lessonid, null);
							System.out.println("===>" + cl.getCount());
							if (cl.getCount() == 0) {
								ContentValues lcontentv = new ContentValues();
								lcontentv.put("idLesson", lessonid);
								lcontentv.put("isCompleted", "N");

								app.myDbHelper.MyDB().insert("UserLesson",
										null, lcontentv);
							}
							cl.close();
						}
					} else { // double word 70%

						Cursor cl = app.myDbHelper
								.MyDB()
								.rawQuery(
										"select _id from UserLesson where idLesson="
												+ lessonid, null);
						System.out.println("===>" + cl.getCount());
						if (cl.getCount() == 0) {
							ContentValues lcontentv = new ContentValues();
							lcontentv.put("idLesson", lessonid);
							lcontentv.put("isCompleted", "N");

							app.myDbHelper.MyDB().insert("UserLesson", null,
									lcontentv);
						}
						cl.close();
					}
				} else { // single word 70%

					Cursor cl = app.myDbHelper
							.MyDB()
							.rawQuery(
									"select _id from UserLesson where idLesson="
											+ lessonid, null);
					System.out.println("===>" + cl.getCount());
					if (cl.getCount() == 0) {
						ContentValues lcontentv = new ContentValues();
						lcontentv.put("idLesson", lessonid);
						lcontentv.put("isCompleted", "N");

						app.myDbHelper.MyDB().insert("UserLesson", null,
								lcontentv);
					}
					cl.close();
				}

			}

		}

		cll.close();
	}

	public int percentsinglewordlearned(String lessonid) {
		int totqueslearn = 0;
		// Sums TotalQuestionsPassed, stored as text and parsed, over UserExercise rows of the
		// lesson's Type 1 exercises. The denominator is the lesson's Word count, so 14 passed over
		// 20 words gives 70, and sums above the word count give more than 100.
		String sql = "select _id,TotalQuestionsPassed from UserExercise where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=1)";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (cwl != null && cwl.getCount() > 0) {
			while (cwl.moveToNext()) {
				totqueslearn += Integer.parseInt(cwl.getString(cwl
						.getColumnIndex("TotalQuestionsPassed")));
			}
		}
		String sql1 = "Select _id from Word where idLesson=" + lessonid;
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();

		System.out.println("===>" + totques + "===>" + totqueslearn);
		// Float division: with zero words, 0/0 is NaN and rounds to 0, while a positive sum over
		// zero is Infinity and rounds to Integer.MAX_VALUE.
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		System.out.println("====>" + percerlp);
		if (cwl != null) {
			cwl.close();
		}

		cwlp.close();

		return percerlp;

	}

	public int percentdoublewordlearned(String lessonid) {
		int totqueslearn = 0;
		// Counts correct DoubleExerciseAnswer rows against ExerciseDoubleWord rows for the
		// lesson's Type 2 exercises; 7 correct of 10 gives 70.
		String sql = "select _id from DoubleExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=2) and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();

		}

		String sql1 = "Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=2)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();

		System.out.println("===>" + totques + "===>" + totqueslearn);
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwl.close();
		cwlp.close();
		return percerlp;

	}

	public int percentphraselearned(String lessonid) {
		int totqueslearn = 0;
		// Same calculation for Type 3: correct PhraseExerciseAnswer rows over ExercisePhrase rows.
		String sql = "select _id from PhraseExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=3) and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (cwl.getCount() > 0) {
			totqueslearn = cwl.getCount();
		}

		String sql1 = "Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=3)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();

		System.out.println("===>" + totques + "===>" + totqueslearn);
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwl.close();
		cwlp.close();
		return percerlp;

	}

	public int percentverselearned(String lessonid) {
		int totqueslearn = 0;
		// Type 4 reads answers from tmp_verseExerciseanswer, whose flag column is is_correct
		// rather than isCorrect, and divides by ExerciseVerse rows.
		String sql = "select _id from tmp_verseExerciseanswer where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=4) and is_correct='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		if (cwl.getCount() > 0) {
			totqueslearn = cwl.getCount();
		}

		String sql1 = "Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="
				+ lessonid + " and Type=4)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();

		System.out.println("===>" + totques + "===>" + totqueslearn);
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		// Rounding is half up: 2 correct of 3 gives 66.67, returned as 67.
		int percerlp = Math.round(percerlp1);
		cwl.close();
		cwlp.close();
		return percerlp;

	}

	@Override
	public void onEventListener() {

		// Called through OnEventInterface; the event stops the background data download tasks.
		stopAllDataDownloadBackgroundTask();

	}

}
