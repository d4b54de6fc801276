/*
 * Supplies a five-row menu from RightSpecialMenuSliderMenuArrays using the same row layouts as the
 * other menu adapters, with no scores. Types 1 and 2 are blue headings, type 3 rows are numbered
 * and type 0 rows lettered. The prefix comes from RightMenuSliderAdapter.prefixCounters before
 * getView inflates a row or relabels a recycled one.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtera.arabic.R;

public class RightSpecialMenuSliderAdapter extends BaseAdapter implements RightSpecialMenuSliderMenuArrays
{
	Context		context;
	LayoutInflater	inflater;
	 
	/**
	 * Prefix counters, counted again in getView from the rows above the position.
	 */
	int labelNumber=1;
	int letterIndex=0;
	 
	/**
	 * Five letters; this menu has one lettered row, SINGLE WORDS, so only "A." is used.
	 */
	private	String[] slide_number =new String[]{"A.","B.","C.","D.","E."};
	
	public RightSpecialMenuSliderAdapter(Context con) {
		this.context = con;
		inflater = LayoutInflater.from(this.context);
		}
	
	
	@Override
	public int getCount() {
		return slide_content.length;
}
	
	@Override
	public Object getItem(int Position) {
		return null;
	}

	@Override
	public long getItemId(int Position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Four types, 0 to 3, match every value getItemViewType returns here.
		return 4;
	}

	@Override
	public int getItemViewType(int position)
	{
		// SINGLE WORDS has no case here, so it falls to type 0 and is lettered without a score.
		if(slide_content[position].equalsIgnoreCase("LEARN"))
			return 1;
		else if(slide_content[position].equalsIgnoreCase("EXERCISE"))
			return 2;
		else if(slide_content[position].equalsIgnoreCase("WORDS")||
				slide_content[position].equalsIgnoreCase("WORDS REVISION") )
			return 3;
		else 
			return 0;
	}
	
	/**
	 * The prefix is set at inflation and again on reuse, with the title.
	 */
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi=convertView;
		MyViewHolder mViewHolder;
		// Prefixes follow the position: count the numbered and lettered rows above it.
		int[] counters=RightMenuSliderAdapter.prefixCounters(this, position);
		// For position 4 (SINGLE WORDS) the rows above have types 1, 3, 3 and 2, so the counters
		// are {3, 0} and it reads "A.".
		labelNumber=counters[0];
		letterIndex=counters[1];
		if(convertView==null)
		{
			int type=getItemViewType(position);
			mViewHolder=new MyViewHolder();
			if(type==1)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row_blue, parent,false);
				vi.setTag(mViewHolder);
			}
			else if(type==2)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row_blue, parent,false);
				vi.setTag(mViewHolder);
			}
			else if(type==3)
			{
				// Lesson rows are numbered "1.", "2.", ...; exercise rows get letters
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,""+labelNumber+++".");
			}
			else
			{
				// Type 0 rows: score view hidden and a letter prefix.
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
			}  
			
			
		}
		else 
		{
			mViewHolder=(MyViewHolder)vi.getTag();
			// A reused row takes the prefix of its new position.
			if(mViewHolder.tvnumber!=null)
				mViewHolder.tvnumber.setText(getItemViewType(position)==3 ? labelNumber+"." : slide_number[letterIndex]);
			
		}
		// Set on each call so a recycled row drops its old title.
		mViewHolder.tvcontent=detail(vi, R.id.tvrightmenutitle, slide_content[position]);
		
		return vi;
	}
	
	private TextView detail(View v,int id,String text)
	{
		 TextView tv=( TextView)v.findViewById(id);
		tv.setText(text);
		
		return tv;
	}
	
	
	
	private class MyViewHolder
	{
		TextView tvcontent,tvnumber;
		
	}
}
