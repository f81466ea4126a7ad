/*
 * Shows duas as numbered rows and narrows them by a search string. The constructor stores the
 * caller's list as both allItems and items. getFilter scans allItems and builds a new list, and
 * publishResults swaps that list into items and redraws. Binding and getItemCount read only items.
 * Each row's number and the page it opens come from allItems, so filtering never renumbers a row.
 */
package app.dua.pager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.ActivityDua;

import model.Dua;
import utils.DisplayUtils;

import java.util.ArrayList;

/**
 * Masnun dua rows (number and title), filtered by title and Bangla text; a tap opens the dua.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder>
        implements Filterable {
    /**
     * Used to inflate rows and, on a tap, to start ActivityDua.
     */
    public final Context context;
    /**
     * allItems is never replaced and is the source for every filter pass. items starts as the same
     * list object and is replaced by each published result.
     */
    public final ArrayList<Dua> allItems;
    public ArrayList<Dua> items;

    public ChapterListAdapter(Context context, ArrayList<Dua> items) {
        this.context = context;
        this.allItems = items;
        this.items = items;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        return new ChapterViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        final Dua dua = items.get(position);
        // The number and the opened page follow the dua's place in the full list, not the filtered one.
        final int index = allItems.indexOf(dua);
        // indexOf compares with Dua's inherited equals, which is object identity, and returns the
        // first match. The number is one-based: the dua at index 2 in allItems shows as "৩".
        holder.numberText.setText(DisplayUtils.formatNumber(String.valueOf(index + 1)));
        holder.titleText.setText(dua.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDua.class);
                // The intent carries a fixed manzil_id of 8, the dua's index in allItems as
                // position, a fixed title, and "from" set to "app".
                intent.putExtra("manzil_id", 8);
                intent.putExtra("position", index);
                intent.putExtra("TITLE", "মাসনূন দু‘আ");
                intent.putExtra("from", "app");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so the match ignores case: "DUA" finds a title "Dua
                // Qunut".
                String query = constraint.toString().toLowerCase();
                ArrayList<Dua> filtered = new ArrayList<>();
                // An empty query returns a new list holding every item, so after any filter pass
                // items is no longer the same object as allItems.
                if (query.isEmpty()) {
                    filtered.addAll(allItems);
                } else {
                    for (Dua dua : allItems) {
                        // A null title or null Bengali text never matches. A dua is added once
                        // even when both fields match.
                        if ((dua.title != null && dua.title.toLowerCase().contains(query))
                                || (dua.bengali != null && dua.bengali.toLowerCase().contains(query))) {
                            filtered.add(dua);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter delivers results on the main thread. notifyDataSetChanged redraws every
                // row, since no difference between the old and new lists is computed.
                items = (ArrayList<Dua>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText, titleText;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.chapterNumber);
            titleText = itemView.findViewById(R.id.chapterTitle);
        }
    }
}
