/*
 * Binds each row of a word cursor into the mywordlist layout. Each row shows the WordText and
 * MeaningText columns in two text views, with sizes taken from a stored preference. Two icons
 * reflect the row's flags. The failed icon follows the isFailed column and the favourite icon
 * follows isMyWord. Each icon is visible only when its column equals "Y", ignoring case.
 * columnposition decides which text view gets the word. The cursor must have all four of these
 * columns.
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

public class MyWordListAdapters extends SimpleCursorAdapter {

    private Cursor c;
    private final SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    RelativeLayout.LayoutParams llps = null;
    Context context;
    LayoutInflater inflater;


    ImageView ivArrow = null;
    BaseActivity mBaseAct = null;
    String columnposition;

    public MyWordListAdapters(Context con, int layout, Cursor c, String[] from, int[] to, String columnposition) {
        super(con, layout, c, from, to);
        this.c = c;
        this.context = con;
        // detail reads the word font size from this preferences file on every bind.
        this.sharedPref = con.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
        this.columnposition = columnposition;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The row count comes from the cursor given to the constructor, which is the same cursor
        // getView moves through.
        return c.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This depends only on columnposition, so every row of one adapter has the same type.
        // "left" in any case gives 1, and anything else gives 0.
        if (columnposition.equalsIgnoreCase("left"))
            return 1;
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        MyViewHolder mViewHolder;

        if (convertView == null) {
            // Both types inflate the same layout, so any recycled view can be reused. Only the
            // holder's text view fields are reassigned.
            convertView = inflater.inflate(R.layout.mywordlist, null);
            mViewHolder = new MyViewHolder();
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        // The cursor must sit on this row before the column reads below.
        c.moveToPosition(position);

        // Type 1 puts WordText in tvengword at full size and MeaningText in tvarabicword 8 sp
        // smaller. Type 0 swaps the columns, so WordText always gets the larger size. For example,
        // with the size preference at 30, WordText is 30 sp and MeaningText is 22 sp.
        if (type == 1) {
            mViewHolder.tvengword = detail(convertView, R.id.tvengword, c.getString(c.getColumnIndex("WordText")), 1);
            mViewHolder.tvarabicword = detail(convertView, R.id.tvarabicword, c.getString(c.getColumnIndex("MeaningText")), 0);
        } else {
            mViewHolder.tvengword = detail(convertView, R.id.tvengword, c.getString(c.getColumnIndex("MeaningText")), 0);
            mViewHolder.tvarabicword = detail(convertView, R.id.tvarabicword, c.getString(c.getColumnIndex("WordText")), 1);
        }

        // The visibility is set on every bind because a recycled view may still show its last
        // row's icon. A null value, or any value other than "Y", hides the failed icon.
        if (c.getString(c.getColumnIndex("isFailed")) != null) {
            if (c.getString(c.getColumnIndex("isFailed")).equalsIgnoreCase("Y")) {
                ImageView improgress = (ImageView) convertView.findViewById(R.id.failedicon);
                improgress.setVisibility(View.VISIBLE);
            } else {
                ImageView improgress = (ImageView) convertView.findViewById(R.id.failedicon);
                improgress.setVisibility(View.GONE);
            }
        } else {
            ImageView improgress = (ImageView) convertView.findViewById(R.id.failedicon);
            improgress.setVisibility(View.GONE);
        }

        // The favourite icon follows the same rule as the failed icon, but reads isMyWord. The two
        // flags are checked independently, so a row can show both icons.
        if (c.getString(c.getColumnIndex("isMyWord")) != null) {
            if (c.getString(c.getColumnIndex("isMyWord")).equalsIgnoreCase("Y")) {
                ImageView improgress = (ImageView) convertView.findViewById(R.id.favicon);
                improgress.setVisibility(View.VISIBLE);
            } else {
                ImageView improgress = (ImageView) convertView.findViewById(R.id.favicon);
                improgress.setVisibility(View.GONE);
            }
        } else {
            ImageView improgress = (ImageView) convertView.findViewById(R.id.favicon);
            improgress.setVisibility(View.GONE);
        }


        return (convertView);
    }

    /**
     * sizetype 1 uses the stored word size (26 sp when unset); any other value is 8 sp smaller, e.g. 26
     * gives 18. The preference is read on every bind, so a changed size shows on the next redraw.
     */
    private TextView detail(View v, int id, String value, int sizetype) {
        TextView tv = (TextView) v.findViewById(id);
        int defaultfont = sharedPref.getInt("default_word_font_size", 26);
        if (sizetype == 1) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultfont - 8);
        }
        tv.setText(value);
        return (tv);
    }


    private class MyViewHolder {
        TextView tvengword, tvarabicword;
    }
}
