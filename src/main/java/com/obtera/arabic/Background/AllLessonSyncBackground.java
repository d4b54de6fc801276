/*
 * Fetches lessons, help pages and verses as JSON and writes them into the Lesson, Help and Verse
 * tables within one transaction, reporting the outcome through the hosting BaseActivity. The
 * request map sets the mode. With no map the call is a GET and Lesson and Help are fully replaced;
 * with a map it is a POST and only the received lessons are replaced one by one. doInBackground
 * returns the raw JSON after a commit or null on any failure, and onPostExecute turns that into a
 * final progress of 100 with a success toast, or -1.
 */
package com.obtera.arabic.Background;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.ServiceHandle;
import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.Interface.OnProgressUpdateInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fetched JSON string is the success result; Integer values carry download progress.
 */
public class AllLessonSyncBackground extends AsyncTask<String, Integer, String> {
    private ArrayList<ExerciseSyncData> myList = new ArrayList<>();
    private final Context context;
    private ServiceHandle serviceHandler;
    String url;
    HashMap<String, String> map;
    private String lessonIdToDownload = "-1";
    InputStream ist = null;
    ArrayList<ExerciseSyncData> aldata = null;
    private JSONArray mylessons = null;
    JSONArray help = null, verses = null;
    /**
     * Id of the last lesson written, sent with every progress update, so the final -1 or 100
     * carries it. Example: lessons 4 then 7 leave "7".
     */
    private String lastLessonId = "-1";
    ApplicationConstant app;

    /**
     * Like the data task, this requires context to be a BaseActivity and readies the application
     * database before any task method runs.
     */
    public AllLessonSyncBackground(String url, HashMap<String, String> map,
                                   Context context) {
        this.context = context;
        this.url = url;
        this.map = map;
        if (map != null)
            lessonIdToDownload = map.get("lessonid");
        app = (ApplicationConstant) ((BaseActivity) context).getApplication();
        app.ReadyApplicationDatabase(((BaseActivity) context).getApplicationContext());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        System.out.println("ProgressBar Value" + values[0]);
        ((BaseActivity) context).updateProgressBar(values[0], url,
                lastLessonId);
    }

    /**
     * Only closes the service connection; unlike the data task, it shows no toast and does not
     * reset the alarm.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (serviceHandler != null) {
            try {
                serviceHandler.closeConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on a worker thread; the service callback forwards download progress through
     * publishProgress.
     */
    @Override
    protected String doInBackground(String... arg0) {
        System.out.println("AllLesson Thread Started");
        // Kept in a field so onCancelled can close its connection.
        serviceHandler = new ServiceHandle();
        String jsonStr;
        // A null map selects GET for the full sync; a map is sent with POST.
        if (map == null)
            jsonStr = serviceHandler.makeServiceCall(url, map,
                    new OnProgressUpdateInterface() {
                        public void setUpdate(int progressValue) {
                            publishProgress(progressValue);
                        }
                    }, ServiceHandle.GET);
        else
            jsonStr = serviceHandler.makeServiceCall(url, map,
                    new OnProgressUpdateInterface() {
                        public void setUpdate(int progressValue) {
                            publishProgress(progressValue);
                        }
                    }, ServiceHandle.POST);
        // The transaction starts only after a non-null response, and the finally block always ends
        // it, so returning from inside the try still runs endTransaction.
        if (!isCancelled() && jsonStr != null) {
            app.myDbHelper.MyDB().beginTransaction();
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // getJSONArray makes mylessons and verses required: a missing array throws and
                // rolls back everything. Help is read with optJSONArray and may be absent.
                mylessons = jsonObj.getJSONArray("mylessons");
                if (mylessons.length() > 0) {
                    if (app != null) {
                        // A full sync wipes Lesson once before the loop; a lesson sync instead
                        // deletes each received id just before reinserting it.
                        if (map == null)
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from Lesson");
                        for (int i = 0; i < mylessons.length(); i++) {
                            JSONObject c = mylessons.getJSONObject(i);
                            lastLessonId = c.getString("idLesson");
                            if (map != null) {
                                app.myDbHelper
                                        .MyDB()
                                        .execSQL(
                                                "Delete from Lesson where idLesson=?",
                                                new Object[]{lastLessonId});
                            }
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idLesson",
                                    c.getString("idLesson"));
                            // getString throws on a missing field, and the whole sync is rolled
                            // back.
                            contentValues.put("Title", c.getString("Title"));
                            contentValues.put("Sequence",
                                    c.getString("Sequence"));
                            contentValues.put("IsEnabled",
                                    c.getString("IsEnabled"));
                            contentValues.put("updatetime",
                                    c.getString("updatetime"));
                            contentValues.put("grammer",
                                    c.getString("grammer"));
                            contentValues.put("youtubelink",
                                    c.getString("youtubelink"));
                            // Unlike insertOrThrow, insert returns -1 on a failed row instead of
                            // throwing, so such a row does not roll the transaction back; only
                            // JSON errors do.
                            app.myDbHelper.MyDB().insert("Lesson", null,
                                    contentValues);
                        }
                    }
                }
                // Help is refreshed only in a full sync.
                if (map == null) {
                    help = jsonObj.optJSONArray("help");
                    if (help != null && help.length() > 0) {
                        if (app != null) {
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from Help");
                            for (int i = 0; i < help.length(); i++) {
                                JSONObject c = help.getJSONObject(i);
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("idHelp",
                                        c.getString("idHelp"));
                                contentValues.put("Title", c.getString("Title"));
                                contentValues.put("RichText",
                                        c.getString("RichText"));
                                contentValues.put("Image", c.getString("Image"));
                                app.myDbHelper.MyDB().insert("Help", null,
                                        contentValues);
                            }
                        }
                    }
                }
                // In both modes, a non-empty verses array replaces the whole Verse table.
                verses = jsonObj.getJSONArray("verses");
                if (verses.length() > 0) {
                    if (app != null) {
                        app.myDbHelper.MyDB().execSQL("Delete from Verse");
                        for (int i = 0; i < verses.length(); i++) {
                            JSONObject c = verses.getJSONObject(i);

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idVerse",
                                    c.getString("idVerse"));
                            contentValues.put("VerseText",
                                    c.getString("VerseText"));
                            // The JSON keys vMeaningText and vidMeaningLang fill the MeaningText
                            // and idMeaningLang columns.
                            contentValues.put("MeaningText",
                                    c.getString("vMeaningText"));
                            contentValues.put("idVerseLang",
                                    c.getString("idVerseLang"));
                            contentValues.put("idMeaningLang",
                                    c.getString("vidMeaningLang"));
                            contentValues.put("verseHint",
                                    c.getString("verseHint"));
                            app.myDbHelper.MyDB().insert("Verse", null,
                                    contentValues);
                        }
                    }
                }
                // Reached only when all required arrays parsed, so the finally block commits the
                // writes.
                app.myDbHelper.MyDB().setTransactionSuccessful();
                return jsonStr;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                app.myDbHelper.MyDB().endTransaction();
            }
        }
        // Cancellation, a null response and any caught exception all end here.
        return null;
    }

    /**
     * On success it resets the default alarm and shows the toast; runOnUiThread runs the block at
     * once, since this method already runs on the UI thread.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result means the fetch, the JSON parsing or a write failed.
        if (!this.isCancelled() && result == null)
            onProgressUpdate(-1);
        else if (!this.isCancelled()) {
            onProgressUpdate(100);
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) context).setDefaultAlarm();
                    Toast.makeText(context.getApplicationContext(),
                            "Sync Completed Successfully!", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    }
}
