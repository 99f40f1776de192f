/*
 * Shows short feedback to the user as toasts or dialogs. The two custom toasts inflate their own
 * layout and put the message into its text view with id tv. The two dialogs show a title, a
 * message and a single Ok button. Every method is static and shows its message at once.
 */
package com.daldeto.icom3.v2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.activity.R;

/*
    This class contains the methods needed to create popup messages
    and dialogs
*/

public class CreateMessages {

    public static void createToastMessage(Context ctx, String message) {
        Toast toast = new Toast(ctx);

        // The context must be an Activity, because any other Context fails this cast with a
        // ClassCastException.
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_screen, null);

        TextView text = (TextView) view.findViewById(R.id.tv);
        text.setText(message);
        
        // The inflated view replaces the default toast look, and since no duration is set the
        // toast uses the short default.
        toast.setView(view);
        toast.show();


    }


    public static void createErrorToast(Context ctx, String errorMessage){
        Toast toast = new Toast(ctx);

        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View view = inflater.inflate(R.layout.error_toast_screen, null);

        TextView text = (TextView) view.findViewById(R.id.tv);
        text.setText(errorMessage);

        toast.setView(view);
        toast.show();
    }
    public static void createOkDialog(Context ctx, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        // With a null listener, pressing Ok only closes the dialog.
        builder.setNeutralButton("Ok", null);
        builder.show();

    }

    public static void createOkWithActions(Context ctx, String title, String message, final DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("Ok", listener);
        builder.show();

    }

    /**
     * Shows just the error message, as a long-duration toast rather than a dialog.
     */
    public static void createDialog(Context ctx, String errorMessage, String title, String importFail) {
        Toast.makeText(ctx, errorMessage, Toast.LENGTH_LONG).show();
    }
}
