/*
 * Fills a RecyclerView from a list of SubjectModel.ResultBean entries, inflating home_subject_row
 * for each new holder and filling it on bind. The row count is the list size, and the constructor
 * stores the given list by reference rather than a copy.
 */
package com.ralnetor.smaterr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.SubjectModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * Binds the subject image and name of each row.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {

    private String mTAG = this.getClass().getSimpleName();
    private ArrayList<SubjectModel.ResultBean> mList;
    private AppCompatActivity mContext;


    public SubjectAdapter(AppCompatActivity context, ArrayList<SubjectModel.ResultBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_subject_row, parent, false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubjectModel.ResultBean sBean = mList.get(position);
        // The name is set on every bind, so a reused holder shows the current row's name; the
        // image goes through Utils with subject_placeholder passed as its placeholder.
        Utils.loadImageNoReloadWithPH(mContext, sBean.getImage(), holder.image, R.drawable.subject_placeholder);
        holder.subName.setText(sBean.getSubjectname());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the image and name views once per inflated row, so binds skip findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView subName;

        MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            subName = view.findViewById(R.id.subName);
        }
    }

}
