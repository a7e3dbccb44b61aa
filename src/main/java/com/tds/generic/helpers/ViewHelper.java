package com.tds.generic.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import de.dralanex.usedom.R;

public class ViewHelper {
	
	protected ViewHelper() {}
	
	/**
	 * Returns a string representation of the given distance.
	 * 
	 * @param distance The distance in meters
	 * @return The string representation of the distance
	 */
	public static String distanceStringRepresentation( float distance ) {
		// Exactly 0 gives "0 km". Negative values take the meter branch.
		String retVal = "0 km";
		
		if (distance != 0) {
			if (distance / 1000 >= 1) {
				
				float distanceInKilometers = distance / 1000f;
				
				// Truncates to one decimal. Example: 12345 m -> 12.345 -> 123 -> "12.3 km", 1500 m ->
				// "1.5 km", 1000 m -> "1.0 km".
				retVal = Float.toString( (float) ((int)(distanceInKilometers * 10) / 10.00) );
				
				retVal += " km";
			}
			else {
				// Truncated, not rounded, to two decimals. Example: 523.456 m -> 52345 -> "523.45
				// m".
				retVal = Float.toString( (float) ((int)(distance * 100) / 100.00) );
				retVal += " m";
			}
		}

		return retVal;
	}
	
	
	/**
	 * Utility function to create a dialog with up to three buttons.
	 * 
	 * @param yesString String for the YES button
	 * @param noString String for the NO button
	 * @param listener
	 * 
	 * @return AlertDialog
	 */
	protected static AlertDialog prepareCommonDialog(Context context, String yesString, String noString, String ignoreString, DialogInterface.OnClickListener listener, int icon) {
		// The positive button is always added. Negative and neutral buttons are added only when
		// StringUtils.isEmptyString rejects their label. The dialog is returned unshown.
		AlertDialog.Builder builder = new AlertDialog.Builder( context);
		
		builder.setPositiveButton( yesString, listener);
		
		if (!StringUtils.isEmptyString( noString )) {
			builder.setNegativeButton( noString, listener);
		}
		
		if (!StringUtils.isEmptyString( ignoreString )) {
			builder.setNeutralButton( ignoreString, listener);
		}
		
		builder.setIcon(icon);
		
		return builder.create();
	}
	
    public static AlertDialog showError(String caption, String errorMsg, Context context) {
    	// With a null listener, OK only dismisses. The shown dialog is returned so the caller can
    	// dismiss it.
    	AlertDialog dialog = prepareCommonDialog( context, context.getString(R.string.dialog_ok), null, null, null, android.R.drawable.ic_dialog_alert);
    	dialog.setTitle( caption );
    	dialog.setMessage( errorMsg );
    	
    	dialog.show();
    	return dialog;
    }
    
    public static void showInfo(String caption, String infoMsg, Context context) {
    	AlertDialog dialog = prepareCommonDialog(context, context.getString(R.string.dialog_ok), null, null, null, android.R.drawable.ic_dialog_info);
    	dialog.setTitle( caption );
    	dialog.setMessage( infoMsg );
    	dialog.show();
    }
    
    public static void showQuestion(String caption, String msg, String yesStr, String noStr, DialogInterface.OnClickListener listener, Context context) {
    	AlertDialog dialog = prepareCommonDialog(context, yesStr, noStr, null, listener, android.R.drawable.ic_dialog_info);
    	dialog.setTitle( caption );
    	dialog.setMessage( msg );
    	dialog.show();
    }
    
	/**
	 * Shows a dialog to the user to enter some information. 
	 * 
	 * @param caption The caption of the dialog
	 * @param editTextView The view to embed
	 * @param okDialogString The label of the OK button
	 * @param cancelDialogString The label of the cancel button
	 * @param buttonListener The listener which will be notified when one of the button is clicked
	 * @return The new dialog
	 */
	public static AlertDialog promptUser(Context context, String caption, View editTextView, String okDialogString, String cancelDialogString, DialogInterface.OnClickListener buttonListener) {
		 // Both buttons share one listener, which tells them apart by its which argument. The
		 // dialog is already shown when returned.
		 AlertDialog dialog =  new AlertDialog.Builder(context)
	    .setTitle( caption )
	    .setView( editTextView )
	    .setPositiveButton( okDialogString, buttonListener)
	    .setNegativeButton( cancelDialogString, buttonListener)
	    .show();
		 
		 return dialog;
	}
	
}
