/*
 * Holds the app's cloud-message permission name as a string constant.
 */
package pridaren.adliyeilantakip2;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "pridaren.adliyeilantakip2.permission.C2D_MESSAGE";
    }
}
