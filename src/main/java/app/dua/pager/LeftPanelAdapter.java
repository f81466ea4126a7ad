/*
 * Binds table-of-contents rows from a list of SectionItem, each showing a title and, when present,
 * a subtitle. Each row's views are found once in its holder, and onBindViewHolder fills them per
 * position.
 */
package app.dua.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;

import model.SectionItem;

import java.util.List;

/**
 * Table of contents rows: the title, and the subtitle unless it is null.
 */
public class LeftPanelAdapter extends RecyclerView.Adapter<LeftPanelAdapter.SectionViewHolder> {
    public final Context context;
    /**
     * Kept as the caller's list object, not a copy, so changes the caller makes show after a
     * notify call.
     */
    public final List<SectionItem> items;

    public LeftPanelAdapter(Context context, List<SectionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false);
        return new SectionViewHolder(row);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionItem item = items.get(position);
        holder.titleText.setText(item.title);
        // Visibility is set in both branches, because a recycled row that showed a subtitle may be
        // bound to an item without one.
        if (item.subtitle == null) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.subtitle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, subtitleText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sectionTitle);
            subtitleText = itemView.findViewById(R.id.sectionSubtitle);
        }
    }
}
