/*
 * Shows one row per child with a name and a profile photo, and reports a tap on a row to the
 * ClickListenerInterface given to the constructor, passing the row's position.
 */
package com.tech.individual.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tech.individual.R;
import com.tech.individual.interfaces.ClickListenerInterface;
import com.tech.individual.model.StudentDetailModel;

import java.util.List;

public class SelectChindranAdapter extends RecyclerView.Adapter<SelectChindranAdapter.MyViewHolder> {
    private final List<StudentDetailModel.ChildDetail> childList;
    private final Context mContext;
    /**
     * Receives onItemClick calls, so it must be non-null by the time a row is tapped.
     */
    private ClickListenerInterface clickListenerInterface;

    public SelectChindranAdapter(Context mContext, List<StudentDetailModel.ChildDetail> childList, ClickListenerInterface clickListenerInterface) {
        this.mContext = mContext;
        this.childList = childList;
        this.clickListenerInterface = clickListenerInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_select_childran, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        StudentDetailModel.ChildDetail child = childList.get(position);
        holder.tvChildranName.setText(child.getName());


        // The model's image path is appended to a fixed base address. Picasso shows the
        // placeholder until the photo loads and then draws it into profile_image.
        Picasso.get().load("https://school.example/" + child.getImage()).placeholder(R.drawable.user_placeholder).into(holder.profile_image);

        // The lambda captures the position from this bind, so the index passed on is the one the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(v -> {
            clickListenerInterface.onItemClick(position);

        });


    }


    @Override
    public int getItemCount() {
        return childList.size();
    }

    /**
     * Holds the photo and name views, which are found once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView profile_image;
        TextView tvChildranName;


        public MyViewHolder(View view) {
            super(view);
            profile_image = view.findViewById(R.id.profile_image);
            tvChildranName = view.findViewById(R.id.tvChildranName);
        }
    }
}
