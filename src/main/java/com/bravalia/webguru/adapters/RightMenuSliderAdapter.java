/*
 * Supplies the rows of a menu list built from the titles in slide_content, with a view type chosen
 * from each title's text. getView first calls prefixCounters to work out the row's prefix from the
 * rows above it. It then inflates a layout for that type, or relabels a recycled row. Headings
 * (types 1 and 2) use the blue layout with no prefix, type 3 rows are numbered and the rest
 * lettered, and types 4 to 7 also show a score read from Constants. prefixCounters is static and
 * is also called by the other two menu adapters.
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

public class RightMenuSliderAdapter extends BaseAdapter implements RightMenuSliderMenuArrays
{
	Context		context;
	LayoutInflater	inflater;
	 
	/**
	 * Prefix counters, counted again in getView from the rows above the position.
	 */
	int labelNumber=1;
	int letterIndex=0;
	
	/**
	 * Letter prefixes indexed by letterIndex; it needs an entry for each row that is not of type
	 * 1, 2 or 3 (four in this menu), or getView throws ArrayIndexOutOfBoundsException.
	 */
	private	String[] slide_number =new String[]{"A.","B.","C.","D.","E.","F.","G.","H.","I."};
	public RightMenuSliderAdapter(Context con) {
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
		// Must stay greater than the largest type getItemViewType returns, 7, because the list
		// keeps recycled rows in one pool per type from 0 to this count minus one.
		return 8;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The title text, compared ignoring case, picks the type: 1 and 2 are headings, 3 numbered
		// lesson rows, 4 to 7 one scored exercise each, and 0 any other title, lettered with no
		// score.
		if(slide_content[position].equalsIgnoreCase("LEARN"))
			return 1;
		else if(slide_content[position].equalsIgnoreCase("EXERCISE"))
			return 2;
		else if(slide_content[position].equalsIgnoreCase("WORDS")||
				slide_content[position].equalsIgnoreCase("GRAMMAR")||
				slide_content[position].equalsIgnoreCase("WORDS REVISION") )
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
	 * The prefix counters for a position, { labelNumber, letterIndex }: one more than the
	 * numbered (type 3) rows above it, and the number of lettered rows above it.
	 */
	static int[] prefixCounters(BaseAdapter adapter, int position)
	{
		int[] counters={1,0};
		for(int i=0;i<position;i++)
		{
			// Each row above position is asked for its type, so the cost grows with position.
			// Example here at position 5 (SINGLE WORDS): WORDS, GRAMMAR and WORDS REVISION raise
			// the label to 4, LEARN and EXERCISE are skipped and nothing is lettered, so the
			// result is {4, 0} and the row reads "A.".
			if(adapter.getItemViewType(i)==3)
				counters[0]++;
			else if(adapter.getItemViewType(i)!=1 && adapter.getItemViewType(i)!=2)
				counters[1]++;
		}
		return counters;
	}

	/**
	 * The score is set only when a row is inflated. A recycled row of the same type keeps it and
	 * gets its prefix and title reset.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		MyViewHolder mViewHolder;
		// Prefixes follow the position: count the numbered and lettered rows above it.
		int[] counters=RightMenuSliderAdapter.prefixCounters(this, position);
		// Kept in fields for the branches below; their post-increments only change these fields,
		// which the next call sets again.
		labelNumber=counters[0];
		letterIndex=counters[1];
		// A null convertView means a new row whose layout and score depend on its type; otherwise
		// the list passes back a row of this same type, so only position-dependent text is set.
		if(convertView==null)
		{
			int type=getItemViewType(position);
			mViewHolder=new MyViewHolder();
			
			if(type==1)
			{
				// Heading rows leave tvnumber null, which the reuse branch checks before writing a
				// prefix.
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
				// At position 3 (WORDS REVISION) two numbered rows lie above, so labelNumber is 3
				// and the text is "3.".
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,""+labelNumber+++".");
			}
			else if(type==4)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				// Zero hides the score, 70 or more shows it through rightcolordetail in the
				// rightcolor colour, and any other value, negatives included, shows it in the
				// layout's colour; 85 gives "<singleexval> (85%)" coloured, 40 the same format
				// plain.
				if(Constants.singleexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.singleexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore, Constants.singleexval+" ("+Constants.singleexpercent+"%)" ,"green");
			    else
			       mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore, Constants.singleexval+" ("+Constants.singleexpercent+"%)");
				
			}
			else if(type==5)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				if(Constants.doubleexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.doubleexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore,  Constants.doubleexval+" ("+Constants.doubleexpercent+"%)" ,"green");
			    else
				   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore, Constants.doubleexval+" ("+Constants.doubleexpercent+"%)");
				
			}
			else if(type==6)
			{
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				mViewHolder.tvnumber=detail(vi,R.id.tvrightmenuarrow,slide_number[letterIndex++]);
				System.out.println("---->"+Constants.phraseexpercent);
				if(Constants.phraseexpercent==0)
				   ((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				else if(Constants.phraseexpercent>=70)
				   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore, Constants.phraseexval+" ("+Constants.phraseexpercent+"%)" ,"green");
				else
				   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore, Constants.phraseexval+" ("+Constants.phraseexpercent+"%)");
				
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
					   mViewHolder.tvscore=rightcolordetail(vi,R.id.tvrightmenuscore, Constants.verseexval+" ("+Constants.verseexpercent+"%)","green");
					else
					   mViewHolder.tvscore=detail(vi,R.id.tvrightmenuscore, Constants.verseexval+" ("+Constants.verseexpercent+"%)");
				
			}
			else
			{
				// Type 0 rows get a letter and no score; no title here maps to 0, so only a new
				// unmatched title would land in this branch.
				vi = inflater.inflate(R.layout.right_popmenu_row, parent,false);
				vi.setTag(mViewHolder);
				((TextView) vi.findViewById(R.id.tvrightmenuscore)).setVisibility(View.GONE);
				System.out.println	("count--->"+letterIndex);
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
		// Set on every call because a recycled row still shows the title of its old position.
		mViewHolder.tvcontent=detail(vi, R.id.tvrightmenutitle, slide_content[position]);
		
		return vi;
	}
	
	/**
	 * Finds the TextView with this id in the row, sets its text and returns it for the holder; the
	 * id must name a TextView in the inflated layout or the cast fails.
	 */
	private TextView detail(View v,int id,String text)
	{
		 TextView tv=( TextView)v.findViewById(id);
		tv.setText(text);
		
		return tv;
	}
	
	private TextView rightcolordetail(View v,int id,String text,String color)
	{
		 TextView tv=( TextView)v.findViewById(id);
		 tv.setTextColor(v.getResources().getColor(R.color.rightcolor));
		 tv.setText(text);
		
		return tv;
	}
	
	
	
	private class MyViewHolder
	{
		TextView tvcontent,tvnumber,tvscore;
		
	}
}
