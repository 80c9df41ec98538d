package com.tech.individual.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tech.individual.R;
import com.tech.individual.model.SubjectModel;

import java.util.ArrayList;

/**
 * Shows one card per subject entry, with the teacher's name, optional contact lines and the
 * subject name. The Context argument is not stored.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    private final ArrayList<SubjectModel.Data> albumList;

    public SubjectAdapter(Context context, ArrayList<SubjectModel.Data> albumList) {
        this.albumList = albumList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_subject, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SubjectModel.Data album = albumList.get(position);
        // String concatenation prints a null part as the text "null".
        holder.tvTeacherName.setText(album.getTeacher_name() + " " + album.getSurname());

        // Phone, email and type lines are shown only when the value is non-empty, and hidden
        // otherwise, so a reused row keeps none of the previous entry's lines.
        if (album.getPhone() != null && !album.getPhone().isEmpty()) {
            holder.linearPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(album.getPhone());
        } else {
            holder.linearPhone.setVisibility(View.GONE);
        }
        if (album.getEmail() != null && !album.getEmail().isEmpty()) {
            holder.linearEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText(album.getEmail());
        } else {
            holder.linearEmail.setVisibility(View.GONE);
        }
        if (album.getType() != null && !album.getType().isEmpty()) {
            holder.linearType.setVisibility(View.VISIBLE);
            holder.tvType.setText(album.getType());
        } else {
            holder.linearType.setVisibility(View.GONE);
        }
        // A null or empty subject name shows a padded dash instead.
        holder.tvSubject.setText((album.getName() != null && !album.getName().isEmpty()) ? album.getName() : "   --   ");

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTeacherName, tvPhone, tvEmail, tvType, tvSubject;
        LinearLayout linearEmail, linearPhone, linearType;

        public MyViewHolder(View view) {
            super(view);
            tvTeacherName = view.findViewById(R.id.tvTeacherName);
            tvPhone = view.findViewById(R.id.tvPhone);
            tvEmail = view.findViewById(R.id.tvEmail);
            tvType = view.findViewById(R.id.tvType);
            tvSubject = view.findViewById(R.id.tvSubject);

            linearEmail = view.findViewById(R.id.linear_email);
            linearPhone = view.findViewById(R.id.linear_phone);
            linearType = view.findViewById(R.id.linear_type);
        }
    }
}
