package app.search;

import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Cursor adapter base whose cursor SuggestionFilter reads and whose filter is a SuggestionFilter.
 */
public abstract class BaseCursorAdapter extends BaseAdapter implements Filterable, SuggestionFilter.AdapterOwner {
    public Context context;
    public Cursor cursor;
    public SuggestionFilter filter;

    public BaseCursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in the new cursor and closes the old one, unless both are the same.
     */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        if (newCursor != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
        if (old != null) {
            old.close();
        }
    }

    /**
     * The text a suggestion stands for: the cursor's first column, or "" without a cursor.
     */
    public CharSequence convertToString(Cursor cursor) {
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
