/*
 * Downloads the exercise and vocabulary payload as XML by POST, parses it with
 * DataSyncParsingClass, and rewrites the local SQLite tables in one transaction, reporting
 * progress to the hosting BaseActivity. The task follows AsyncTask order: onPreExecute shows the
 * progress dialog, doInBackground fetches and calls bindDataToListing, and onPostExecute reads the
 * xmlresult field set during binding to choose between failure (progress -1) and success (progress
 * 100). On success for the two known sync URLs it starts an AllLessonSyncBackground so lessons,
 * help and verses are synced next. A lessonid entry in the request map narrows several deletes to
 * one lesson; without it those tables are wiped and refilled.
 */
package com.obtera.arabic.Background;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bravalia.webguru.SaxParserEngine.DataSyncParsingClass;
import com.bravalia.webguru.data.ExerciseDoubleSyncData;
import com.bravalia.webguru.data.ExercisePhraseSyncData;
import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.data.ExerciseVerseSyncData;
import com.bravalia.webguru.data.LanguageSyncData;
import com.bravalia.webguru.data.PhraseSyncData;
import com.bravalia.webguru.data.WordSyncData;
import com.bravalia.webguru.data.WordVerseSyncData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.ServiceHandle;
import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.Interface.OnProgressUpdateInterface;
import com.obtera.arabic.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The String parameters are not read; Integer carries download progress; the list result goes to
 * onPostExecute, which decides the outcome on xmlresult rather than on the list.
 */
public class AllDataSyncBackground extends AsyncTask<String, Integer, ArrayList<ExerciseSyncData>> {
    private final Context context;
    private ServiceHandle serviceHandler;
    /**
     * The value "-1" marks a full sync, in which whole tables are cleared; any other value is the
     * lesson id whose Exercise, Word and child exercise rows are replaced.
     */
    private String lessonIdToDownload = "-1";
    /**
     * Handed back by bindDataToListing as its success result; nothing in this class adds to it.
     */
    private ArrayList<ExerciseSyncData> myList = new ArrayList<>();
    InputStream ist = null;
    ArrayList<ExerciseSyncData> aldata = null;
    /**
     * Collects the binding result in doInBackground and is what the task returns; it stays empty
     * when binding yields null.
     */
    ArrayList<ExerciseSyncData> copyaldata = new ArrayList<ExerciseSyncData>();
    String url;
    HashMap<String, String> map;
    DataSyncParsingClass datasyncPC = null;

    /**
     * Server result code parsed from the response. It stays 0 on no connection and is forced to 0
     * by any exception during binding, and onPostExecute reads 0 as failure.
     */
    public int xmlresult;
    /**
     * Set to true as soon as binding begins; this class never resets it.
     */
    public boolean dataBaseOperationHasStarted = false;
    public boolean isDataFound = false;
    /**
     * Set by code outside this class; when true, onPostExecute skips the success update and the
     * chained lesson sync.
     */
    public boolean taskCancelled = false;
    /**
     * The follow-up lesson sync started by onPostExecute, kept so onCancelled can cancel it as
     * well.
     */
    private AllLessonSyncBackground allLessonTask;
    ApplicationConstant app;

    /**
     * Casts context to BaseActivity, so callers must pass that activity. The constructor also
     * prepares the application database before any task method uses it. A null map, or one without
     * lessonid, leaves the task in full-sync mode.
     */
    public AllDataSyncBackground(String url, HashMap<String, String> map,
                                 Context context) {
        this.context = context;
        this.url = url;
        this.map = map;
        if (map != null && map.get("lessonid") != null)
            lessonIdToDownload = map.get("lessonid");
        app = (ApplicationConstant) ((BaseActivity) context).getApplication();
        app.ReadyApplicationDatabase(((BaseActivity) context).getApplicationContext());
    }

    /**
     * Runs on the UI thread for each publishProgress call, and onPostExecute also calls it
     * directly with -1 or 100 as the final state.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        System.out.println("ProgressBar Value" + values[0]);
        ((BaseActivity) context).updateProgressBar(values[0], url, "");
    }

    /**
     * AsyncTask runs this on the UI thread instead of onPostExecute once the task is cancelled. It
     * restores the default alarm, closes the service connection if a fetch was started, and
     * cancels the chained lesson sync if one exists.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) context).setDefaultAlarm();
                Toast.makeText(context.getApplicationContext(), "Cancelled!", Toast.LENGTH_LONG).show();
            }
        });
        if (serviceHandler != null) {
            try {
                serviceHandler.closeConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (allLessonTask != null)
                allLessonTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog with a maximum of 100, which matches the final 100 that
     * onPostExecute sends on success.
     */
    @Override
    protected void onPreExecute() {
        ((BaseActivity) context).showLoadingWithProgressBar(
                R.string.loading, 100);
    }

