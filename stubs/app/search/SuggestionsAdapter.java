/*
 * Holds the search view, the searchable and a SuggestionFilter made on first request.
 */
package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

/**
 * Stand-in for appcompat's androidx.appcompat.widget.SuggestionsAdapter, which is package-private
 * in appcompat, so no served package can provide it. It holds only what SuggestionFilter calls:
 * the search view, the searchable and the suggestions query, on cursoradapter's
 * ResourceCursorAdapter as the real one is.
 */
public class SuggestionsAdapter extends ResourceCursorAdapter implements SuggestionFilter.AdapterOwner {
    public final View searchView;
    public final SearchableInfo searchable;
    public SuggestionFilter filter;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        super(context, android.R.layout.simple_list_item_1, null, 0);
        this.searchView = searchView;
        this.searchable = searchable;
    }

    /**
     * Queries the searchable's suggestions content provider; null without a suggest authority.
     */
    public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority);
        String suggestPath = searchable.getSuggestPath();
        if (suggestPath != null) {
            uriBuilder.appendEncodedPath(suggestPath);
        }
        uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selArgs = null;
        if (selection != null) {
            selArgs = new String[]{query};
        } else {
            uriBuilder.appendPath(query);
        }
        // The limit is fixed at 50 here, while appcompat's version takes it as an argument and
        // adds it only when positive.
        uriBuilder.appendQueryParameter("limit", String.valueOf(50));
        Uri uri = uriBuilder.build();
        return mContext.getContentResolver().query(uri, null, selection, selArgs, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    /**
     * The text a suggestion stands for: the cursor's first column, or "" without a cursor.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Gives "" for a null cursor and always column 0, while appcompat gives null and prefers
        // the suggestion's query column.
        return cursor == null ? "" : cursor.getString(0);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SuggestionFilter(this);
        }
        return filter;
    }
}
