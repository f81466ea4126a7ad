package widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;

/**
 * Click support for the rows of a RecyclerView, kept as its tag under R.id.item_click_support.
 */
public class ItemClickSupport {
    public final RecyclerView recyclerView;
    /**
     * Null until a caller sets it. While it is null, row taps are swallowed by onClickListener
     * without any effect.
     */
    public OnItemClickListener onItemClickListener;

    public final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // The adapter position can be RecyclerView.NO_POSITION (-1) while an update is
                // pending, and that value is passed through unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stores this instance on the RecyclerView under R.id.item_click_support.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Every attached row gets the one shared listener, replacing any click listener
                // the row already had.
                view.setOnClickListener(onClickListener);
            }

            // Detaching leaves the listener on the view, and a re-attached view just gets it set
            // again.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
