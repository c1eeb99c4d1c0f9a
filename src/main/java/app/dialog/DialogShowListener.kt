/*
 * Forces the soft keyboard open when a dialog that holds an R.id.txt_input view is shown, so
 * typing can start at once; MessageDialogFragment attaches it only to its type 5 text-input
 * dialog. Dialogs without that view, and interfaces that are not a Dialog, are left unchanged.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.valvanix.gpsfinder.R

object DialogShowListener: DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        Log.d(MessageDialogFragment.TAG, "show $di");
        if (di is Dialog) {
            val view = di.findViewById<View>(R.id.txt_input);
            if (view != null) {
                val imm = di.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                imm.toggleSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0);

            }
        }
    }
}
