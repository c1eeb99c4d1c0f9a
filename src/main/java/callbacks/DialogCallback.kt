/*
 * Two operations a shown dialog offers its opener: closing it and reading its argument Bundle.
 */
package callbacks

import android.os.Bundle

/** A dialog that has been shown: its opener can close it and read its arguments, such as its tag. */
interface DialogCallback {
    fun dismissDialog()

    fun requireArguments(): Bundle
}
