/*
 * Lists a chapter's lessons, each with a thumbnail and a name, and opens TopicVideos for the one
 * tapped. The chapter id, subject id, video type and paid flag are fixed at construction and sent
 * with every tap, along with the lesson's id and name. The adapter does not block taps from unpaid
 * students; it only works out the showDialog extra for TopicVideos.
 */
package com.ralnetor.smaterr.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.TopicVideos;
import com.ralnetor.smaterr.models.CLessonTDetailsModel;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * Lessons of one chapter. Tapping a lesson opens TopicVideos; for an unpaid student every lesson
 * after the first carries showDialog true.
 */
public class LessonTopicAdapter extends RecyclerView.Adapter<LessonTopicAdapter.LessonVH> {

    private final AppCompatActivity mActivity;
    private final ArrayList<CLessonTDetailsModel.ResultBean> mLessonList;
    /**
     * mIsPaid is compared to "0"; any other value, null included, counts as paid.
     */
    private final String mChapterId, mSubjectId, mvType, mIsPaid;

    public LessonTopicAdapter(AppCompatActivity mActivity, ArrayList<CLessonTDetailsModel.ResultBean> lessonList, Request apiService,
                              String chapterId, String subjectId, String studentId, String mvType, String isPaid) {
        this.mActivity = mActivity;
        this.mLessonList = lessonList;
        this.mChapterId = chapterId;
        this.mSubjectId = subjectId;
        this.mvType = mvType;
        this.mIsPaid = isPaid;
    }

    @NonNull @Override public LessonVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_child, viewGroup, false);
        return new LessonVH(view);
    }

    @Override public void onBindViewHolder(@NonNull LessonVH vh, final int position) {
        final CLessonTDetailsModel.ResultBean lesson = mLessonList.get(position);
        Utils.loadImageThumbNoReload(mActivity, lesson.getTopicimage(), vh.image);
        vh.name.setText(lesson.getTopicname());
        // The listener is replaced on every bind, so a recycled row always opens the lesson it is
        // showing now.
        vh.topicItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent i = new Intent(mActivity, TopicVideos.class);
                i.putExtra("topicId", lesson.getTopicid());
                i.putExtra("topicName", lesson.getTopicname());
                i.putExtra("mSubjectId", mSubjectId);
                i.putExtra("mChapterId", mChapterId);
                i.putExtra("videoType", mvType);
                // This is true only for an unpaid student ("0") on a lesson after the first.
                // Example: isPaid "0" at position 2 gives true, and at position 0 gives false;
                // isPaid "1" gives false at any position.
                i.putExtra("showDialog", "0".equals(mIsPaid) && position > 0);
                mActivity.startActivity(i);
            }
        });
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return mLessonList != null ? mLessonList.size() : 0;
    }

    class LessonVH extends RecyclerView.ViewHolder {
        private final LinearLayout topicItem;
        private final ImageView image;
        private final TextView name;

        LessonVH(@NonNull View itemView) {
            super(itemView);
            topicItem = itemView.findViewById(R.id.topicItem);
            image = itemView.findViewById(R.id.image_mobile);
            name = itemView.findViewById(R.id.text_mobile_model);
        }
    }
}
