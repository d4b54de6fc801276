/*
 * Row titles for RightMenuYoutubeSliderAdapter in display order; TUTORIAL falls among the numbered
 * rows.
 */
package com.bravalia.webguru.adapters;

public interface RightMenuYoutubeSliderMenuArrays
{
	 String[] slide_content =  new String[] { "LEARN","WORDS","GRAMMAR",
			 "WORDS REVISION","TUTORIAL","EXERCISE","SINGLE WORDS",
			 "DOUBLE WORDS","PHRASE PRACTICE","VERSE TRANSLATION"};   
	  
}
