/*
 * Fetches the lesson list from url and records the first lesson's idLesson in
 * BaseActivity.lessonNumberToDownload, or "-1" when there is none. The request is a GET when map
 * is null and a POST with the map otherwise. doInBackground stores the parsed "mylessons" array in
 * a field, which onPostExecute then reads on the UI thread. onCancelled closes the ServiceHandle
 * connection so a pending request can stop.
 */
package com.obtera.arabic.Background;

import android.content.Context;
import android.os.AsyncTask;

import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.utills.ServiceHandle;
import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.Interface.OnProgressUpdateInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckForLessonUpdateBackground extends AsyncTask<String, Integer, String> {

    private final Context context;
    String url;
    HashMap<String, String> map;
    private ServiceHandle serviceHandler;
    private ArrayList<ExerciseSyncData> myList = new ArrayList<ExerciseSyncData>();
    InputStream ist = null;
    ArrayList<ExerciseSyncData> aldata = null;
    private JSONArray mylessons = null;
    JSONArray help = null, verses = null;

    public CheckForLessonUpdateBackground(String url,
                                          HashMap<String, String> map, Context context) {
        this.context = context;
        this.url = url;
        this.map = map;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        // serviceHandler stays null if the task is cancelled before doInBackground creates it.
        super.onCancelled();
        if (serviceHandler != null)
            try {
                serviceHandler.closeConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        serviceHandler = new ServiceHandle();

        String lessonCount = "0";

        // GET without parameters, POST with the map
        int serviceCallType = map == null ? ServiceHandle.GET : ServiceHandle.POST;

        // Progress reported by the service call is passed to publishProgress, but onProgressUpdate
        // does nothing beyond the default.
        String jsonStr = serviceHandler.makeServiceCall(url, map, new OnProgressUpdateInterface() {
            @Override
            public void setUpdate(int progress) {
                publishProgress(progress);
            }
        }, serviceCallType);

        // The result is null when cancelled, "0" when the response is null, unparseable or has an
        // empty array, and otherwise the count, for example "3" for three lessons.
        if (isCancelled()) {
            lessonCount = null;
        } else if (jsonStr != null) {
            try {
                mylessons = new JSONObject(jsonStr).getJSONArray("mylessons");
                if (mylessons.length() > 0) {
                    lessonCount = "" + mylessons.length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lessonCount;
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        // This reads the field rather than resultString, so a failed parse leaves it null and
        // gives "-1". A missing idLesson only prints the error and keeps the previous value.
        if (mylessons != null && mylessons.length() > 0) {
            try {
                String lessonId = mylessons.getJSONObject(0).getString("idLesson");
                BaseActivity.lessonNumberToDownload = lessonId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BaseActivity.lessonNumberToDownload = "-1";
        }
    }
}
