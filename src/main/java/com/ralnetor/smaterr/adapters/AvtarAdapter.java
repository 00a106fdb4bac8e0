/*
 * Binds avatar images into a RecyclerView, one avtar_row per entry. The constructor keeps the list
 * it is given instead of copying it, so later changes to that list appear once the host notifies
 * the adapter. Taps are not handled here; the host handles them.
 */
package com.ralnetor.smaterr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.AvtarModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * One avatar image per cell. Taps are handled by the host's RecyclerItemClickListener.
 */
public class AvtarAdapter extends RecyclerView.Adapter<AvtarAdapter.AvtarHolder> {

    private final AppCompatActivity mActivity;
    private final ArrayList<AvtarModel.ResultAvtar> mList;

    public AvtarAdapter(AppCompatActivity mActivity, ArrayList<AvtarModel.ResultAvtar> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @NonNull @Override public AvtarHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avtar_row, viewGroup, false);
        return new AvtarHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull AvtarHolder vh, int i) {
        // Each bind loads from the current entry, so a recycled holder shows the image of the
        // entry it now holds.
        Utils.loadImageNoReloadWithPH(mActivity, mList.get(i).getImage(), vh.avtarImage, R.drawable.ic_image_black_24dp);
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called with it.
        return mList != null ? mList.size() : 0;
    }

    class AvtarHolder extends RecyclerView.ViewHolder {
        private final ImageView avtarImage;

        AvtarHolder(@NonNull View itemView) {
            super(itemView);
            avtarImage = itemView.findViewById(R.id.avtarImage);
        }
    }
}
