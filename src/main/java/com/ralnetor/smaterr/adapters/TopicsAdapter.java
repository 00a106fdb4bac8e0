/*
 * Lists a chapter's topics, each row showing a thumbnail and a name, and opens TopicVideos for a
 * tapped topic, passing the subject, chapter, topic and video type. The paid flag is read from the
 * prefSmaterr preferences when holders are created and is kept in one field shared by all rows.
 * The click handler uses that flag to decide whether TopicVideos gets showDialog true.
 */
package com.ralnetor.smaterr.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.TopicVideos;
import com.ralnetor.smaterr.models.ChapterModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.ViewHolder> {
    private final String mTAG = getClass().getSimpleName();
    private AppCompatActivity context;
    private List<ChapterModel.ResultBean.ChapterDetail> topicList = new ArrayList<>();
    /**
     * isPaid starts empty and is filled in onCreateViewHolder; the default "" is not "0", so a
     * missing preference yields showDialog false.
     */
    private String mSubjectId = "", mChapterId = "", isPaid = "", mVideoType;

    /**
     * Position of this chapter in its outer list. With isPaid "0", group 0 is the only one whose
     * first topic gets showDialog false.
     */
    private int mGroupPos = 0;

    public TopicsAdapter(AppCompatActivity activity, ArrayList<ChapterModel.ResultBean.ChapterDetail> topics,
                         String subjectId, String chapterId, int groupPos, String videoType) {
        context = activity;
        topicList = topics;
        mSubjectId = subjectId;
        mChapterId = chapterId;
        mGroupPos = groupPos;
        Log.e(mTAG, "topic size " + topicList.size());
        mVideoType = videoType;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mobileImage;
        TextView modelName;
        LinearLayout topicItem;

        public ViewHolder(View layout) {
            super(layout);
            topicItem = layout.findViewById(R.id.topicItem);
            mobileImage = layout.findViewById(R.id.image_mobile);
            modelName = layout.findViewById(R.id.text_mobile_model);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = mInflater.inflate(R.layout.item_child, null, false);


        ViewHolder holder = new ViewHolder(listItem);
        holder.mobileImage = listItem.findViewById(R.id.image_mobile);
        holder.modelName = listItem.findViewById(R.id.text_mobile_model);

        // Read again for each created holder, so a changed preference is picked up the next time a
        // holder is made; any click comes after at least one creation.
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefSmaterr", Context.MODE_PRIVATE);
        isPaid = sharedPreferences.getString("isPaid", "");

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Non-recyclable holders and one view type per position mean a holder is never rebound to
        // another position, so the position captured by the click listener stays valid.
        holder.setIsRecyclable(false);
        ImageView bigImageView = holder.mobileImage;
        Utils.loadImageThumbNoReload(context, topicList.get(position).getTopicimage(), bigImageView);
        holder.modelName.setText(topicList.get(position).getTopicname());
        holder.topicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(mTAG, "pos " + position + " mGroupPos " + mGroupPos);
                Intent mIntent = new Intent(context, TopicVideos.class);
                mIntent.putExtra("topicId", topicList.get(position).getTopicid());
                mIntent.putExtra("topicName", topicList.get(position).getTopicname());
                mIntent.putExtra("mSubjectId", mSubjectId);
                mIntent.putExtra("mChapterId", mChapterId);
                mIntent.putExtra("videoType", mVideoType);

                // With isPaid "0", every topic gets showDialog true except the first topic of
                // group 0. For example, group 0 position 0 gives false, group 0 position 2 gives
                // true, and group 3 position 0 gives true; any other isPaid gives false.
                if (isPaid.equals("0") && mGroupPos != 0) {
                    mIntent.putExtra("showDialog", true);
                } else if (isPaid.equals("0") && position > 0) {
                    mIntent.putExtra("showDialog", true);
                } else {
                    mIntent.putExtra("showDialog", false);
                }
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return topicList != null ? topicList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Returning the position gives each row its own view type, so holders are never shared between
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return (position);
    }
}
