/*
 * Decides whether two packed colors are close by checking that each of the red, green and blue
 * channels differs by at most the tolerance, and alpha is not compared.
 */
package com.daldeto.icom3.v2.utils;

import android.graphics.Color;

//    Tool class to support interpretation of colors

public class ColorTool {

	/////////////////////////////////////////////////////////////
	//		compare Colors and allow specified difference	   //
	/////////////////////////////////////////////////////////////

	public boolean closeMatch(int a , int b, int tolerance) {

		int ared = Color.red(a);
		int agreen =Color.green(a);
		int ablue = Color.blue(a);
		
		int bred = Color.red(b);
		int bgreen =Color.green(b);
		int bblue = Color.blue(b);
		
		// A difference equal to the tolerance still matches: red 200 against 190 with tolerance 10
		// passes.
		if (Math.abs(ared - bred) > tolerance) return false;
		if (Math.abs(agreen - bgreen) > tolerance) return false;
		if (Math.abs(ablue - bblue) > tolerance) return false;
		
		return true;	
		
		
	}
	
}
