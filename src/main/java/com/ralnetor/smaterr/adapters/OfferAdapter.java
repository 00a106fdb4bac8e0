/*
 * Shows a list of offers, inflating one offer_row per entry and filling it with that entry's title
 * and optional picture. The adapter keeps the list it was given and reads it at bind time, and it
 * keeps the activity for the image-loading helper.
 */
package com.ralnetor.smaterr.adapters;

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
import com.ralnetor.smaterr.models.OfferModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ResultHolder> {

    /**
     * The caller's list is stored by reference, not copied, and a null list yields zero rows.
     */
    private final ArrayList<OfferModel.ResultOffer> mOfferArray;
    private final AppCompatActivity mActivity;

    public OfferAdapter(AppCompatActivity mActivity, ArrayList<OfferModel.ResultOffer> mOfferArray) {
        this.mActivity = mActivity;
        this.mOfferArray = mOfferArray;
    }

    @NonNull @Override public ResultHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_row, viewGroup, false);
        return new ResultHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ResultHolder vh, final int i) {
        // The holder is handed the entry at the adapter position, so binding depends on the list
        // still holding that index.
        vh.setValues(mOfferArray.get(i));
    }

    @Override public int getItemCount() {
        return mOfferArray != null ? mOfferArray.size() : 0;
    }

    public class ResultHolder extends RecyclerView.ViewHolder {
        private final TextView offerTitle;
        private final ImageView offerImage;

        public ResultHolder(@NonNull View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused on every later bind.
            offerTitle = itemView.findViewById(R.id.offerTitle);
            offerImage = itemView.findViewById(R.id.offerImage);

        }

        /**
         * The title is set on every bind, so a reused row never keeps an older offer's title.
         */
        public void setValues(OfferModel.ResultOffer resultOffer) {
            offerTitle.setText(resultOffer.getTitle());

            // The image view is made visible and loaded only when the image value is neither null
            // nor empty, and is hidden otherwise, as a reused row may still show an earlier offer's
            // picture. The drawable passed in is the placeholder.
            if (!TextUtils.isEmpty(resultOffer.getImage())) {
                offerImage.setVisibility(View.VISIBLE);
                Utils.loadImageNoReloadWithPH(mActivity, resultOffer.getImage(), offerImage, R.drawable.ic_image_black_24dp);
            } else {
                offerImage.setVisibility(View.GONE);
            }
        }
    }
}