    /**
     * Runs on a worker thread. The service callback turns each download progress value into
     * publishProgress, so onProgressUpdate receives it on the UI thread.
     */
    @Override
    protected ArrayList<ExerciseSyncData> doInBackground(String... params) {
        try {
            // Kept in a field so onCancelled can close its connection.
            serviceHandler = new ServiceHandle();
            String result = serviceHandler
                    .makeServiceCall(url, map, new OnProgressUpdateInterface() {
                        public void setUpdate(int progressValue) {
                            publishProgress(progressValue);
                        }
                    }, ServiceHandle.POST);

            boolean result_recvd = true;
            // A response that lacks the text "result" counts as no connection. It is replaced by a
            // built document whose result is 0, so binding still parses but writes nothing and
            // xmlresult stays 0.
            if (!result.contains("result")) {
                ((BaseActivity) context).runOnUiThread(new Thread() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                (BaseActivity) context,
                                "No connection or data not received from server",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                result = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml><result>"
                        + 0
                        + "</result>"
                        + "<message>"
                        + Constants.noConnection + "</message></xml>";
                result_recvd = false;
            }
            Log.e("--parseResultXML", "" + result);
            // A cancellation after the fetch skips all database work, and AsyncTask then calls
            // onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            } else {
                // bindDataToListing returns null on no response or on failure, which makes addAll
                // throw. The catch below absorbs that, and the returned list stays empty.
                aldata = bindDataToListing(result, result_recvd);
                System.out.println("All Data Bind Complete");
                copyaldata.addAll(aldata);
                aldata = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyaldata;
    }

    /**
     * Parses the XML into the DataSyncParsingClass lists and, when the server answered, rewrites
     * every table that received rows inside one transaction. A table is cleared before its inserts
     * only if its parsed list is non-empty, so a section the server leaves out keeps its existing
     * rows. Returns myList after a commit, and null otherwise.
     */
    private ArrayList<ExerciseSyncData> bindDataToListing(String istr,
                                                          boolean server_response) {
        dataBaseOperationHasStarted = true;
        System.out.println("!-- Inside bindingDataToListing");
        ArrayList<ExerciseSyncData> al = null;
        try {
            SAXParserFactory saxparser = SAXParserFactory.newInstance();
            saxparser.setNamespaceAware(true);
            SAXParser parser = saxparser.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            // External entities in the server response resolve to nothing
            xmlReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            datasyncPC = new DataSyncParsingClass();
            xmlReader.setContentHandler(datasyncPC);
            xmlReader.parse(new InputSource(new StringReader(istr)));
            System.out.println("!-- TRY Inside bindingDataToListing");
            // Without a server answer the parse only consumes the built document: no transaction
            // begins, and xmlresult keeps 0 for a new task.
            if (!server_response) {
                ((BaseActivity) context).runOnUiThread(new Thread() {
                    @Override
                    public void run() {
                        Toast.makeText(((BaseActivity) context),
                                Constants.noConnection, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            } else {
                // Throws when the payload has no result element. The catch below then sets
                // xmlresult to 0.
                xmlresult = Integer.parseInt(datasyncPC.result.get(0));
                // Example: <result>1</result> gives xmlresult 1 and leads to success. A value of 0
                // does not stop the writes below; it only makes onPostExecute report failure.
                isDataFound = true;
                // The transaction begins only after the result code parsed, which is why the
                // finally block checks inTransaction before ending it.
                app.myDbHelper.MyDB().beginTransaction();
                System.out.println("!-- hitshotcatPc.hitshotdata.size(): "
                        + datasyncPC.exercisesyncdata.size());
                System.out.println("!-- hitshotcatPc.hitshotdata.size(): "
                        + datasyncPC.exercisedoublesyncdata.size());
                System.out.println("!-- hitshotcatPc.hitshotdata.size(): "
                        + datasyncPC.exercisephrasesyncdata.size());
                System.out.println("!-- hitshotcatPc.hitshotdata.size(): "
                        + datasyncPC.exerciseverseyncdata.size());
                // Exercise is written first because the lesson-scoped deletes for the three child
                // tables below select idExercise from Exercise. When this block has run, those
                // deletes match the exercise ids just inserted.
                if (datasyncPC.exercisesyncdata.size() > 0) {
                    if (app != null) {
                        // A full sync clears the whole table; a lesson sync deletes only that
                        // lesson's rows, with the id passed as a bound argument.
                        if (lessonIdToDownload
                                .equalsIgnoreCase("-1"))
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from Exercise");
                        else
                            app.myDbHelper
                                    .MyDB()
                                    .execSQL(
                                            "Delete from Exercise where idLesson=?",
                                            new Object[]{lessonIdToDownload});
                        for (ExerciseSyncData datalist : datasyncPC.exercisesyncdata) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idExercise",
                                    datalist.getIdExercise());
                            contentValues.put("idLesson",
                                    datalist.getIdLesson());
                            contentValues.put("Type", datalist.getType());
                            // A row that cannot be written throws, and the whole sync is rolled
                            // back.
                            app.myDbHelper.MyDB().insertOrThrow("Exercise", null,
                                    contentValues);
                        }
                    }
                }
                if (datasyncPC.exercisedoublesyncdata.size() > 0) {
                    if (app != null) {
                        // In a lesson sync only double-word rows that belong to that lesson's Type
                        // 2 exercises are removed. Phrases use Type 3 and verses Type 4 in the
                        // same way below.
                        if (lessonIdToDownload
                                .equalsIgnoreCase("-1"))
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from ExerciseDoubleWord");
                        else
                            app.myDbHelper
                                    .MyDB()
                                    .execSQL(
                                            "Delete from ExerciseDoubleWord where idExercise in(Select idExercise from Exercise where idLesson=?"
                                                    + " and Type=2)",
                                            new Object[]{lessonIdToDownload});
                        for (ExerciseDoubleSyncData datalist : datasyncPC.exercisedoublesyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidExerciseDoubleWord());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idExerciseDoubleWord",
                                    datalist.getidExerciseDoubleWord());
                            contentValues.put("idExercise",
                                    datalist.getidExercise());
                            contentValues.put("idWord1",
                                    datalist.getidWord1());
                            contentValues.put("idWord2",
                                    datalist.getidWord2());
                            app.myDbHelper.MyDB().insertOrThrow("ExerciseDoubleWord",
                                    null, contentValues);
                        }
                    }
                }
                if (datasyncPC.exercisephrasesyncdata.size() > 0) {
                    if (app != null) {
                        if (lessonIdToDownload
                                .equalsIgnoreCase("-1"))
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from ExercisePhrase");
                        else
                            app.myDbHelper
                                    .MyDB()
                                    .execSQL(
                                            "Delete from ExercisePhrase where idExercise in(Select idExercise from Exercise where idLesson=?"
                                                    + " and Type=3)",
                                            new Object[]{lessonIdToDownload});
                        for (ExercisePhraseSyncData datalist : datasyncPC.exercisephrasesyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidPhrase());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idExercisePhrase",
                                    datalist.getidExercisePhrase());
                            contentValues.put("idPhrase",
                                    datalist.getidPhrase());
                            contentValues.put("idExercise",
                                    datalist.getidExercise());
                            app.myDbHelper.MyDB().insertOrThrow("ExercisePhrase",
                                    null, contentValues);
                        }
                    }
                }
                if (datasyncPC.exerciseverseyncdata.size() > 0) {
                    if (app != null) {
                        if (lessonIdToDownload
                                .equalsIgnoreCase("-1"))
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from ExerciseVerse");
                        else
                            app.myDbHelper
                                    .MyDB()
                                    .execSQL(
                                            "Delete from ExerciseVerse where idExercise in(Select idExercise from Exercise where idLesson=?"
                                                    + " and Type=4)",
                                            new Object[]{lessonIdToDownload});
                        for (ExerciseVerseSyncData datalist : datasyncPC.exerciseverseyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidExerciseVerse());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idExerciseVerse",
                                    datalist.getidExerciseVerse());
                            contentValues.put("idExercise",
                                    datalist.getidExercise());
                            contentValues.put("idVerse",
                                    datalist.getidVerse());
                            app.myDbHelper.MyDB().insertOrThrow("ExerciseVerse",
                                    null, contentValues);
                        }
                    }
                }
                // Language, Phrase and WordVerseRef are not scoped by lesson here, so a non-empty
                // list replaces the whole table even in a lesson sync.
                if (datasyncPC.languagesyncdata.size() > 0) {
                    if (app != null) {
                        app.myDbHelper.MyDB().execSQL(
                                "Delete from Language");
                        for (LanguageSyncData datalist : datasyncPC.languagesyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidLanguage());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idLanguage",
                                    datalist.getidLanguage());
                            contentValues.put("LangTitle",
                                    datalist.getLangTitle());
                            contentValues.put("FontName",
                                    datalist.getFontName());
                            contentValues.put("FontDefaultSize",
                                    datalist.getFontDefaultSize());
                            contentValues.put("LanguageDirection",
                                    datalist.getLanguageDirection());
                            app.myDbHelper
                                    .MyDB()
                                    .insertOrThrow("Language", null, contentValues);
                        }
                    }
                }
                if (datasyncPC.phrasesyncdata.size() > 0) {
                    if (app != null) {
                        app.myDbHelper.MyDB()
                                .execSQL("Delete from Phrase");
                        for (PhraseSyncData datalist : datasyncPC.phrasesyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidPhrase());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idPhrase",
                                    datalist.getidPhrase());
                            contentValues.put("Phrasetext",
                                    datalist.getPhrasetext());
                            contentValues.put("MeaningText",
                                    datalist.getMeaningText());
                            contentValues.put("WrongMeaningText",
                                    datalist.getWrongMeaningText());
                            contentValues.put("idPhraseLang",
                                    datalist.getidPhraseLang());
                            contentValues.put("idMeaningLang",
                                    datalist.getidMeaningLang());
                            app.myDbHelper.MyDB().insertOrThrow("Phrase", null,
                                    contentValues);
                        }
                    }
                }
                // Word rows carry idLesson, so like Exercise they are deleted per lesson in a
                // lesson sync.
                if (datasyncPC.wordsyncdata.size() > 0) {
                    if (app != null) {
                        if (lessonIdToDownload
                                .equalsIgnoreCase("-1"))
                            app.myDbHelper.MyDB().execSQL(
                                    "Delete from Word");
                        else
                            app.myDbHelper
                                    .MyDB()
                                    .execSQL(
                                            "Delete from Word where idLesson=?",
                                            new Object[]{lessonIdToDownload});
                        for (WordSyncData datalist : datasyncPC.wordsyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidWord());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idWord", datalist.getidWord());
                            contentValues.put("WordText",
                                    datalist.getWordText());
                            contentValues.put("MeaningText",
                                    datalist.getMeaningText());
                            contentValues.put("idWordLang",
                                    datalist.getidWordLang());
                            contentValues.put("idMeaningLang",
                                    datalist.getidMeaningLang());
                            contentValues.put("idLesson",
                                    datalist.getidLesson());
                            contentValues.put("idExercise",
                                    datalist.getidExercise());
                            app.myDbHelper.MyDB().insertOrThrow("Word", null,
                                    contentValues);
                        }
                    }
                }
                if (datasyncPC.wordversesyncdata.size() > 0) {
                    if (app != null) {
                        app.myDbHelper.MyDB().execSQL(
                                "Delete from WordVerseRef");
                        for (WordVerseSyncData datalist : datasyncPC.wordversesyncdata) {
                            System.out.println("idphrase===>"
                                    + datalist.getidWordVerseRef());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("idWordVerseRef",
                                    datalist.getidWordVerseRef());
                            contentValues.put("idWord",
                                    datalist.getwvidWord());
                            contentValues.put("idVerse",
                                    datalist.getwvidVerse());
                            app.myDbHelper.MyDB().insertOrThrow("WordVerseRef",
                                    null, contentValues);
                        }
                    }
                }
                // Marks the transaction for commit, and endTransaction in the finally block
                // commits it. An exception before this point leaves it unmarked, and every write
                // since beginTransaction is rolled back.
                app.myDbHelper.MyDB().setTransactionSuccessful();
                al = myList;
            }
        } catch (Exception e) {
            System.out.println("!-- CATCH Inside bindingDataToListing");
            e.printStackTrace();
            // Forces the failure code even when parseInt had already succeeded. Example: xmlresult
            // 1 followed by a failed insert ends as 0.
            xmlresult = 0;
        } finally {
            // The transaction may never have begun (no response, a parse error or a missing result
            // element), so it is ended only when one is open.
            if (app.myDbHelper.MyDB().inTransaction())
                app.myDbHelper.MyDB().endTransaction();
        }
        return al;
    }

    /**
     * Runs on the UI thread only for a task that was not cancelled. The list argument is passed to
     * super and does not affect the outcome.
     */
    @Override
    protected void onPostExecute(
            ArrayList<ExerciseSyncData> bitmapdatalist) {
        super.onPostExecute(bitmapdatalist);
        // xmlresult 0 covers no connection, a parse failure, a failed write and a server result of
        // 0. Progress -1 signals failure. Any nonzero value is treated as success.
        if (xmlresult == 0)
            onProgressUpdate(-1);
        else if (!isCancelled() && !taskCancelled) {
            onProgressUpdate(100);
            // The follow-up depends on the URL this task used. The full data sync starts a full
            // lesson sync with no map, and the lesson data sync passes the same map so only that
            // lesson is refreshed. Any other URL stops after the 100 update.
            if (url.equalsIgnoreCase(Constants.syncdataurl)) {
                allLessonTask = new AllLessonSyncBackground(
                        Constants.syncjsondataurl, null, context);
                allLessonTask.execute("");
            } else if (url.equalsIgnoreCase(Constants.synclessondataurl)) {
                allLessonTask = new AllLessonSyncBackground(
                        Constants.synclessonjsondataurl, map, context);
                allLessonTask.execute("");
            }
        }
    }
}
