/*
 * A started service that plays a lesson word's stored audio file and reports each outcome through
 * a broadcast with BROADCAST_ACTION. onStartCommand reads the extras, stops any current player and
 * plays lessonWordIds at index wordid. In whole-lesson mode, a completed or unplayable word moves
 * on to the next index after a 300 ms handler delay, until index wordidCount-1. Each broadcast
 * carries onComplete, nextWordId and error. A nextWordId of -1 means playback has ended, and the
 * service stops itself after sending it.
 */
package com.obtera.arabic.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;

public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener {

    public static final String BROADCAST_ACTION = "com.learnquran.broadcasttest.displayevent";
    public static final String RESYNC_FILE = "File is corrupted or not found, please resync";
    private static final String TAG = "BroadcastService";
    /**
     * Created once in onCreate and reused for every broadcast; each send overwrites all three
     * extras.
     */
    Intent intent;
    MediaPlayer mediaPlayer;
    private int wordId;
    private int wordCount;
    private String lessonid;
    private ArrayList<String> lessonWordIds;
    private boolean isCompleteLessonAudio;

    private Handler mHandler = new Handler();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(BROADCAST_ACTION);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // wordid is an index into lessonWordIds, not a word id. lessonid must parse as an int,
        // because playAudio passes it to parseInt.
        wordId = intent.getIntExtra("wordid", 0);
        lessonid = intent.getStringExtra("lessonid");
        lessonWordIds = intent.getStringArrayListExtra("whole_lesson_id");
        isCompleteLessonAudio = intent.getBooleanExtra("isCompleteLessonAudio", false);
        wordCount = intent.getIntExtra("wordidCount", 0);
        stopMediaPlayer();
        playAudio();
        return START_NOT_STICKY;
    }

    private void playAudio() {
        // A new player is created for each word; the previous one was released by stopMediaPlayer
        // beforehand.
        mediaPlayer = new MediaPlayer();
        String audioFilePath = Utils.getAudioFilePath(Integer.parseInt(lessonid),
                lessonWordIds.get(wordId));
        if (mediaPlayer != null && Utils.isAudioFileExist(audioFilePath)) {
            try {
                mediaPlayer.setDataSource(audioFilePath);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(this);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                onMediaFileCurropted();
                Log.d("QuranicArabic", e.getMessage());
            }
        } else {
            onMediaFileCurropted();
        }
    }

    private void onMediaFileCurropted() {
        // With wordCount 5, an unplayable word at index 2 broadcasts nextWordId 3 and skips ahead.
        // At index 4 it broadcasts -1 and stops the service.
        if (isCompleteLessonAudio && wordId != (wordCount - 1)) {
            sendBroadcastToActivity(false, RESYNC_FILE, wordId + 1);
            playNext();
        } else {
            sendBroadcastToActivity(false, RESYNC_FILE, -1);
            stopSelf();
        }
    }

    final Runnable audioPlayerNext = new Runnable() {

        @Override
        public void run() {

            // Bounds the increment by the list size; playAudio then reads the new index.
            if (wordId < lessonWordIds.size()) {
                wordId++;
                playAudio();
            }

        }
    };

    private void playNext() {
        stopMediaPlayer();
        // The next word starts 300 ms after the current player is released.
        mHandler.postDelayed(audioPlayerNext, 300);

    }

    private void sendBroadcastToActivity(boolean complete, String Message,
                                         int wordId) {

        intent.putExtra("onComplete", complete);
        intent.putExtra("nextWordId", wordId);
        intent.putExtra("error", Message);
        sendBroadcast(intent);
        // -1 marks the end of playback, so the service stops after the final broadcast.
        if (wordId == -1) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {

        stopMediaPlayer();

        // Removes a pending next-word runnable so no audio starts after the service is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(audioPlayerNext);
        }

    }

    /**
     * Stops the player if it is playing and then releases it; an IllegalStateException from the
     * player's state is printed, not rethrown.
     */
    private void stopMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With wordCount 3, completing index 0 broadcasts nextWordId 1 and plays it, while
        // completing index 2 broadcasts -1. Single-word mode always ends with -1.
        if (isCompleteLessonAudio) {
            if (wordId + 1 < wordCount) {
                sendBroadcastToActivity(true, "", wordId + 1);
                playNext();
            } else {
                sendBroadcastToActivity(true, "", -1);
            }
        } else {
            sendBroadcastToActivity(true, "", -1);
        }
    }
}
