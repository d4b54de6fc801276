/*
 * Row titles for RightSpecialMenuSliderAdapter, in display order.
 */
package com.bravalia.webguru.adapters;

public interface RightSpecialMenuSliderMenuArrays
{
	 String[] slide_content =  new String[] { "LEARN","WORDS","WORDS REVISION",
			 "EXERCISE","SINGLE WORDS"};   
	  
}
