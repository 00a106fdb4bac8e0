/*
 * Shows popular videos as cover images, one popular_row per entry in the given list. Binding loads
 * the entry's placeholder value into the cover view through the image-loading helper, with a
 * generic image drawable shown while it loads. The list is kept as passed in, and a null list
 * yields no rows.
 */
package com.ralnetor.smaterr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.SubjectModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

public class PopularVideoAdapter extends RecyclerView.Adapter<PopularVideoAdapter.MyPopularHolder> {

    /**
     * The activity is passed to the image helper on each bind.
     */
    private AppCompatActivity mContext;
    private ArrayList<SubjectModel.PopularVideoBean.VideoDetailsBean> mList;
    private String mTAG = getClass().getSimpleName();

    public PopularVideoAdapter(AppCompatActivity context, ArrayList<SubjectModel.PopularVideoBean.VideoDetailsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyPopularHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popular_row, viewGroup, false);
        return new MyPopularHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull MyPopularHolder vh, final int i) {
        // Binding goes through the holder, which reads the entry at this position from the shared
        // list.
        vh.bind(i);
    }

    @Override public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class MyPopularHolder extends RecyclerView.ViewHolder {

        private final LinearLayout popularItem;
        private final ImageView popularCover;

        MyPopularHolder(@NonNull View itemView) {
            super(itemView);
            popularItem = itemView.findViewById(R.id.popularItem);
            popularCover = itemView.findViewById(R.id.popularCover);
        }

        private void bind(int i) {
            // The cover image comes from the entry's placeholder value at this position, and the
            // list must hold an entry at i.
            Utils.loadImageNoReloadWithPH(mContext, mList.get(i).getPlaceholder(), popularCover,
                    R.drawable.ic_image_black_24dp);
        }
    }

}
