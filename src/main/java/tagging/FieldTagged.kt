/*
 * Java sees the TAG property through its getter, getTAG().
 */
package tagging

/** Has a tag to log under. */
interface FieldTagged {
    val TAG: String
}
