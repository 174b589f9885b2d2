// Stand-in for the platform's search-indexables provider base (android.provider.SearchIndexablesProvider), under
// the obfuscated name the app was built against. A ContentProvider that the Settings search queries at the
// paths settings/indexables_xml_res, settings/indexables_raw and settings/non_indexables_key of its authority;
// each query is answered by the subclass's method for that table (a, b and c). The tables are read only.
package android.a;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public abstract class d extends ContentProvider {
    private static final String MIME_TYPE = "vnd.android.cursor.dir/indexables";
    private static final int MATCH_XML_RES = 1;
    private static final int MATCH_RAW = 2;
    private static final int MATCH_NON_INDEXABLES_KEYS = 3;

    private UriMatcher matcher;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(info.authority, c.XML_RES_PATH, MATCH_XML_RES);
        matcher.addURI(info.authority, c.RAW_PATH, MATCH_RAW);
        matcher.addURI(info.authority, c.NON_INDEXABLES_KEYS_PATH, MATCH_NON_INDEXABLES_KEYS);
        super.attachInfo(context, info);
    }

    /** Answers the XML-resource table, in the columns of {@link c#a}. */
    public abstract Cursor a(String[] projection);

    /** Answers the raw-data table, in the columns of {@link c#b}. */
    public abstract Cursor b(String[] projection);

    /** Answers the non-indexable-keys table, in the columns of {@link c#c}. */
    public abstract Cursor c(String[] projection);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (matcher.match(uri)) {
            case MATCH_XML_RES:
                return a(projection);
            case MATCH_RAW:
                return b(projection);
            case MATCH_NON_INDEXABLES_KEYS:
                return c(projection);
            default:
                throw new UnsupportedOperationException("Unknown Uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        if (matcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return MIME_TYPE;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
