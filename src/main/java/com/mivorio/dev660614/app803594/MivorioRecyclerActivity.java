/*
 * Builds the list screen after the base setup: initLayout, then a one-column grid fed with the
 * titles. A tap goes from the row's click listener through ItemClickListener back to the activity,
 * which takes the same position in getActivityClasses and opens that screen behind the
 * interstitial.
 */
package com.mivorio.dev660614.app803594;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen that lists getActivityClasses() under the labels of activity_000_titles; a tap opens the
 * chosen screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run before findViewById, since it sets the content view that holds the
        // recycler.
        initLayout();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ActivityListAdapter(getResources().getStringArray(R.array.activity_000_titles), this));
    }

    @Override
    public void onItemClick(int position) {
        // Titles and classes are paired by index, so both arrays need the same length and order;
        // an entry such as Gallery153284 becomes the package name plus ".Gallery153284".
        Intent intent = new Intent().setClassName(this, getPackageName() + "." + getActivityClasses()[position]);
        ActivityLauncher.start(this, intent);
    }

    static final class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.EntryHolder> {
        private final String[] titles;
        private final ItemClickListener listener;

        ActivityListAdapter(String[] titles, ItemClickListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is the platform's single-TextView layout, which onBindViewHolder casts to
            // TextView.
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            ((TextView) holder.itemView).setText(titles[position]);
        }

        final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            EntryHolder(View view) {
                super(view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The position is read at click time, so a reused row reports the entry it shows
                // now.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
