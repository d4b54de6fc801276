/*
 * Downloads one or more word audio files for a lesson into external storage on a background thread
 * and shows download progress in the hosting activity. onPreExecute opens a progress loader, and
 * doInBackground loops over wordCount entries. For each entry it builds the folder, the target
 * file and the URL, streams the response body to disk, and then publishes a percentage that
 * onProgressUpdate passes to the progress bar. onPostExecute closes the loader. The context must
 * be a LessonWordActivity, because every UI callback casts it to that type. The first failed file
 * removes its partial copy and ends the task, so no later words are downloaded.
 */
package com.obtera.arabic.Background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.bravalia.webguru.utills.Constants;
import com.obtera.arabic.LessonWordActivity;
import com.obtera.arabic.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AudioFileBackground extends AsyncTask<String, Integer, String> {

    /**
     * Each input.read call fills up to this many bytes of the buffer before they are written to
     * the file.
     */
    private static final int READ_SIZE = 1024;
    private Context context;
    private File file;
    private String wordId, lessonId;
    private double mProgressStatus = 0;
    private Handler mHandler = new Handler();
    private int wordCount;
    private ArrayList<String> lessonWordIds;

    /**
     * wordCount selects the mode: when it is above 1, lessonWordIds gives the id for each index
     * and must hold at least wordCount entries; otherwise only wordId is used.
     */
    public AudioFileBackground(Context context, String wordId, String lessonid,
                               int wordCount, ArrayList<String> lessonWordIds) {
        this.context = context;
        this.wordId = wordId;
        this.lessonId = lessonid;
        this.wordCount = wordCount;
        this.lessonWordIds = lessonWordIds;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        System.out.println("ProgressBar Value" + values[0]);
        ((LessonWordActivity) context).updateProgressBar(values[0]);

    }

    protected void onPreExecute() {
        super.onPreExecute();
        ((LessonWordActivity) context).showLoadingWithProgressBar(R.string.downloading, 100);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        ((LessonWordActivity) context).removeLoading();

    }

    @Override
    protected String doInBackground(String... url) {

        // When storage is not writable, nothing is downloaded and the task still returns null, so
        // onPostExecute still closes the loader.
        if (isStorageAvailable()) {
            for (int i = 0; i < wordCount; i++) {
                /*
                 * Define your url and connection.
				 */
                if (isCancelled()) {
                    break;
                }
                try {

                    // The folders are checked again on every pass, and the result of mkdirs is
                    // ignored; a failure shows up later as an exception when the file is opened.
                    File quranicAppFolderPath = new File(Environment.getExternalStorageDirectory(), Constants.audioFolder);
                    if (!quranicAppFolderPath.exists()) {
                        quranicAppFolderPath.mkdirs();
                    }
                    File lessonPath = new File(quranicAppFolderPath, "Lesson" + lessonId);
                    if (!lessonPath.exists()) {
                        lessonPath.mkdirs();
                    }
                    URL urlAudio;
                    // With lessonId "3" and lessonWordIds ["7","8"], the files are
                    // Lesson3/word7.mp3 and Lesson3/word8.mp3, and the URLs end in 3-7.mp3 and
                    // 3-8.mp3.
                    if (wordCount > 1) {
                        file = new File(lessonPath, "word" + lessonWordIds.get(i) + ".mp3");
                        urlAudio = new URL("http://203.0.113.10/~audioapp/medfiles/" + lessonId + "-" + lessonWordIds.get(i) + ".mp3");
                    } else {
                        file = new File(lessonPath, "word" + wordId + ".mp3");
                        urlAudio = new URL("http://203.0.113.10/~audioapp/medfiles/" + lessonId + "-" + wordId + ".mp3");
                    }

                    HttpURLConnection conexion = (HttpURLConnection) urlAudio.openConnection();
                    conexion.setConnectTimeout(5000);
                    conexion.setReadTimeout(5000);
                    conexion.setRequestMethod("GET");
                    // These headers ask the server to close the connection after the response and
                    // to send the body uncompressed, so the bytes written are the raw mp3.
                    conexion.setRequestProperty("connection", "close");
                    conexion.setRequestProperty("Accept-Encoding", "identity");

                    conexion.getContentLength();
                    conexion.connect();
                    // downlod the file

                    try (InputStream input = new BufferedInputStream(conexion.getInputStream());
                         OutputStream output = new FileOutputStream(file)) {

                        byte data[] = new byte[READ_SIZE];

                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {

                            total += count;

                            output.write(data, 0, count);
                        }

                        output.flush();
                    } finally {
                        conexion.disconnect();
                    }

                } catch (FileNotFoundException e) {
                    System.out.println("The file " + file.getPath()
                            + " was not found.");
                    ((LessonWordActivity) context).showToast("File is not available at the moment");
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    return null;
                } catch (IOException exception) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    ((LessonWordActivity) context).showToast(exception.getMessage());
                    return null;
                }
                // With wordCount 3, after i=0 the value is 33.33…, published as 33; after i=2 it
                // is 100.
                mProgressStatus = ((double) (i + 1) / wordCount) * 100;
                // Update the progress bar
                publishProgress((int) mProgressStatus);

            }

        }
        return null;
    }

    /**
     * Returns true only for MEDIA_MOUNTED; read-only and all other states give false.
     */
    private boolean isStorageAvailable() {
        boolean mExternalStorageWriteable = true;
        /*
         * Checks if external storage is available for read and write
		 */
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageWriteable = false;
        }
        return mExternalStorageWriteable;
    }
}
