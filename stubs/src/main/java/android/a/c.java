// Stand-in for the platform's search-indexables contract (android.provider.SearchIndexablesContract), under the
// obfuscated name the app was built against: the column sets of the three tables that the Settings search
// reads from a search-indexables provider. The names are the platform's.
package android.a;

public class c {
    /** Columns of the XML-resource table (one row per indexed preference screen). */
    public static final String[] a = new String[] {
            "rank", "xmlResId", "className", "iconResId",
            "intentAction", "intentTargetPackage", "intentTargetClass" };

    /** Columns of the raw-data table (one row per indexed entry given as text). */
    public static final String[] b = new String[] {
            "rank", "title", "summaryOn", "summaryOff", "entries", "keywords", "screenTitle",
            "className", "iconResId", "intentAction", "intentTargetPackage", "intentTargetClass",
            "key", "user_id", "payload_type", "payload" };

    /** Columns of the non-indexable-keys table (one row per preference key to leave out). */
    public static final String[] c = new String[] { "key" };

    /** Paths under the provider's authority at which the Settings search queries the three tables. */
    static final String XML_RES_PATH = "settings/indexables_xml_res";
    static final String RAW_PATH = "settings/indexables_raw";
    static final String NON_INDEXABLES_KEYS_PATH = "settings/non_indexables_key";
}
