/*
 * Binds a cursor of lesson words to word-list rows. Each row shows the word and meaning texts,
 * fail and favourite icons driven by the isFailed and isMyWord columns, and an audio button. The
 * constructor walks the cursor once to collect every idWord, so list position i maps to
 * lessonWordIds.get(i). The button listener uses that list to ask the hosting LessonWordActivity
 * whether audio exists and to start playback, which is why the context must be that activity.
 * selectedAudioPosition chooses which row's button is drawn selected.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.LessonWordActivity;
import com.obtera.arabic.R;

import java.util.ArrayList;

public class WordListAdapters extends SimpleCursorAdapter {
	private Cursor c;
	RelativeLayout.LayoutParams llps = null;
	ImageView ivArrow = null;
	BaseActivity mBaseAct = null;
	Context context;
	Intent intent;
	String columnposition;
	LayoutInflater inflater;
	public int selectedAudioPosition = -1;
	SharedPreferences sharedPref;
	private ArrayList<String> lessonWordIds;
	/**
	 * The id loop leaves the cursor past its last row, which is why getView repositions it before
	 * every read.
	 */
	public WordListAdapters(Context con, int layout, Cursor cur, String[] from,
			int[] to, String columnposition) {
		super(con, layout, cur, from, to);
		c = cur;
		context = con;
		sharedPref = context.getSharedPreferences("MyPreffile",
				Context.MODE_PRIVATE);
		this.lessonWordIds = new ArrayList<String>();
		while(c.moveToNext()) {
			String wordId = c.getString(c.getColumnIndex("idWord"));
			this.lessonWordIds.add(wordId);
		}
		this.columnposition = columnposition;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// The row count comes from the cursor, not from lessonWordIds, so the two must stay the
		// same length for audio clicks to find an id.
		return c.getCount();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on columnposition, so every row in one adapter shares a single
		// type and the same wordlist layout.
		if (columnposition.equalsIgnoreCase("left")) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = this.getItemViewType(position);
		
		MyViewHolder mViewHolder;
		if (convertView == null) {
			//inflate  word list layout view
			convertView = inflater.inflate(R.layout.wordlist, null);
			mViewHolder = new MyViewHolder();
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		// Must precede the column reads below, since the cursor is shared by all rows.
		c.moveToPosition(position);
		setAudioPlayer(position, convertView, mViewHolder);
		// With "left", WordText goes into tvengword at the saved size and MeaningText into
		// tvarabicword 8 sp smaller. Any other value swaps which text lands in which view.
		if (type == 1){
			mViewHolder.tvengword = detail(convertView, R.id.tvengword,
					c.getString(c.getColumnIndex("WordText")), 1);
			mViewHolder.tvarabicword = detail(convertView, R.id.tvarabicword,
					c.getString(c.getColumnIndex("MeaningText")), 0);
		} else {
			mViewHolder.tvengword = detail(
					convertView,
					R.id.tvengword,
					c.getString(c.getColumnIndex("MeaningText")), 0);
			mViewHolder.tvarabicword = detail(
					convertView,
					R.id.tvarabicword,
					c.getString(c.getColumnIndex("WordText")), 1);
		}
		
		

		// Both icons are set either shown or hidden on every bind because recycled views keep the
		// previous row's visibility. A null flag, or anything other than "Y" in any case, hides
		// the icon.
		if (c.getString(c.getColumnIndex("isFailed")) != null) {
			if (c.getString(c.getColumnIndex("isFailed")).equalsIgnoreCase("Y")) {
				ImageView imgfailito = (ImageView) convertView.findViewById(R.id.failedicon);
				imgfailito.setVisibility(View.VISIBLE);
			} else {

				ImageView imgfailito = (ImageView) convertView.findViewById(R.id.failedicon);
				imgfailito.setVisibility(View.GONE);
			}

		} else {

			ImageView imgfailito = (ImageView) convertView
					.findViewById(R.id.failedicon);
			imgfailito.setVisibility(View.GONE);
		}

		if (c.getString(c.getColumnIndex("isMyWord")) != null) {
			if (c.getString(c.getColumnIndex("isMyWord")).equalsIgnoreCase("Y")) {
				ImageView imgmywordicon = (ImageView) convertView.findViewById(R.id.favicon);
				imgmywordicon.setVisibility(View.VISIBLE);
			} else {

				ImageView imgmywordicon = (ImageView) convertView.findViewById(R.id.favicon);
				imgmywordicon.setVisibility(View.GONE);
			}
		} else {
			ImageView imgfailito = (ImageView) convertView.findViewById(R.id.favicon);
			imgfailito.setVisibility(View.GONE);
		}
		 
		return convertView;
	}
	
	/**
	 * The row position is stored as the button's tag so the one shared listener can tell which row
	 * was tapped. The selected state is recomputed on every bind for the same recycling reason.
	 */
	private void setAudioPlayer(final int position, View convertView, MyViewHolder mViewHolder) {
		mViewHolder.btnAudio = (ImageButton) convertView.findViewById(R.id.btnAudioPlay);
		mViewHolder.btnAudio.setTag(position);
		if (this.selectedAudioPosition == position) {
			mViewHolder.btnAudio.setSelected(true);			
		} else {
			mViewHolder.btnAudio.setSelected(false);			
		}
		mViewHolder.btnAudio.setOnClickListener(audioPlayerListener);
	}
	
	private View.OnClickListener audioPlayerListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag indexes lessonWordIds, so setLessonWordIds must supply a list aligned with
			// the cursor rows.
			final int tag = (Integer) v.getTag();
			if (((LessonWordActivity) context).isWordAudioAvailable(false, lessonWordIds.get(tag))) {
				v.setSelected(true);
				//-- play audio
				((LessonWordActivity) context).startAudioService(tag, false, new ArrayList<String>() {{
					add(lessonWordIds.get(tag));
				}}); 
			}
		}
	};
	
	private class MyViewHolder {
		TextView tvengword;
		TextView tvarabicword;
		ImageButton btnAudio;
	}

	// type 1 uses the saved word font size, any other type a size 8 sp smaller
	private TextView detail(View v, int id, String content, int sizetype) {

		TextView tv = (TextView) v.findViewById(id);

		// With no saved size, the default of 26 gives 26 sp for type 1 and 18 sp otherwise.
		int defaultfont = sharedPref.getInt("default_word_font_size", 26);

		if (sizetype == 1) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont);
		} else {

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont - 8);
		}
		// Leading and trailing whitespace is removed before display, unlike in the revision
		// adapter.
		content = content.trim();
		tv.setText(content);
		return tv;
	}

	private WebView webdetail(View v, int id, String content, int sizetype) {
		WebView webview = (WebView) v.findViewById(id);

		webview.loadData(content, "text/html", "utf-8");

		return webview;
	}
	
	public ArrayList<String> getLessonWordIds() {
		return lessonWordIds;
	}

	/**
	 * Replacing the list changes which word ids later audio clicks look up.
	 */
	public void setLessonWordIds(ArrayList<String> lessonWordArr) {
		this.lessonWordIds = lessonWordArr;
	}
	

}
