/*
 * Fills a grid with one cell per WordListData item, showing its word text. A single cell, chosen
 * at construction together with its result, gets its own view type. getView therefore inflates a
 * right or wrong layout for that cell and a plain layout for the rest. Text size and text are set
 * again on every bind.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.Utils;
import com.obtera.arabic.R;

import java.util.ArrayList;

public class SingleWordGridAdapters extends BaseAdapter 
{
	private final SharedPreferences sharedPref;
	Context			context;
	LayoutInflater	inflater;
	int valposition;
	String condition;
	ArrayList<WordListData> myList=new ArrayList<WordListData>();
	private	String[] slide_content =new String[]{"Color","Path","Language","They","Day","This","Created","Night","From"};
	
	/**
	 * pos is the answered cell. condition is its result: "R" in any case means right, anything else
	 * wrong.
	 */
	public SingleWordGridAdapters(Context con,ArrayList<WordListData> mylist,int pos,String condition) {
		this.context = con;
		this.myList=mylist;
		// A pos outside the list's range matches no cell, so every cell is plain.
		this.valposition=pos;
		this.condition=condition;
		inflater = LayoutInflater.from(this.context);
		sharedPref = context.getSharedPreferences(
				"MyPreffile", Context.MODE_PRIVATE);
	}
	  
	@Override
	public int getCount() 
	{
		return myList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return myList.get(position);
	}

	@Override
	public long getItemId(int Position) 
	{
		return 0;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The answered cell is shown as right (1) or wrong (2); all others are plain (0)
		if(position==valposition)
			{   
				// condition must be non-null when pos is a shown position, or this call throws
				// NullPointerException.
				if(condition.equalsIgnoreCase("R"))
					return 1;
				else
					return 2;
			}
		else
			return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View vi=convertView;
		MyViewHolder mViewHolder ;
		if(convertView==null)
		{
			mViewHolder = new MyViewHolder();
			int type=getItemViewType(position);
			// Layout is chosen only at creation; the grid passes back a convertView of this same
			// type, so a right or wrong cell is never reused as a plain one.
			if(type==1)
				{
				  vi = inflater.inflate(R.layout.rightsinglewordrow, null);
				}
			else if(type==2)
				{
				   vi = inflater.inflate(R.layout.wrongsinglewordrow, null);
				}
			else
			{
			 	vi = inflater.inflate(R.layout.singlewordgridlist, null);
			}
			mViewHolder.tvgrid=(TextView) vi.findViewById(R.id.tvsingletext); 
			vi.setTag(mViewHolder);
			
		 }
	    else
	    {
	    mViewHolder = (MyViewHolder) vi.getTag(); 
	    } 
		// Applied on every bind, five sp below the value Utils.getDefaultSavedFontSize returns; 20
		// gives 15 sp.
		mViewHolder.tvgrid.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getDefaultSavedFontSize(context)-5);
		mViewHolder.tvgrid.setText(myList.get(position).getwordtext());
	    return vi;
	}

	
	
	private class MyViewHolder
	{
		TextView tvgrid;
		
	}
	
	
}
