/*
 * Base activity shared by the app's screens: it keeps a static reference to the latest created
 * instance, records the screen size, and drives the lesson update check, data sync and loading
 * dialog. On the first onStart in a process it looks up the next lesson number in the local
 * database and starts a background update check. When a lesson number is pending, picker and
 * lesson-word screens ask the user whether to download it. Sync methods start
 * AllDataSyncBackground tasks, and updateProgressBar averages progress from the data and JSON URLs
 * into one bar; at 100 the JSON step decides whether to open the lesson. The static flags are
 * shared by all instances.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.LoadingDialog;
import com.bravalia.webguru.utills.UIAlerts;
import com.kobakei.ratethisapp.RateThisApp;
import com.obtera.arabic.Background.AllDataSyncBackground;
import com.obtera.arabic.Background.CheckForLessonUpdateBackground;

import java.util.HashMap;

public class BaseActivity extends Activity {
	/**
	 * Set in each onCreate, so it points to the most recently created instance.
	 */
	public static BaseActivity baseRef;
	/*
	 * this will return reference of the base activity
	 */
	public static BaseActivity getRef() {
		return baseRef;
	}
	private LoadingDialog mLoading = null;
	/**
	 * Created with the activity, so removeLoading's delayed posts go to the thread that built the
	 * activity.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Last progress reported for the full-data URLs; updateProgressBar averages it with
	 * allLessonDownloadStatus, which holds the JSON URLs' progress.
	 */
	private int allDataDownloadStatus = 0;
	private int allLessonDownloadStatus = 0;
	protected AllDataSyncBackground dataListtask;
	/**
	 * Static, so the update check runs once per process rather than once per screen, until a sync
	 * clears it.
	 */
	protected static boolean isAskedForUpdate = false;
	protected static boolean isAskedForAppRate = false;
	/*
	 * Number of lesson which need to download
	 * value of Default is -1(means No lesson need to download)
	 */
	public static String lessonNumberToDownload = "-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseRef = this; 
	}
	@Override 
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// MultiDex.install needs the attached base context, so it follows super.attachBaseContext.
		MultiDex.install(this);
	}
	
	/**
	 * Empty here; onStart calls it after the screen size is stored.
	 */
	public void init() {
		
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The screen size is refreshed on every start and feeds the ratio helpers below.
		Constants.screenwidth = display.getWidth();
    	Constants.screenheight = display.getHeight(); 
		init();
		// Checks for an update only if not yet asked in this process and no lesson is already
		// waiting to be offered.
		if(!isAskedForUpdate && lessonNumberToDownload.equalsIgnoreCase("-1")) {
			checkForUpdate();
			isAskedForUpdate = true;
		} 
		// Only picker and lesson-word screens offer a pending lesson, so it waits until one of
		// them starts.
		if(((this instanceof PickerGridActivity) || (this instanceof LessonWordActivity)) && !lessonNumberToDownload.equalsIgnoreCase("-1")) {
		  onCompleteAskToDownloadUpdates(lessonNumberToDownload);
		}
		
		setAskAppRateCallBack();
		
	}
	
	private void setAskAppRateCallBack() {
		// The callback is registered only from LessonWordActivity and only until the user has
		// answered once; any answer sets the flag, so showAppRate stops showing the dialog.
		if(!isAskedForAppRate && (this instanceof LessonWordActivity)) {
		RateThisApp.setCallback(new RateThisApp.Callback() {
    	    @Override
    	    public void onYesClicked() {
    	    	isAskedForAppRate = true;
    	    }
    	    @Override
    	    public void onNoClicked() {
    	    	isAskedForAppRate = true;
    	    }
    	    @Override
    	    public void onCancelClicked() {
    	    	isAskedForAppRate = true;
    	    }
    	});
		}
	}
	
	private void checkForUpdate() {
		// Gives the next lesson number, or -1 when no lesson is stored locally.
		String lessonNumber = fetchMaxLessonNumber();
		 
		// To Download new update
		if (Integer.parseInt(lessonNumber) != -1) {
			HashMap<String, String> paraRequets = new HashMap<String, String>();
			paraRequets.put("lessonid", lessonNumber);
			String url = Constants.synclessonjsondataurl;
			// Uses the base context, not this activity, and sends the next lesson id as lessonid.
			CheckForLessonUpdateBackground updatetask = new CheckForLessonUpdateBackground(url,
					paraRequets, getBaseContext());
			updatetask.execute("");
			
		}else {
			// An empty lesson table marks the check as done, so later starts skip it.
			lessonNumberToDownload = "-1";
			isAskedForUpdate = true;
		}
	}
	
	public void onCompleteAskToDownloadUpdates(final String lessonid) {
		if(lessonid.equalsIgnoreCase("-1")) {
			BaseActivity.isAskedForUpdate = true;
			BaseActivity.lessonNumberToDownload = "-1";
		}else {
		
			// The download action sits on the negative button, labeled e.g. Lesson8, while the
			// positive button reads Cancel; passing null as the cancel handler gives the
			// two-button form, and offline only a toast appears.
			UIAlerts.showAlertWithOption(this, "Lesson "+lessonid+" is available, Do you want to download?", "Lesson"+lessonid, "Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							syncAllLessonData(lessonid);
							// Clearing the flag lets a later onStart check again for a newer
							// lesson.
							BaseActivity.isAskedForUpdate = false;
							BaseActivity.lessonNumberToDownload = "-1";
							dialog.cancel();
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							// Declining marks the update as asked, so it is not offered again in
							// this process.
							BaseActivity.isAskedForUpdate = true;
							BaseActivity.lessonNumberToDownload = "-1";
							dialog.cancel();
						}
					}, null);	
		}
	}
	public void cleanup() {
		
	}

	// get vertical Ratio, to maintain screen size with different different screen configuration
	public int getVerticalRatio(int pt) {
		// Scales a value given for a 480-pixel-high reference screen, e.g. 48 on a 960-pixel
		// screen gives 96; results that truncate to 0 become 1.
		int ptm = (int) (((pt / 480.0) * Constants.screenheight));
		if (ptm == 0)
			ptm = 1;
		return ptm;
	}

	public int getHorizontalRatio(int pt) {
		// Same scaling against a 320-pixel-wide reference, e.g. 32 on a 720-pixel screen gives 72.
		int ptm = (int) (((pt / 320.0) * Constants.screenwidth));
		if (ptm == 0)
			ptm = 1;
		return ptm;
	}
	
	public void setDefaultAlarm() {}
	
	// to get ratio for text size
	public float getTextRatio(int pt) {
		float ptm = (float) (((pt / 320.0) * Constants.screenwidth));
		// Only an exact 0 becomes 1 here; fractional results such as 0.5 are kept as floats.
		if (ptm == 0)
			ptm = 1;
		return ptm;
	}

	// to show loading on screen
	public void showLoading(final int mTitle) {
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				// An existing dialog is left as is, so repeated calls show one dialog until
				// closeLoading clears the field; the Thread object is only used as a Runnable on
				// the UI thread.
				if (mLoading == null) {
					mLoading = new LoadingDialog(BaseActivity.this, mTitle, 0, false);
					mLoading.show();
				}
			}
		});
	}

	// to show loading on screen with progress Bar
	public void showLoadingWithProgressBar(final int mTitle,final int maxProgressBarLimit) {
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				if (mLoading == null) {
				mLoading = new LoadingDialog(BaseActivity.this, mTitle, maxProgressBarLimit,true);
					mLoading.show();
				}
			}
		});
	}

	public void showToast(final String message) {
		runOnUiThread(
          new Runnable() 
          {
              public void run() 
              {
            	  Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
              }
          });
	}

	//to update progress Bar Status when it is calling from loops i.e. It will be called in UI thread
	public void updateProgressBarStatus(int progress) {
		final int tempProgress = progress;
		// new Handler() uses the calling thread's looper, so this must be called from the UI
		// thread; the update is applied 100 ms later and skipped if the dialog is gone by then.
		Handler handler=new Handler(); 
			handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
				@Override
				public void run() {
				if (mLoading != null) {
					mLoading.setProgress(tempProgress);
				  }
				}
				});
				
			}
		  }, 100L);
	}
	
	public void hideSoftKeyBoard(EditText mEditText) {
		
		    InputMethodManager imm = (InputMethodManager)getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

	}
	
	// to close Loading
	public void removeLoading() {
		// Closes the dialog 300 ms later on the UI thread, after any progress updates already
		// posted with their 100 ms delay.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Thread() {

					@Override
					public void run() {
						closeLoading();
					}
				});
			}
		}, 300L);
	}

	protected void closeLoading() {
		if (mLoading != null) {
			mLoading.dismiss();
			// Nulling the field lets the next showLoading create a fresh dialog.
			mLoading = null;
		}
	}

	@Override
	public void onDestroy() {
		// cleanup is empty here and runs before the framework's own onDestroy.
		cleanup();
		System.gc();
		super.onDestroy();
	}  
	
	public boolean isStoragePermissionGranted() {
	    if (Build.VERSION.SDK_INT >= 23) {
	            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                    == PackageManager.PERMISSION_GRANTED) {
	                Log.v("QuranicApp","Permission is granted");
	                return true;
	            } else {

	                Log.v("QuranicApp","Permission is revoked");
	                // Returns false right away; the user's answer arrives later through the
	                // activity's permission-result callback with request code 1.
	                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	                return false;
	            }
	    }
	    else { //permission is automatically granted on sdk<23 upon installation
	        Log.v("QuranicApp","Permission is granted");
	        return true;
	    }
	}
	
	public void updateProgressBar(int progress) {
		updateProgressBarStatus(progress);
		// At 100 the dialog is removed after about 600 ms: 300 ms here plus 300 ms inside
		// removeLoading.
		if(progress > 99)
        {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					removeLoading();
				}
			}, 300);
			
        }
	}
	
	
	public void syncAllData() {
		// Both progress parts are reset so the averaged bar starts at 0, and the pending-lesson
		// state is cleared so onStart checks again afterwards.
		allDataDownloadStatus = 0;
		allLessonDownloadStatus = 0;
		HashMap<String, String> paraRequets = new HashMap<String, String>();
		paraRequets.put("uid", "");
		lessonNumberToDownload = "-1";
		isAskedForUpdate = false;
		// Kept in dataListtask so stopAllDataDownloadBackgroundTask can stop it.
		dataListtask = new AllDataSyncBackground(Constants.syncdataurl,paraRequets,BaseActivity.this);
			dataListtask.execute("");
	}
	
	public void syncAllData(Boolean isConfirmationRequired) {
		// With false, the sync starts at once, without asking.
		if(isConfirmationRequired) {
		UIAlerts.showAlertWithOption(this, "Sync All Data?", "Sync", "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						syncAllData();
						dialog.cancel();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				}, null);}
		else {
			syncAllData();
		}
	}

	public void syncAllLessonData(String lesson) {
		allDataDownloadStatus = 0;
		allLessonDownloadStatus = 0;
		lessonNumberToDownload = "-1";
		isAskedForUpdate = false;
		HashMap<String, String> paraRequets1 = new HashMap<String, String>();
		// Only the requested lesson id is sent, to the lesson-data URL.
		paraRequets1.put("lessonid",lesson);
		
		dataListtask = new AllDataSyncBackground(Constants.synclessondataurl,paraRequets1,BaseActivity.this);
			dataListtask.execute("");
	 
	}
	
	public void stopAllDataDownloadBackgroundTask() {
		try {
				if (dataListtask != null) {
					// Once the task reports that its database work has begun, it is not
					// interrupted with cancel(true); only its taskCancelled flag is set.
					if (dataListtask.dataBaseOperationHasStarted) {
						dataListtask.taskCancelled = true;
					} else {
						dataListtask.cancel(true);
					}
				}
			// The loading dialog is removed whether or not a task existed.
			removeLoading();
		} catch (Exception e) {
				Log.d("QuranicApp", e.getMessage());
		}
		
	}
	
	public String fetchMaxLessonNumber() {
		ApplicationConstant app = (ApplicationConstant)getApplication();
        app.ReadyApplicationDatabase(getApplicationContext());
		String lessonNumber = "-1";
		String sql = "select _id,idLesson from Lesson order by idLesson desc limit 1";
		Cursor lcursor = app.myDbHelper.MyDB().rawQuery(sql, null); 
		// Returns the highest stored idLesson plus one, e.g. 7 gives "8", and "-1" for an empty
		// table; the cursor is closed on both paths.
		if(lcursor.getCount()>0) {
			lcursor.moveToFirst();
			String id = lcursor.getString(lcursor.getColumnIndex("idLesson")); 
			lcursor.close();
			int nextLesson = Integer.parseInt(id)+1;
			lessonNumber = String.valueOf(nextLesson);
		}else{
			lcursor.close();
			lessonNumber = "-1";
		}
		return lessonNumber;
	}
	
	public void updateProgressBar(int progress,String url,String lessonID) {
		
		SharedPreferences sharedPref = getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		final int tempProgress = progress;
		final String syncurl = url;
		
		// A progress of -1 closes the dialog and shows the not-available message.
		if(progress == -1){
			removeLoadingAndShowMsg();
		}
		else {
			// Progress is stored per URL group: full-data URLs in one field, JSON URLs in the
			// other; any other URL changes neither.
			if(syncurl.equalsIgnoreCase(Constants.syncdataurl)||syncurl.equalsIgnoreCase(Constants.synclessondataurl)) { 
				allDataDownloadStatus = progress;
			}else if(syncurl.equalsIgnoreCase(Constants.syncjsondataurl) || syncurl.equalsIgnoreCase(Constants.synclessonjsondataurl)) {
				allLessonDownloadStatus = progress;
			}
			// The bar shows the integer average, e.g. data at 100 and JSON at 40 gives 70.
			int totalDownLoad = (allDataDownloadStatus + allLessonDownloadStatus)/2;
			updateProgressBarStatus(totalDownLoad);
			// Completion is judged on this URL's raw progress, not on the average.
			checkIfDataSyncCompleted(tempProgress, syncurl,lessonID,editor);
		}
	}

	public void checkIfDataSyncCompleted(int progress, String syncurl,String lessionID,SharedPreferences.Editor editor) {
		/*
		 * If data Download completed gotoNext Activity
		 */
			if (progress == 100 && syncurl.equalsIgnoreCase(Constants.synclessonjsondataurl)){
				// Opens the lesson only when the id is not -1 and the lesson now exists locally;
				// the id is saved under Lessonid before LessonWordActivity starts and this screen
				// finishes.
				if(!lessionID.equalsIgnoreCase("-1") && fetchlesson(lessionID))
				{
				closeLoading();
				Constants.lessonid= lessionID;
				editor.putString("Lessonid", Constants.lessonid); 
                editor.commit();
				Intent connectIntent = new Intent(BaseActivity.this,
						LessonWordActivity.class);
				startActivity(connectIntent);
				overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright);
				finish();		
			}else{
				removeLoadingAndShowMsg();
			}
			}
			else if (progress == 100 && syncurl.equalsIgnoreCase(Constants.syncjsondataurl)){	
				// A completed full JSON sync resets the current lesson to 1.
				Constants.lessonid= "1";
				editor.putString("Lessonid", Constants.lessonid);
				editor.commit();
				removeLoadingWithDelay();
			}
	}

	public boolean fetchlesson(String lessonID) {
		ApplicationConstant app = (ApplicationConstant)getApplication(); 
        app.ReadyApplicationDatabase(getApplicationContext());
		if (lessonID == null) {
			return false;
		}
		String sql = "select _id from Lesson where idLesson=?";
		// The id is bound as a query parameter; any matching row counts as found.
		Cursor lcursor = app.myDbHelper.MyDB().rawQuery(sql, new String[]{lessonID}); 
		if(lcursor.getCount()>0) {
			lcursor.close();
			return true;
		}else {
			lcursor.close();
			return false;
		}
	}
	
	
	
	/*
	 * Close the loading 
	 */
	public void removeLoadingAndShowMsg() {
		removeLoadingWithDelay();
		// The message shows at once, while the dialog closes only after the delays in
		// removeLoadingWithDelay and removeLoading.
		Toast.makeText(this, "Lesson is not available at the moment. Please check later.", Toast.LENGTH_LONG).show();
	}
	
	private void removeLoadingWithDelay() {
		Handler handler=new Handler(); 
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	removeLoading();
		    }
		  }, 300L);
	}
	
	/*
	 * Show Alert Msg for No Internet Connection
	 */
	public void showNoConnectionMsg() {
	Toast.makeText(BaseActivity.this, "No Network Connection!!!",
			Toast.LENGTH_SHORT).show();	
	}
	
	/*
	 * Rebuild all sync URLs from the current base URL
	 */
	public void updateServerCalls() {
		// Must be rerun after Constants.baseUrl changes, because updateProgressBar and
		// checkIfDataSyncCompleted compare incoming URLs against these strings; each is the base
		// URL plus a fixed sync path.
		Constants.syncdataurl = Constants.baseUrl
				+ "sync/getAllData";
	
		Constants.syncjsondataurl = Constants.baseUrl
				+ "sync/getjsonresponse";
	
		Constants.synclessondataurl = Constants.baseUrl
				+ "sync/getAllLessonData";
	
		Constants.synclessonjsondataurl = Constants.baseUrl
				+ "sync/getLessonjsonresponse";

	}
	
	public void showAppRate() {
		// Skipped once the user has answered the rating dialog; RateThisApp itself decides whether
		// the dialog is due.
		if(!isAskedForAppRate) {
			RateThisApp.showRateDialogIfNeeded(this);
		}
	}
	
}
