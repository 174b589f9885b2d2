// Stand-in for the platform's search-indexable resource record (android.provider.SearchIndexableResource),
// which the app was built against under this obfuscated name: one settings screen that the Settings search
// indexes from its preference XML.
package android.a;

public class b {
    /** The rank of the screen in the search results. */
    public int d;
    /** The preference XML resource that describes the screen. */
    public int m;
    /** The class name of the activity that shows the screen. */
    public String g;
    /** The icon resource of the screen. */
    public int i;

    public b(int rank, int xmlResId, String className, int iconResId) {
        this.d = rank;
        this.m = xmlResId;
        this.g = className;
        this.i = iconResId;
    }
}
