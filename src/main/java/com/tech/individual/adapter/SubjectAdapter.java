/*
 * Lists subjects, each row showing the teacher's full name, the subject name and optional phone,
 * email and type lines. Binding hides each optional line whose value is null or empty, and an
 * empty subject name falls back to a dash placeholder.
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

import com.tech.individual.R;
import com.tech.individual.model.SubjectModel;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    /**
     * Subjects in display order; the size of this list is the row count.
     */
    private final ArrayList<SubjectModel.Data> subjectList;

    /**
     * Only the list is stored, and the context argument is not kept.
     */
    public SubjectAdapter(Context context, ArrayList<SubjectModel.Data> subjectList) {
        this.subjectList = subjectList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_subject, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SubjectModel.Data subject = subjectList.get(position);
        // Plain string concatenation, so a null part prints as "null"; for example, name "A" with
        // a null surname shows "A null".
        holder.tvTeacherName.setText(subject.getTeacher_name() + " " + subject.getSurname());

        // Phone, email and type lines are shown only when the value is non-empty, and hidden
        // otherwise, so a reused row keeps none of the previous entry's lines.
        if (subject.getPhone() != null && !subject.getPhone().isEmpty()) {
            holder.linearPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(subject.getPhone());
        } else {
            holder.linearPhone.setVisibility(View.GONE);
        }
        if (subject.getEmail() != null && !subject.getEmail().isEmpty()) {
            holder.linearEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText(subject.getEmail());
        } else {
            holder.linearEmail.setVisibility(View.GONE);
        }
        if (subject.getType() != null && !subject.getType().isEmpty()) {
            holder.linearType.setVisibility(View.VISIBLE);
            holder.tvType.setText(subject.getType());
        } else {
            holder.linearType.setVisibility(View.GONE);
        }
        // A null or empty name shows "   --   ", so the subject cell never appears blank.
        holder.tvSubject.setText((subject.getName() != null && !subject.getName().isEmpty()) ? subject.getName() : "   --   ");

    }

    @Override
    public int getItemCount() {
        // One row per subject entry.
        return subjectList.size();
    }

    /**
     * Finds the text views and the layouts that wrap the optional lines once per row. Binding
     * toggles those layouts, so everything inside a layout hides along with its value.
     */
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
