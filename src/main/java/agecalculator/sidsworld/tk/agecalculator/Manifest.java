/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package agecalculator.sidsworld.tk.agecalculator;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "agecalculator.sidsworld.tk.agecalculator.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
