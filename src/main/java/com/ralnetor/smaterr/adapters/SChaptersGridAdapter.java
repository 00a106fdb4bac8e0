/*
 * Shows a subject's chapters as a grid of image tiles and opens CLTopicDetails for the one tapped.
 * The subject id, video type and paid flag are fixed at construction, and each tap adds the tapped
 * chapter's id, name and description. The paid check for unpaid students happens here, before any
 * intent is built, so for them only the first tile opens a screen.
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
import com.ralnetor.smaterr.activities.CLTopicDetails;
import com.ralnetor.smaterr.models.SChapterGridModel;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.UtilPage;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * Chapter tiles of one subject. Tapping a tile opens CLTopicDetails; an unpaid student only gets
 * the first chapter, the others show the paid-plan dialog.
 */
public class SChaptersGridAdapter extends RecyclerView.Adapter<SChaptersGridAdapter.ChapterVH> {

    private final AppCompatActivity mActivity;
    private final ArrayList<SChapterGridModel.ResultBean> mChapterList;
    /**
     * mIsPaid "0" means unpaid; any other value, null included, lets every chapter open.
     */
    private final String mSubjectId, mVideoType, mIsPaid;

    public SChaptersGridAdapter(AppCompatActivity mActivity, ArrayList<SChapterGridModel.ResultBean> chapterList, Request apiService,
                                String subjectId, String studentId, String videoType, String isPaid) {
        this.mActivity = mActivity;
        this.mChapterList = chapterList;
        this.mSubjectId = subjectId;
        this.mVideoType = videoType;
        this.mIsPaid = isPaid;
    }

    @NonNull @Override public ChapterVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schapter_grid_row, viewGroup, false);
        return new ChapterVH(view);
    }

    @Override public void onBindViewHolder(@NonNull ChapterVH vh, final int position) {
        final SChapterGridModel.ResultBean chapter = mChapterList.get(position);
        // This grid passes the subject placeholder drawable, not the generic image icon used by
        // the other adapters.
        Utils.loadImageNoReloadWithPH(mActivity, chapter.getImage(), vh.chapterImage, R.drawable.subject_placeholder);
        vh.chapterName.setText(chapter.getChaptername());
        vh.chapterItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Example: with isPaid "0", position 0 opens the chapter, while position 3 shows
                // the notification dialog and returns without starting a screen. With isPaid "1",
                // every tile opens.
                if ("0".equals(mIsPaid) && position > 0) {
                    UtilPage.showNotificationDialog(mActivity);
                    return;
                }
                Intent i = new Intent(mActivity, CLTopicDetails.class);
                // These keys must match what CLTopicDetails reads. The video type is sent as
                // "mvType", and the chapter name is sent twice, as "mChapterName" and as
                // "mlTopicname".
                i.putExtra("mChapterId", chapter.getId());
                i.putExtra("mSubjectId", mSubjectId);
                i.putExtra("mvType", mVideoType);
                i.putExtra("mChapterName", chapter.getChaptername());
                i.putExtra("mDescription", chapter.getDescription());
                i.putExtra("mlTopicname", chapter.getChaptername());
                mActivity.startActivity(i);
            }
        });
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return mChapterList != null ? mChapterList.size() : 0;
    }

    class ChapterVH extends RecyclerView.ViewHolder {
        private final LinearLayout chapterItem;
        private final ImageView chapterImage;
        private final TextView chapterName;

        ChapterVH(@NonNull View itemView) {
            super(itemView);
            chapterItem = itemView.findViewById(R.id.chapterItem);
            chapterImage = itemView.findViewById(R.id.chapterImage);
            chapterName = itemView.findViewById(R.id.chapterName);
        }
    }
}
