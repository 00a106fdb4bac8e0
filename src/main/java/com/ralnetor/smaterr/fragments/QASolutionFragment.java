/*
 * Fragment that shows a question's image and description, both passed in its argument bundle under
 * the keys "image" and "desc". onCreateView inflates the layout and reads both strings, each
 * defaulting to empty. It then hands the image value to Utils for loading into the ImageView, and
 * sets the text only when a description is present.
 */
package com.ralnetor.smaterr.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.utilities.utils.Utils;

public class QASolutionFragment extends Fragment {

    private String mTAG;

    public QASolutionFragment() {
        // Uses the runtime class name, so a subclass would log under its own name.
        mTAG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qasolution, container, false);

        FragmentActivity activity = getActivity();
        ImageView imageView = view.findViewById(R.id.quesImage);
        TextView textView = view.findViewById(R.id.quesDesc);


        // Arguments must be supplied through setArguments before the view is created; the
        // empty-string defaults cover missing keys, not a missing bundle.
        Bundle extras = getArguments();

        String image = extras.getString("image", "");
        String desc = extras.getString("desc", "");

        Log.e(mTAG, " desc " + desc + " image " + image);

        // Casts the host to AppCompatActivity, which throws ClassCastException for any other host
        // type.
        Utils.loadImageThumbNoReload((AppCompatActivity)activity,image,imageView);

        // An empty description leaves whatever text the layout defines for quesDesc.
        if(!TextUtils.isEmpty(desc))
            textView.setText(desc);

        return view;
    }
}
