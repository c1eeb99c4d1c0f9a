/*
 * Builds and shows AlertDialog-based message, confirmation, input and choice dialogs, and reports
 * the pressed button to a ResultReceiver. A companion factory packs every option into the
 * fragment's arguments Bundle and shows it under a unique tag. onCreateDialog reads those
 * arguments back, on first creation or after recreation, and builds the dialog according to an
 * integer type. onClick then sends the button constant as the result code, together with any typed
 * text or chosen id, and onCancel re-sends the last button so that dismissing the dialog still
 * produces a result.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.text.Html
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import callbacks.DialogCallback
import com.valvanix.gpsfinder.R
import h9.hasText
import logging.Logger

/**
 * Type codes: 1 OK only, 2 Yes/No, 3 OK/Cancel, 4 OK with the theme's alert icon, 5 text input
 * with OK/Cancel, 6 numeric input with OK only, 7 spinner choice with OK only; 0 or below adds no
 * OK button, leaving only an optional neutral button.
 */
class MessageDialogFragment : DialogFragment(),
    DialogInterface.OnClickListener, DialogCallback{
    override fun dismissDialog() {
        dismiss()
    }

    /**
     * Set only for type 7 and read in onClick only for that type; reading it for any other type
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var spinner: Spinner
    /**
     * Set only for types 5 and 6 in onCreateDialog, and onClick reads it only for those types.
     */
    private lateinit var inputView: EditText
    /**
     * Ids parallel to the spinner entries, so a selected position maps straight to its id.
     */
    private var spinnerIds: Array<String>? = null
    /**
     * Stays 0 until onCreateDialog reads the arguments; onClick branches on it.
     */
    private var dialogType = 0

    /**
     * When null, button clicks are not reported anywhere.
     */
    private var callback: ResultReceiver? = null

    companion object MessageDialogBuilder {

        /** The factory under the name Java callers use. */
        @JvmField
        val FACTORY: MessageDialogBuilder = this

        val TAG = MessageDialogFragment::class.java.simpleName

        /**
         * Shared by all dialogs in the process and used only to make fragment tags unique.
         */
        private var tagCounter: Long = 0

        /**
         * Creates a new instance of message dialog and shows it
         *
         * @param fragmentManager
         * @param type
         * @param message
         * @param receiver
         * @param viewResId
         * @return
         */
        fun createDialog(
            fragmentManager: FragmentManager,
            type: Int, title: String?, message: String?, receiver: ResultReceiver?,
            viewResId: Int = -1, neutralCaption: String? = null, multiline: Boolean = false,
            spinnerIdValueMap: Map<String, String>? = null, spinnerDefaultId: String? = null
        ): MessageDialogFragment {
            val arguments = Bundle()
            arguments.putString("bundle_key_msg", message)
            arguments.putString("bundle_key_title", title)
            arguments.putInt("bundle_key_type", type)
            arguments.putInt("bundle_key_view_res_id", viewResId)
            arguments.putString("bundle_key_neutral_btn_caption", neutralCaption)
            arguments.putBoolean("bundle_key_multiline", multiline)
            arguments.putParcelable("bundle_key_callback", receiver)

            // A Bundle holds string arrays but no map, so the map is flattened into two parallel
            // arrays in its iteration order; for example, "a" to "Alpha" gives keys ["a"] and
            // values ["Alpha"].
            if (spinnerIdValueMap != null && !spinnerIdValueMap.isEmpty()) {
                val keys = arrayOfNulls<String>(spinnerIdValueMap.size)
                val values = arrayOfNulls<String>(spinnerIdValueMap.size)
                var ind = 0
                for (s: String in (spinnerIdValueMap.keys)) {
                    keys[ind] = s
                    values[ind] = spinnerIdValueMap[keys[ind]]
                    ind++
                }

                arguments.putStringArray("bundle_key_spinner_map_id", keys)
                arguments.putStringArray("bundle_key_spinner_map_value", values)
            }

            // Omitted when blank; onCreateDialog then selects nothing itself and the spinner keeps
            // position 0.
            if (hasText(spinnerDefaultId)) {
                arguments.putString("bundle_key_spinner_default_id", spinnerDefaultId)
            }

            // Wraps back to 0 before reaching Long.MAX_VALUE, so the increment never overflows;
            // tags run MessageDialogFragment_1, MessageDialogFragment_2 and so on.
            tagCounter = if (tagCounter == Long.MAX_VALUE - 1) 0 else tagCounter + 1
            arguments.putString("bundle_key_tag", TAG + "_" + tagCounter)
            val tag = arguments.getString("bundle_key_tag")
            Logger.debug(TAG, "Creating dialog with tag: $tag")
            val messageDialogFragment = MessageDialogFragment()
            // Arguments are set before show so that onCreateDialog, including a rebuild after the
            // fragment is recreated, can read every option from them.
            messageDialogFragment.setArguments(arguments)
            messageDialogFragment.show(fragmentManager, tag)
            return messageDialogFragment
        }


        /**
         * Show New Message Dialog
         *
         *
         * Shows a message in a dialog
         *
         * @param fragmentManager fragmentManager
         * @param msg             Text of message
         * @return New instance of message dialog.
         */
        fun showMessage(
            fragmentManager: FragmentManager,
            msg: String
        ): MessageDialogFragment {
            return showMessageDialog(fragmentManager, null, msg)
        }

        fun showMessageWithCallback(
            fragmentManager: FragmentManager,
            s: String?, receiver: ResultReceiver?
        ): MessageDialogFragment {
            return showMessageDialog(fragmentManager, null, s, receiver)
        }

        /**
         * Show new dialog with message and the alert icon
         *
         * @param fragmentManager
         * @param message
         * @param receiver
         * @return
         */
        fun showCallbackDialog(
            fragmentManager: FragmentManager, message: String?,
            receiver: ResultReceiver? = null
        ): MessageDialogFragment {
            // Type 4 gives an OK button plus the theme's alert icon.
            return createDialog(
                fragmentManager,
                4,
                null,
                message,
                receiver
            )
        }

        fun showMessageDialog(fragmentManager: FragmentManager,
                              title: String?, msg: String?,
                              callback: ResultReceiver? = null,
                              neutralCaption: String? = null
            ): MessageDialogFragment {
            // Type 1 yields a single OK button, with neutralCaption adding an optional extra
            // button.
            return createDialog(
                fragmentManager,
                1,
                null,
                msg, callback,
                -1,
                neutralCaption,
                false,
                null,
                null
            )
        }


    }


    @SuppressLint("NewApi", "InflateParams", "LongMethod")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.debug(TAG, "onCreateDialog, savedInstanceState: $savedInstanceState")

        // A cancel before any click therefore reports BUTTON_NEGATIVE, even on dialogs that show
        // no negative button.
        lastButton = DialogInterface.BUTTON_NEGATIVE


        val activity = requireActivity()
        val b = AlertDialog.Builder(activity)
        val args: Bundle? = arguments
        if (args != null) {
            dialogType = args.getInt("bundle_key_type")
            val msg: String? = args.getString("bundle_key_msg")
            val title: String? = args.getString("bundle_key_title")
            if (hasText(title)) {
                b.setTitle(title)
            }
            // the input dialog shows the message inside its text field
            if (hasText(msg) && dialogType != 5) {
                // The message is HTML; the overload that takes a flag exists only from API 24 (N),
                // so older devices use the one-argument form.
                b.setMessage(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(msg!!, Html.FROM_HTML_MODE_LEGACY)
                else
                    Html.fromHtml(msg))
            }
            val neutralCaption: String? = args.getString("bundle_key_neutral_btn_caption")
            if (hasText(neutralCaption)) {
                // The fragment is the listener for every button, so all clicks reach onClick.
                b.setNeutralButton(neutralCaption, this)
            };
            if (dialogType > 0) {
                // Type 2 labels its positive button Yes; every other type uses the platform OK.
                val ok_caption_id = when (dialogType) {
                    2 -> R.string.btn_yes
                    else -> android.R.string.ok
                }

                b.setPositiveButton(ok_caption_id, this);

                // Only types 2, 3 and 5 get a negative button, labelled No for type 2 and Cancel
                // otherwise.
                if ((dialogType == 2) or
                    (dialogType == 3) or
                    (dialogType == 5)
                ) {
                    val cancel_caption_id = if (dialogType == 2)
                        R.string.btn_no
                    else
                        android.R.string.cancel
                    b.setNegativeButton(cancel_caption_id, this);
                }

                if (dialogType == 4) {
                    val attr = TypedValue();
                    // Resolves the theme attribute to a drawable resource id, so the icon matches
                    // the current theme.
                    b.context.theme.resolveAttribute(android.R.attr.alertDialogIcon,
                        attr, true)
                    b.setIcon(attr.resourceId)
                } else if ((dialogType == 5) or (dialogType == 6)) {
                    val inflater = LayoutInflater.from(context)
                    val layout = inflater.inflate(R.layout.msgdialog_input, null)
                    inputView = layout.findViewById<View>(R.id.txt_input) as EditText;
                    // Type 6 accepts digits only; type 5 becomes multiline when requested, with
                    // setLines(5) followed by maxLines = 10 giving at least 5 and at most 10
                    // lines, and is otherwise single-line text.
                    if (dialogType == 6) {
                        inputView.inputType = InputType.TYPE_CLASS_NUMBER;
                    } else if (args.getBoolean("bundle_key_multiline")) {
                        inputView.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                        inputView.setLines(5)
                        inputView.maxLines = 10
                    } else {
                        inputView.inputType = InputType.TYPE_CLASS_TEXT;
                    }

                    // Prefills the field with the message and places the cursor after its last
                    // character.
                    if (hasText(msg)) {
                        inputView.setText(msg);
                        inputView.setSelection(msg!!.length);
                    }

                    b.setView(layout)


                } else if (dialogType == 7) {
                    spinnerIds = args.getStringArray("bundle_key_spinner_map_id")
                    val entries = args.getStringArray("bundle_key_spinner_map_value")
                    val default_id = args.getString("bundle_key_spinner_default_id")


                    val inflater = LayoutInflater.from(context)
                    val layout = inflater.inflate(R.layout.msgdialog_input_multiple_choice, null)
                    spinner = layout.findViewById<View>(R.id.spinner_input) as Spinner

                    val adapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item, entries!!
                    );
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.adapter = adapter

                    if (hasText(default_id)) {
                        // Selects the first entry whose id equals default_id; if none matches, the
                        // spinner stays on entry 0.
                        for (i in spinnerIds!!.indices) {
                            if (spinnerIds!![i] == default_id) {
                                spinner.setSelection(i)
                                break
                            }
                        }
                    }

                    b.setView(layout)

                }
            }

            // The default of -1 means no custom layout; any other layout id replaces the view set
            // above, which type 5 refuses because onClick reads its input field.
            val viewResId = args.getInt("bundle_key_view_res_id")
            if (viewResId > -1) {
                if (dialogType == 5) {
                    throw IllegalStateException( "TYPE_INPUT with customView");
                }
                b.setView(viewResId)
            }
            // Read on every creation so that a recreated fragment still reports to the same
            // receiver.
            callback = args.getParcelable("bundle_key_callback")
        } else {
            Logger.warn(TAG, "Args are empty!")
        }

        val d = b.create()
        // Only type 5 forces the keyboard open when the dialog is shown.
        if (dialogType == 5)
            d.setOnShowListener(DialogShowListener)
        return d
    }

    /**
     * Records the last pressed button so that onCancel can repeat it.
     */
    private var lastButton = 0
    override fun onClick(dialog: DialogInterface?, which: Int) {
        lastButton = which
        if (callback != null) {
            val b = Bundle()
            when (which) {
                // Only the positive button carries input; every other button sends an empty
                // Bundle.
                DialogInterface.BUTTON_POSITIVE -> {
                    if ((dialogType == 5) or (dialogType == 6)) {
                        b.putString("bundle_ret_key_input_string", inputView.text.toString())
                        // hide the soft keyboard
                        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Hides the keyboard explicitly, since DialogShowListener may have forced
                        // it open.
                        imm.hideSoftInputFromWindow(inputView.windowToken, 0)
                    } else if (dialogType == 7) {
                        // The position indexes spinnerIds, so the returned string is the entry's
                        // id and not its displayed value.
                        val res = spinner.selectedItemPosition
                        var value: String? = null
                        if (spinnerIds != null) {
                            value = spinnerIds!![res]
                        }
                        b.putString("bundle_ret_key_input_string", value)
                    }
                }
            }
            // The button constant becomes the result code, for example -1 for BUTTON_POSITIVE.
            callback!!.send(which, b)
        }
    }

    /**
     * A back press or an outside touch re-sends lastButton, normally BUTTON_NEGATIVE, so a
     * cancelled dialog still reports a result.
     */
    override fun onCancel(dialog: DialogInterface) {
        onClick(dialog, lastButton)
    }
}
