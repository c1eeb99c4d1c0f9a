/*
 * Declares one save operation taking any number of labels, or none.
 */
package place.room;

public interface LabelUpserter {

    void upsert(Label... labels);
}
