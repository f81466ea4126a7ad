/*
 * Handles taps on a page's favorite button, choosing between adding and removing by the string tag
 * stored on the button. Adding stores the page's item in the adapter's favorites, shows the filled
 * icon and offers a Snackbar action that undoes the add. Removing drops the item from both the
 * favorites and the adapter's item list and notifies the adapter, so the page leaves the pager.
 * The listener works directly on the adapter's shared favorites, items and actionInProgress
 * fields.
 */
package app.dua.pager;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.elrevio.miriro.R;
import com.google.android.material.snackbar.Snackbar;

public final class FavoriteClickListener implements View.OnClickListener {

    public final DuaPagerAdapter adapter;
    public final DuaPagerAdapter.PageViewHolder holder;

    public FavoriteClickListener(DuaPagerAdapter adapter, DuaPagerAdapter.PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {

        Resources res = view.getResources();

        // A click adds a favorite only when this page's tag reads "empty" (any case); every other
        // click takes the removal branch.
        if (holder.favoriteButton.getTag().toString().equalsIgnoreCase("empty")) {
            // The item is looked up by the holder's adapter position at click time, not at bind
            // time.
            adapter.favorites.addFavorite(adapter.items.get(holder.getAdapterPosition()));
            holder.favoriteButton.setTag("filled");
            Drawable filled = ResourcesCompat.getDrawable(res,R.drawable.ic_favorite_24,null);
            if (filled != null) {
                // A null drawable is passed on as is; setBackground with null clears the
                // background.
                filled.setBounds(0, 0, 24, 24);
            }
            holder.favoriteButton.setBackground(filled);
            @SuppressLint("ShowToast") final Snackbar snackbar = Snackbar
                    .make(view, "Added to Favorites", Snackbar.LENGTH_LONG);
            snackbar.setAction("Remove", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo: drop the favorite again and show the empty icon
                    adapter.favorites.removeFavorite(adapter.items.get(holder.getAdapterPosition()));
                    // The position is read again when the action is tapped, so the undo targets
                    // whatever item sits at that position then.
                    Drawable empty = ResourcesCompat.getDrawable(view.getResources(),R.drawable.ic_favorite_border_24,null);
                    if (empty != null) {
                        empty.setBounds(0, 0, 24, 24);
                    }
                    holder.favoriteButton.setBackground(empty);
                    // Resetting the tag sends the next click down the add branch; the item stays
                    // in the item list.
                    holder.favoriteButton.setTag("empty");
                }
            });
            snackbar.show();

        } else {
            // The favorite is removed before the list entry, because after the removal the same
            // position points at the next item.
            adapter.favorites.removeFavorite(adapter.items.get(holder.getAdapterPosition()));
            adapter.items.remove(holder.getAdapterPosition());
            adapter.notifyItemRemoved(holder.getAdapterPosition());
            // With 5 items and position 2, the removal leaves 4 items and marks positions 2 onward
            // as changed.
            adapter.notifyItemRangeChanged(holder.getAdapterPosition(), adapter.items.size());
            adapter.notifyDataSetChanged();
            // The tag reset keeps the rebound view in the add state.
            holder.favoriteButton.setTag("empty");
            Drawable empty = ResourcesCompat.getDrawable(res,R.drawable.ic_favorite_border_24,null);
            if (empty != null) {
                empty.setBounds(0, 0, 24, 24);
            }
            holder.favoriteButton.setBackground(empty);
        }
        // Flipped on every click; the branch is chosen by the page's tag, not by this flag
        adapter.actionInProgress = !adapter.actionInProgress;
    }
}
