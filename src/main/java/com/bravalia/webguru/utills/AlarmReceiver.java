/*
 * Turns one broadcast into at most one notification. The "alarmtype" extra selects a SQL query
 * that draws a random word for the current lesson, a failed word or a starred word. Any other type
 * skips the database and shows a fixed reminder. When a word is found, a second query reads its
 * text and meaning, and notify then posts them with an intent that carries the word's id to the
 * screen for that kind of word.
 */
package com.bravalia.webguru.utills;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obtera.arabic.FailedWordActivity;
import com.obtera.arabic.LessonWordActivity;
import com.obtera.arabic.MyWordActivity;

/**
 * Receives the daily alarms (extra "alarmtype": currentlesson, failedword, myword, nowork) and
 * shows the user a word of that kind, or a reminder, as a notification that opens its screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Every notification from this receiver uses this one channel, which notify registers on API
	 * 26 and later.
	 */
	private static final String CHANNEL_ID = "alerts";

	@Override
	public void onReceive(Context context, Intent intent) {
		String alarmtype = intent.getStringExtra("alarmtype");
		// A broadcast with no type does nothing, and it does not touch the database.
		if (alarmtype == null) {
			return;
		}
		ApplicationConstant app = (ApplicationConstant) context.getApplicationContext();
		// The receiver can run with no screen open, so this makes sure the shared helper exists
		// before myDbHelper is used below.
		app.ReadyApplicationDatabase(context.getApplicationContext());
		// The lesson the user last chose, read from preferences; lesson "1" is used when nothing
		// has been saved.
		String lessonid = context.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE).getString("Lessonid", "1");
		String sql;
		String[] args = null;
		Intent open;
		String title;
		if (alarmtype.equals("currentlesson")) {
			// ORDER BY RANDOM() LIMIT 1 picks one word at random each time, so repeated alarms can
			// show different words.
			sql = "Select _id,idWord from Word where idLesson=? order by RANDOM() limit 1";
			args = new String[] { lessonid };
			open = new Intent(context, LessonWordActivity.class).putExtra("currentlesson", "alarm");
			title = "A word of your current lesson";
		} else if (alarmtype.equals("failedword")) {
			// The join starts from UserWord, so only words the user has marked failed can be
			// picked, and this query and the next take no arguments, which is why args stays null.
			sql = "select word._id,word.idWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by RANDOM() limit 1";
			open = new Intent(context, FailedWordActivity.class).putExtra("failedword", "alarm");
			title = "A word you failed";
		} else if (alarmtype.equals("myword")) {
			sql = "select word._id,word.idWord from Word left join UserWord on Word.idWord=UserWord.idWord where UserWord.isMyWord='Y' order by RANDOM() limit 1";
			open = new Intent(context, MyWordActivity.class).putExtra("myword", "alarm");
			title = "One of my words";
		} else {
			// "nowork" and every unknown type land here: they post notification 4, which opens the
			// lesson screen with no wordid, and they return before any query.
			notify(context, 4, new Intent(context, LessonWordActivity.class), "Time to learn",
					"Open your current lesson and learn its words.");
			return;
		}
		Cursor cursor = app.myDbHelper.MyDB().rawQuery(sql, args);
		try {
			// When no word matches, for example when no word is starred, no notification is
			// posted, and the finally block still closes the cursor.
			if (!cursor.moveToFirst()) {
				return;
			}
			// Only idWord is used; the second query looks the word up again by that id.
			String idWord = cursor.getString(cursor.getColumnIndex("idWord"));
			Cursor word = app.myDbHelper.MyDB().rawQuery("Select WordText,MeaningText from Word where idWord=?",
					new String[] { idWord });
			String text = "";
			if (word.moveToFirst()) {
				// Both parts are trimmed and joined with " : ", so a word "X" meaning " Y " gives
				// "X : Y". If the lookup finds no row, the text stays empty but the notification
				// is still posted.
				text = word.getString(0).trim() + " : " + word.getString(1).trim();
			}
			word.close();
			// The target screen reads this extra to know which word to show.
			open.putExtra("wordid", idWord);
			// Each kind has its own id (current lesson 1, failed 2, my word 3, and 4 for the
			// reminder above), so a new alarm of a kind replaces that kind's earlier notification
			// and leaves the others.
			notify(context, alarmtype.equals("currentlesson") ? 1 : alarmtype.equals("failedword") ? 2 : 3, open, title, text);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Registers the channel, wraps the intent and posts the notification under id. The same id is
	 * also the PendingIntent request code, so the four kinds never share an intent.
	 */
	private void notify(Context context, int id, Intent open, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists leaves it in place, so calling this on every
			// notification is harmless.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Alerts", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// A receiver has no activity task, so starting one needs NEW_TASK, and CLEAR_TOP brings
		// back an existing copy of the screen rather than stacking another one.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
		// request code, so a tap always opens the word just shown.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
