// Stands in for a Play services measurement internal (R8 name k4.z0_2): a supplier of a flag value.
package k4;

public interface z0_2 {
    Object zza_2();
}
