/*
 * Shows a grid of 16 lesson cells for the level held in Constants.levelno. Each cell's lesson
 * number is its position plus one, plus 16 for each level above the first. For each cell, the
 * Lesson and UserLesson tables decide the layout. If the lesson has no Lesson row, the cell is
 * disabled. If it has a completed UserLesson row, the cell is marked complete. Otherwise the cell
 * uses the normal layout. The cell's text view shows the lesson number and also carries it as its
 * tag.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.obtera.arabic.R;

public class GridAdapters extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ApplicationConstant app=null;

	int lessonno;

	public GridAdapters(Context context,ApplicationConstant app) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.app=app;
	}

	/**
	 * Positions 0 to 15 map to 1 to 16. getCount takes its size from this array.
	 */
	private Integer[] mlessonds = {
			1,
			2,
			3,
			4,
			5,
			6,
			7,
			8,
			9,
			10,
			11,
			12,
			13,
			14,
			15,
			16
	};


	@Override
	public int getCount() {
		return mlessonds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;
		View rowView = convertView;

		// A view is kept only for its own position, as its layout follows that lesson's state.
		if (rowView == null || ((MyViewHolder) rowView.getTag()).position != position) {
			mViewHolder = new MyViewHolder();
			mViewHolder.position = position;

			// Level 1 uses the value as is, so position 0 gives 1. Level 2 adds 16, so position 0
			// gives 17. Level 3 adds 32, so position 15 gives 48. Any other level leaves lessonno
			// at its value from the previous call.
			if(Constants.levelno==1)
			{
				lessonno=mlessonds[position]*Constants.levelno;
			}
			else if(Constants.levelno==2)
			{
				lessonno=mlessonds[position]+16;
			}
			else if(Constants.levelno==3)
			{
				lessonno=mlessonds[position]+32;
			}

			// lessonno is an int, so only digits go into this query.
			String IsQuerySql="select _id from Lesson where idLesson="+lessonno;

			Cursor lcursor=app.myDbHelper.MyDB().rawQuery(IsQuerySql, null);

			// A Lesson row for this number makes the lesson available. Each cursor is closed in
			// every branch before the layout is inflated.
			if(lcursor != null && lcursor.getCount() >0)
			{
				lcursor.close();

				String IsQuerySql1="select _id from UserLesson where idLesson="+lessonno+" and isCompleted='Y'";

				Cursor lcursorcomplt=app.myDbHelper.MyDB().rawQuery(IsQuerySql1, null);

				// A lesson counts as complete if any UserLesson row for it has isCompleted 'Y'.
				if(lcursorcomplt.getCount() >0)
				{
					lcursorcomplt.close();
					rowView = inflater.inflate(R.layout.gridlist_complete, null);
				}
				else {
					lcursorcomplt.close();
					rowView = inflater.inflate(R.layout.gridlist, null);
				}

			}else {
				lcursor.close();

				rowView = inflater.inflate(R.layout.gridlist_disable, null);
			}

			mViewHolder.tvgrid = (TextView) rowView.findViewById(R.id.gridtext);
			rowView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) rowView.getTag();
		}

		// Level 1 stores an Integer tag, while levels 2 and 3 store a String. Code that reads this
		// tag must handle both types.
		if(Constants.levelno==1)
		{
			mViewHolder.tvgrid.setText(""+mlessonds[position]*Constants.levelno);
			mViewHolder.tvgrid.setTag(mlessonds[position]*Constants.levelno);
		}
		else if(Constants.levelno==2)
		{
			mViewHolder.tvgrid.setText(String.valueOf(mlessonds[position]+16));
			mViewHolder.tvgrid.setTag(String.valueOf(mlessonds[position]+16));
		}
		else if(Constants.levelno==3)
		{
			mViewHolder.tvgrid.setText(String.valueOf(mlessonds[position]+32));
			mViewHolder.tvgrid.setTag(String.valueOf(mlessonds[position]+32));
		}

		return rowView;
	}

	private class MyViewHolder {
		TextView tvgrid;
		int position;
	}

}
