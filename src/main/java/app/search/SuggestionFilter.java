/*
 * Runs search-suggestion lookups for a SuggestionsAdapter through Android's Filter:
 * performFiltering fetches a suggestions cursor on the filter's worker thread, and publishResults
 * hands that cursor to the adapter on the UI thread. The owner is typed as the empty AdapterOwner
 * interface, but every method casts it, so it must be a SuggestionsAdapter that is also a
 * CursorAdapter.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;


public final class SuggestionFilter extends Filter {
    public AdapterOwner owner;

    public interface AdapterOwner {}
    
    public SuggestionFilter(AdapterOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence sequence) {
        Filter.FilterResults result = new Filter.FilterResults();
        Cursor cursor = null;
        // A null constraint is queried as the empty string.
        String query = "";
        
        if (sequence != null) {
            query = sequence.toString();               
        }

        SuggestionsAdapter adapter = (SuggestionsAdapter) owner;
        // Only query suggestions while the search view is shown
        if (adapter.searchView.getVisibility() == View.VISIBLE
            && adapter.searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.getSearchManagerSuggestions(adapter.searchable, query);
                if (cursor != null) {
                    // Asking for the count here makes a lazily filled cursor, such as a SQLite
                    // one, do its query work on this thread rather than on the UI thread.
                    cursor.getCount();
                } 
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                // A failing suggestions query gives a count of 0 and null values instead of an
                // error.
                cursor = null;
            }
        }
        if (cursor != null) {
            result.count = cursor.getCount();
            result.values = cursor;
        } else {
            result.count = 0;
            result.values = null;
        }
        return result;
    }

    @Override
    public final void publishResults(CharSequence sequence, Filter.FilterResults results) {
        // The owner must also be a CursorAdapter for this cast.
        Cursor current = ((CursorAdapter) owner).getCursor();
        Object object = results.values;
        // Null results keep the current cursor, and the same cursor is never set twice;
        // changeCursor closes the cursor it replaces.
        if (object != null && object != current) {
            SuggestionsAdapter adapter = (SuggestionsAdapter) owner;
            Cursor cursor = (Cursor) object;
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public final CharSequence convertResultToString(Object object) {
        Cursor cursor = (Cursor) object;
        return ((SuggestionsAdapter) owner).convertToString(cursor);
    }
}
