/*
 * Shows recently viewed videos as recent_row items, each with an image and a heading rendered from
 * HTML. The adapter keeps the list it is given and reads the current entry on each bind.
 */
package com.ralnetor.smaterr.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.RecentlyViewModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * One recent_row per recently viewed video: its placeholder image and heading.
 */
public class RecentViewAdapter extends RecyclerView.Adapter<RecentViewAdapter.RecentHolder> {

    private final AppCompatActivity mActivity;
    private final ArrayList<RecentlyViewModel.ResultModel> mList;

    public RecentViewAdapter(AppCompatActivity mActivity, ArrayList<RecentlyViewModel.ResultModel> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @NonNull @Override public RecentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_row, viewGroup, false);
        return new RecentHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecentHolder vh, int i) {
        RecentlyViewModel.ResultModel model = mList.get(i);
        String title = model.getHeadingname();
        // A null or empty heading sets "" instead of being skipped, so a recycled row never keeps
        // the previous item's title; any other heading is parsed as HTML.
        vh.recentTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
        // The entry's placeholder field is used as the image source, with the generic image
        // drawable passed along with it.
        Utils.loadImageNoReloadWithPH(mActivity, model.getPlaceholder(), vh.recentImage, R.drawable.ic_image_black_24dp);
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    class RecentHolder extends RecyclerView.ViewHolder {
        private final ImageView recentImage;
        private final TextView recentTitle;

        RecentHolder(@NonNull View itemView) {
            super(itemView);
            recentImage = itemView.findViewById(R.id.recentImage);
            recentTitle = itemView.findViewById(R.id.recentTitle);
        }
    }
}
