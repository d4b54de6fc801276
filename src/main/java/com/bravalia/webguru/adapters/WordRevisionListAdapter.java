/*
 * Binds a cursor of words to revision-list rows. Every row puts MeaningText in tvengword at the
 * smaller size and WordText in tvarabicword at the saved size. The row at valposition gets its own
 * view type: 1 when toogleflag is false, which inflates wordlist_revision, and 2 when it is true.
 * Other rows get type 3 for "left" and 0 otherwise, and all non-type-1 rows use revisionlist. Four
 * declared types keep ListView from recycling a row of one layout into a slot of another.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.R;

public class WordRevisionListAdapter extends SimpleCursorAdapter {
	Cursor c;
	RelativeLayout.LayoutParams llps = null;
	ImageView ivArrow = null;
	BaseActivity mBaseAct = null;
	Context context;
	/**
	 * The single highlighted row position and its toggle state are fixed at construction; a new
	 * adapter is needed to change them.
	 */
	int valposition;
	boolean toogleflag;
	String columnposition;
	LayoutInflater inflater;
	private final SharedPreferences sharedPref;

	public WordRevisionListAdapter(Context con, int layout, Cursor cur,
			String[] from, int[] to, int value, boolean flag,
			String columnposition) {
		super(con, layout, cur, from, to);
		c = cur;
		context = con;
		valposition = value;
		toogleflag = flag;
		sharedPref = context.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		this.columnposition = columnposition;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return c.getCount();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * With valposition 2 and toogleflag true, position 2 gives 2, while position 0 gives 3 under
	 * "left" and 0 otherwise.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == valposition) {
			if (toogleflag) {
				return 2;
			} else {
				return 1;
			}
		} else if (columnposition.equalsIgnoreCase("left")) {
			return 3;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		int type = this.getItemViewType(position);
		// The layout is chosen only when inflating; recycled views already belong to this type's
		// pool.
		if (convertView == null) {
			if (type == 1) {
				System.out.println("===>" + "ok");
				convertView = inflater.inflate(R.layout.wordlist_revision, null);

			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.revisionlist, null);
			} else {
				convertView = inflater.inflate(R.layout.revisionlist, null);
			}
			mViewHolder = new MyViewHolder();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}
		// Must come before the column reads, since one cursor serves every row.
		c.moveToPosition(position);

		// All four branches write the same columns at the same sizes; only the inflated layout
		// differs by type.
		if (type == 1) {
			mViewHolder.tvengword = detail(
					convertView,
					R.id.tvengword,
					c.getString(c.getColumnIndex("MeaningText")),
					0);
			mViewHolder.tvarabicword = detail(
					convertView,
					R.id.tvarabicword,
					c.getString(c.getColumnIndex("WordText")), 3);

		} else if (type == 2) {
			mViewHolder.tvengword = detail(
					convertView,
					R.id.tvengword,
					c.getString(c.getColumnIndex("MeaningText")), 0);

			mViewHolder.tvarabicword = detail(
					convertView,
					R.id.tvarabicword,
					c.getString(c.getColumnIndex("WordText")), 3);


		} else if (type == 3) {
			mViewHolder.tvengword = detail(
					convertView,
					R.id.tvengword,
					c.getString(c.getColumnIndex("MeaningText")), 0);

			mViewHolder.tvarabicword = detail(
					convertView,
					R.id.tvarabicword,
					c.getString(c.getColumnIndex("WordText")), 3);
		} else {
			mViewHolder.tvengword = detail(
					convertView,
					R.id.tvengword,
					c.getString(c.getColumnIndex("MeaningText")), 0);
			mViewHolder.tvarabicword = detail(
					convertView,
					R.id.tvarabicword,
 					c.getString(c.getColumnIndex("WordText")), 3);
		}
	return convertView;
	}

	private class MyViewHolder {
		TextView tvengword;
		TextView tvarabicword;
	}

	// type 3 uses the saved word font size, any other type a size 8 sp smaller
	private TextView detail(View v, int id, String content, int sizetype) {
		TextView tv = (TextView) v.findViewById(id);
		// With the default of 26, WordText shows at 26 sp and MeaningText at 18 sp.
		int defaultfont = sharedPref.getInt("default_word_font_size", 26);
		if (sizetype == 3) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont);

		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont -8);
		}
		// Content is shown untrimmed, so any surrounding whitespace from the database stays
		// visible.
		tv.setText(content);

		return tv;
	}

}
