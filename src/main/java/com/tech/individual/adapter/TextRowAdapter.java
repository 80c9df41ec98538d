/*
 * Shows a list of string pairs as rows of the row_text layout, with the first string as the title
 * and the second as the detail; rows have no click handling.
 */
package com.tech.individual.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;

import java.util.List;

/**
 * One row a title with a detail line below it, for the plain lists (classwork, notifications,
 * attendance).
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.MyViewHolder> {
    /**
     * Each array needs at least two elements: index 0 fills tvTitle and index 1 fills tvDetail,
     * and a shorter array throws ArrayIndexOutOfBoundsException on bind.
     */
    private final List<String[]> rows;

    public TextRowAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTitle.setText(rows.get(position)[0]);
        holder.tvDetail.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the time of the call, so an empty list shows no rows.
        return rows.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDetail;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDetail = view.findViewById(R.id.tvDetail);
        }
    }
}
