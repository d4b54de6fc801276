/*
 * Row titles for RightMenuSliderAdapter in display order; each title's text also sets its row
 * type.
 */
package com.bravalia.webguru.adapters;

public interface RightMenuSliderMenuArrays
{
	 String[] slide_content =  new String[] { "LEARN","WORDS","GRAMMAR",
			 "WORDS REVISION","EXERCISE","SINGLE WORDS",
			 "DOUBLE WORDS","PHRASE PRACTICE","VERSE TRANSLATION"};   
	  
}
