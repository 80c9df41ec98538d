/*
 * Shows the receipts given to the constructor and reports a tap on a row to the listener given
 * with them; the receipt number, date and paid amount are set as given.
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
import com.tech.individual.model.FeeReceiptModel;

import java.util.ArrayList;

/**
 * One row a paid receipt with its number, date and amount. A tap reports its position.
 */
public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.MyViewHolder> {
    /**
     * Receipts in display order; row i shows receiptList.get(i).
     */
    private final ArrayList<FeeReceiptModel.Data.StudentFeesPaid> receiptList;
    private final OnItemClickListenerInterface onItemClickListener;

    /**
     * Callback for a tap on a receipt row; the position indexes the list passed to the
     * constructor.
     */
    public interface OnItemClickListenerInterface {
        void onItemClick(int position);
    }

    /**
     * The list is kept as given, so the caller's list and the adapter's rows are the same object.
     */
    public FeesAdapter(Context context, ArrayList<FeeReceiptModel.Data.StudentFeesPaid> receiptList, OnItemClickListenerInterface onItemClickListener) {
        this.receiptList = receiptList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fees, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        FeeReceiptModel.Data.StudentFeesPaid receipt = receiptList.get(position);
        holder.tvReceiptNo.setText(receipt.getReceipt_no());
        holder.tvDate.setText(receipt.getReceipt_date());
        holder.tvAmount.setText(receipt.getPaid_amount());
        // The listener is set on every bind with that bind's position, so a recycled row reports
        // the receipt it now shows.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return receiptList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvReceiptNo, tvDate, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvReceiptNo = view.findViewById(R.id.tvReceiptNo);
            tvDate = view.findViewById(R.id.tvDate);
            tvAmount = view.findViewById(R.id.tvAmount);
        }
    }
}
