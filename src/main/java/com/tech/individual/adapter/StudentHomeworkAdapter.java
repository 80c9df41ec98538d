/*
 * Is built with no data and filled by setHomeworkList, which swaps in the list and both listeners
 * in one call and redraws all rows. Each bind sets the row's texts, shows or hides the reply
 * control by document1, and routes the four controls to the two listener interfaces with the row's
 * position. The screen then looks up the homework by that position in the same list.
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
import com.tech.individual.interfaces.HomeworkUploadInterface;
import com.tech.individual.model.StudentHomeworkModel;

import java.util.ArrayList;

/**
 * One row a homework with its name and dates. A tap on the row reports onItemClick, the download
 * control onItemClickReply, the reply control (shown only when document1 is set) downloadReply and
 * the upload control uploadHomework. The list stays empty until setHomeworkList.
 */
public class StudentHomeworkAdapter extends RecyclerView.Adapter<StudentHomeworkAdapter.MyViewHolder> {
    /**
     * Starts as an empty list so getItemCount gives zero before the first setHomeworkList instead
     * of failing on null.
     */
    private ArrayList<StudentHomeworkModel.Data.HomeworkData> homeworkList = new ArrayList<>();
    /**
     * Null until setHomeworkList. Rows are bound only after that call has given a non-empty list,
     * and the same call sets the listeners.
     */
    private ClickListenerInterface clickListenerInterface;
    private HomeworkUploadInterface homeworkUploadInterface;

    public void setHomeworkList(Context context, ArrayList<StudentHomeworkModel.Data.HomeworkData> homeworkList,
                                ClickListenerInterface clickListenerInterface, HomeworkUploadInterface homeworkUploadInterface) {
        this.homeworkList = homeworkList;
        this.clickListenerInterface = clickListenerInterface;
        this.homeworkUploadInterface = homeworkUploadInterface;
        // Every row is redrawn because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_homework, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        StudentHomeworkModel.Data.HomeworkData homework = homeworkList.get(position);
        holder.tvSubjectName.setText(homework.getName());
        holder.tvHomeworkDate.setText("Homework Date: " + homework.getHomework_date());
        holder.tvSubmissionDate.setText("Submission Date: " + homework.getSubmit_date());
        // A null or empty document1 hides the reply control. Visibility is set both ways because a
        // recycled row would otherwise keep the previous row's state.
        boolean hasReply = homework.getDocument1() != null && !homework.getDocument1().isEmpty();
        holder.txtDownloadReply.setVisibility(hasReply ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind so a recycled row reports the position it now
        // shows.
        holder.itemView.setOnClickListener(v -> clickListenerInterface.onItemClick(position));
        // The download control goes to onItemClickReply rather than onItemClick, so the two
        // ClickListenerInterface methods separate a row tap from a download.
        holder.txtDownload.setOnClickListener(v -> clickListenerInterface.onItemClickReply(position));
        holder.txtDownloadReply.setOnClickListener(v -> homeworkUploadInterface.downloadReply(position));
        holder.txtUpload.setOnClickListener(v -> homeworkUploadInterface.uploadHomework(position));
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubjectName, tvHomeworkDate, tvSubmissionDate, txtDownload, txtDownloadReply, txtUpload;

        public MyViewHolder(View view) {
            super(view);
            tvSubjectName = view.findViewById(R.id.tvSubjectName);
            tvHomeworkDate = view.findViewById(R.id.tvHomeworkDate);
            tvSubmissionDate = view.findViewById(R.id.tvSubmissionDate);
            txtDownload = view.findViewById(R.id.txtDownload);
            txtDownloadReply = view.findViewById(R.id.txtDownloadReply);
            txtUpload = view.findViewById(R.id.txtUpload);
        }
    }
}
