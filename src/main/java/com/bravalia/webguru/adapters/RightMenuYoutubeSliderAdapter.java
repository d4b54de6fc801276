/*
 * Builds the same kind of menu as RightMenuSliderAdapter from the titles in
 * RightMenuYoutubeSliderMenuArrays, where TUTORIAL is an extra numbered row. getView takes each
 * row's prefix from RightMenuSliderAdapter.prefixCounters, then inflates a layout for the type or
 * relabels a recycled row. Score rows of types 4 to 7 show only the percentage from Constants, in
 * parentheses.
 */
package com.bravalia.webguru.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravalia.webguru.utills.Constants;
import com.obtera.arabic.R;

public class RightMenuYoutubeSliderAdapter extends BaseAdapter implements RightMenuYoutubeSliderMenuArrays
{
	Context		context;
	LayoutInflater	inflater;
	 
	/**
	 * Prefix counters, counted again in getView from the rows above the position.
	 */
	int labelNumber=1;
	int letterIndex=0;
	
	/**
	 * Needs an entry for each lettered row, four in this menu (types 4 to 7).
	 */
	private	String[] slide_number =new String[]{"A.","B.","C.","D.","E.","F.","G.","H.","I."};
	public RightMenuYoutubeSliderAdapter(Context con) {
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
		// Covers types 0 to 7 from getItemViewType; a count below 8 would leave some types outside
		// the list's recycle pools.
		return 8;
	}

	@Override
	public int getItemViewType(int position)
	{
		// TUTORIAL joins the type 3 rows here, so it is numbered like the lesson rows and shifts
		// no letters.
		if(slide_content[position].equalsIgnoreCase("LEARN"))
			return 1;
		else if(slide_content[position].equalsIgnoreCase("EXERCISE"))
			return 2;
		else if(slide_content[position].equalsIgnoreCase("WORDS")||
				slide_content[position].equalsIgnoreCase("GRAMMAR")||
				slide_content[position].equalsIgnoreCase("WORDS REVISION") ||
				slide_content[position].equalsIgnoreCase("TUTORIAL"))
			return 3;
		else if(slide_content[position].equalsIgnoreCase("SINGLE WORDS"))
			return 4;
		else if(slide_content[position].equalsIgnoreCase("DOUBLE WORDS"))
			return 5;
		else if(slide_content[position].equalsIgnoreCase("PHRASE PRACTICE"))
			return 6;
		else if(slide_content[position].equalsIgnoreCase("VERSE TRANSLATION"))
			return 7;
		else 
			return 0;
	}
	
	/**
	 * The score is fixed at inflation. Reuse resets the prefix and the title.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		MyViewHolder mViewHolder;
		// Prefixes follow the position: count the numbered and lettered rows above it.
		int[] counters=RightMenuSliderAdapter.prefixCounters(this, position);
		// For position 4 (TUTORIAL) three numbered rows lie above, giving "4."; for position 6
		// (SINGLE WORDS) no lettered row lies above, giving "A.".
		labelNumber=counters[0];
		letterIndex=counters[1];
		// New rows get a type-specific layout and score; a recycled row is already of this
		// position's type, so only its prefix and title are reset.
		if(convertView==null)
		{
			int type=getItemViewType(position);
			mViewHolder=new MyViewHolder();
			
			if(type==1)
			{
				// Headings keep tvnumber null, so the reuse branch leaves their prefix alone.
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
			else if(type==4)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				// Zero hides the score, 70 or more uses the rightcolor colour, any other value the
				// layout's colour; 75 gives "(75%)".
				if(Constants.singleexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.singleexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore,"(" +Constants.singleexpercent+"%)" ,"green");
			    else
			       mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore,"("+ Constants.singleexpercent+"%)");
				
			}
			else if(type==5)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				if(Constants.doubleexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.doubleexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore, "("+Constants.doubleexpercent+"%)" ,"green");
			    else
				   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore, "("+Constants.doubleexpercent+"%)");
				
			}
			else if(type==6)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				if(Constants.phraseexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.phraseexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore,  "("+ Constants.phraseexpercent+"%)" ,"green");
				else
				   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore,  "("+Constants.phraseexpercent+"%)");
				
			}
			else if(type==7)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				System.out.println("---->"+Constants.verseexpercent);
				if(Constants.verseexpercent==0)
					   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
					else if(Constants.verseexpercent>=70)
					   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore,  "("+Constants.verseexpercent+"%)","green");
					else
					   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore,  "("+Constants.verseexpercent+"%)");
				
			}
			else
			{
				// Type 0: lettered, no score; reached only by a title none of the cases above
				// matches.
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
			}  
			
		}
		else 
		{
			// The holder was stored as the tag when this row was inflated.
			mViewHolder=(MyViewHolder)vi.getTag();
			// A reused row takes the prefix of its new position.
			if(mViewHolder.tvnumber!=null)
				mViewHolder.tvnumber.setText(getItemViewType(position)==3 ? labelNumber+"." : slide_number[letterIndex]);
		}
		// Reset each time since a recycled row still shows its old title.
		mViewHolder.tvcontent=detail(vi, R.id.tvrightmenutitle, slide_content[position]);
		
		return vi;
	}
	
	/**
	 * Sets the text of the TextView with this id in the row and returns it for the holder.
	 */
	private TextView detail(View v,int id,String text)
	{
		 TextView tv=( TextView)v.findViewById(id);
		tv.setText(text);
		
		return tv;
	}
	
	/**
	 * Same as detail, with the text colour first taken from the rightcolor resource.
	 */
	private TextView rightcolordetail(View v,int id,String text,String color)
	{
		 TextView tv=( TextView)v.findViewById(id);
		 tv.setTextColor(v.getResources().getColor(R.color.rightcolor));
		 tv.setText(text);
		
		return tv;
	}
	
	
	
	/**
	 * Row cache kept as the view's tag; tvscore is set only when a score is shown.
	 */
	private class MyViewHolder
	{
		TextView tvcontent,tvnumber,tvscore;
		
	}
}
