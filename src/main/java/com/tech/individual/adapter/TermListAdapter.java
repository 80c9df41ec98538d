/*
 * Binds a list of term entries to rows of the row_term_list layout and hands a row tap back to the
 * screen as an adapter position. The screen owns both the list and the click listener. The adapter
 * reads the list on every bind and count, so changes to that list show only after the screen
 * notifies the adapter.
 */
package com.tech.individual.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.interfaces.ClickListenerInterface;
import com.tech.individual.model.TermListModel;

import java.util.ArrayList;

/**
 * Shows each term's name and publish date, and reports a tap by position.
 */
public class TermListAdapter extends RecyclerView.Adapter<TermListAdapter.MyViewHolder> {
    /**
     * Held by reference and not copied, so later edits the screen makes to this list are what
     * getItemCount and onBindViewHolder see.
     */
    private final ArrayList<TermListModel.Data> termList;
    private final ClickListenerInterface clickListenerInterface;

    public TermListAdapter(Context context, ArrayList<TermListModel.Data> termList, ClickListenerInterface clickListenerInterface) {
        this.termList = termList;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_term_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position indexes straight into termList, and the listener receives the same index so
        // the screen can look the entry up in its own list.
        TermListModel.Data term = termList.get(position);
        holder.tvTermName.setText(term.getName());
        holder.tvPublishDate.setText(term.getPublish_date());
        holder.itemView.setOnClickListener(v -> clickListenerInterface.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return termList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTermName, tvPublishDate;

        public MyViewHolder(View view) {
            super(view);
            tvTermName = view.findViewById(R.id.tvTermName);
            tvPublishDate = view.findViewById(R.id.tvPublishDate);
        }
    }
}
