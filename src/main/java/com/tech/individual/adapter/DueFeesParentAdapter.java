/*
 * Builds each month's row from the three lists given to the constructor. monthNames sets the row
 * count, feeGroups is read at the same index and so must be at least as long, and feeTypes names
 * each amount by its index within the group. Fee lines are plain TextViews added at bind time
 * because the number of lines comes from the data, not the layout.
 */
package com.tech.individual.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.tech.individual.R;

import java.util.List;

/**
 * One row a due month: its name, then one line a fee type with the amount that the month's fee
 * group holds at that type's index.
 */
public class DueFeesParentAdapter extends RecyclerView.Adapter<DueFeesParentAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<String> monthNames;
    private final List<JsonArray> feeGroups;
    private final List<String> feeTypes;

    public DueFeesParentAdapter(Context mContext, List<String> monthNames, List<JsonArray> feeGroups, List<String> feeTypes) {
        this.mContext = mContext;
        this.monthNames = monthNames;
        this.feeGroups = feeGroups;
        this.feeTypes = feeTypes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_due_fees, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvMonthName.setText(monthNames.get(position));
        // A recycled row still holds the lines of the month it showed before, so they are cleared
        // before the new ones are added.
        holder.linearFeeGroup.removeAllViews();
        JsonArray group = feeGroups.get(position);
        // The loop stops at the shorter of the two lists, so extra amounts or extra types are left
        // out: with three types and a group of two amounts, two lines are shown.
        for (int i = 0; i < group.size() && i < feeTypes.size(); i++) {
            TextView line = new TextView(mContext);
            line.setText(feeTypes.get(i) + " : " + group.get(i).getAsString());
            holder.linearFeeGroup.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return monthNames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthName;
        LinearLayout linearFeeGroup;

        public MyViewHolder(View view) {
            super(view);
            tvMonthName = view.findViewById(R.id.tvMonthName);
            linearFeeGroup = view.findViewById(R.id.linearFeeGroup);
        }
    }
}
