/*
 * Builds the rows of a slide-out menu from the shared slide_content array, picking one of four row
 * kinds for each entry. Each entry is compared with Constants.currentlesssonname and
 * Constants.screenTitle. Matching rows get the blue layout. When a fresh row is built, getView may
 * swap the entry's text for the saved lesson name and writes the result back into the static
 * array, so later type checks and every other reader of SliderMenuArrays see the new text.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravalia.webguru.utills.Constants;
import com.obtera.arabic.R;

public class SliderAdapter extends BaseAdapter implements SliderMenuArrays {
	Context context;
	LayoutInflater inflater;
	SharedPreferences sharedPref;
	String menutitle;
	public SliderAdapter(Context con) {
		context =con;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return slide_content.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Order matters: a lesson-name match is tested before a screen-title match. If both names
		// are "CURRENT LESSON", entry 1 gets type 1 rather than type 3.
		if (slide_content[position].equals(Constants.currentlesssonname) && Constants.screenTitle.equals("CURRENT LESSON")) {
			return 1;
		} else if (slide_content[position].equals(Constants.currentlesssonname)) {
			return 2;
		} else if (Constants.screenTitle.equals(slide_content[position])) {
			return 3;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder mViewHolder;
		View vi = convertView;
		if (vi == null) {
			mViewHolder = new MyViewHolder();

			// Preferences are read only while building a new row; recycled rows skip this branch
			// entirely.
			sharedPref = context.getSharedPreferences("MyPreffile",
					Context.MODE_PRIVATE);
			int type = this.getItemViewType(position);

			System.out.println("type===>" + type);
			if (type == 1) {
				vi = inflater.inflate(R.layout.popmenu_row_blue, null);
				// Types 1 and 2 replace the entry with the saved lesson name, or "CURRENT LESSON
				// (Lesson 1)" if none is saved.
				Constants.currentlesssonname = sharedPref.getString("currentlesssonname",
						"CURRENT LESSON (Lesson 1)");
				menutitle = Constants.currentlesssonname;
				Constants.currentlesssonname = menutitle;
			} else if (type == 2) {
				vi = inflater.inflate(R.layout.popmenu_row, null);
				Constants.currentlesssonname = sharedPref.getString("currentlesssonname",
						"CURRENT LESSON (Lesson 1)");
				menutitle = Constants.currentlesssonname;
				Constants.currentlesssonname = menutitle;
			} else if (type == 3) {
				vi = inflater.inflate(R.layout.popmenu_row_blue, null);
				menutitle = slide_content[position];
			} else {
				vi = inflater.inflate(R.layout.popmenu_row, null);
				menutitle = slide_content[position];
			}

			// Writes into the static array, so this entry's text now differs from its original
			// title for all later calls.
			slide_content[position] = menutitle;
			
			System.out.println("==>" + slide_content[position]);

			mViewHolder.tvcontent = (TextView) vi.findViewById(R.id.tvmenutitle);
			vi.setTag(mViewHolder);

		} else {

			// ListView hands back only views of the same item type, so the reused layout's colour
			// matches this row's type.
			mViewHolder = (MyViewHolder) vi.getTag();
		}
		
		mViewHolder.tvcontent.setText(slide_content[position]);
		return vi;
	}

	private class MyViewHolder {
		TextView tvcontent;
	}

	private TextView detail(View v, int id, String content) {
		TextView tv = (TextView) v.findViewById(id);
		tv.setText(content);
		return tv;
	}

}
