// Stands in for a Play services ads internal (R8 name b4.dh1): a request configuration whose d is the request parcel.
package b4;

public class dh1 {
    public im d;
}
