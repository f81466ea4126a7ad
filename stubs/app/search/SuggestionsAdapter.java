package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for appcompat's androidx.appcompat.widget.SuggestionsAdapter, which is package-private
 * in appcompat, so no served package can provide it. It holds only what SuggestionFilter calls:
 * the search view {@code m}, the searchable {@code n} and the suggestions query {@code h(..)}.
 */
public class SuggestionsAdapter extends BaseCursorAdapter {
    public final View m;
    public final SearchableInfo n;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        super(context, null);
        this.m = searchView;
        this.n = searchable;
    }

    /**
     * Queries the searchable's suggestions content provider; null without a suggest authority.
     */
    public Cursor h(SearchableInfo searchable, String query) {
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
        uriBuilder.appendQueryParameter("limit", String.valueOf(50));
        Uri uri = uriBuilder.build();
        return context.getContentResolver().query(uri, null, selection, selArgs, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Cursor row = (Cursor) getItem(position);
        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(row.getString(row.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        return convertView;
    }
}
