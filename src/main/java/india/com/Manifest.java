/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package india.com;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "india.com.permission.C2D_MESSAGE";
  }
}
