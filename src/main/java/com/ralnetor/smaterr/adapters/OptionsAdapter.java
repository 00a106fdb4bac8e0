/*
 * Lists the answer options of one quiz question and lets the user pick an option only once. A
 * click reports the option's position, id and status to the listener set through
 * setCustomButtonListner, records the pick, locks further picks and rebinds all rows. On each bind
 * the picked row is marked correct or wrong by its status. Once the question is locked, the row
 * whose status is "1" also gets the correct background, so a wrong pick still reveals the right
 * answer. Without a listener, a click only shows a toast and nothing is locked.
 */
package com.ralnetor.smaterr.adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.QuestionsModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionsVH> {
    private List<QuestionsModel.Result.Optionsdetail> resultList = new ArrayList<>();
    private AppCompatActivity mActivity;
    private String mTAG = getClass().getSimpleName();
    /**
     * Index of this question in mQuesList, read only for the click log.
     */
    private int mPos;
    private List<QuestionsModel.Result> mQuesList = new ArrayList<>();
    private OnOptionClickListner optionClickListner;
    /**
     * True until the first accepted pick; nothing sets it back, so each adapter accepts a single
     * answer.
     */
    private boolean isClickedOpt = true;
    /** Position of the picked option, whose row is marked on every bind; -1 before the pick. */
    private int mPickedPos = -1;

    /**
     * This must be set before the user clicks, or clicks show the not_process toast and are not
     * recorded.
     */
    void setCustomButtonListner(OnOptionClickListner listener) {
        this.optionClickListner = listener;
    }

    OptionsAdapter(AppCompatActivity mActivity, List<QuestionsModel.Result.Optionsdetail> optionsList, int mPos, List<QuestionsModel.Result> quesList) {
        this.mActivity = mActivity;
        this.resultList = optionsList;
        this.mPos = mPos;
        this.mQuesList = quesList;
    }

    @NonNull @Override public OptionsVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.options_row, viewGroup, false);
        return new OptionsVH(view);
    }

    @Override public void onBindViewHolder(@NonNull final OptionsVH vh, final int position) {
        final QuestionsModel.Result.Optionsdetail bean = resultList.get(position);
        // Option text may hold HTML markup, which is shown as styled text.
        vh.optionsButton.setText(Html.fromHtml(bean.getOptionsnname()));
        Log.e(mTAG, "getOptionsnname  " + bean.getOptionsnname());

        // A row may have shown another option, so it starts plain and only the picked option's
        // row is marked. Status "1" is a correct option and "0" a wrong one. Any other status
        // still locks the question but leaves the row unchanged.
        vh.optionsButton.setBackground(mActivity.getResources().getDrawable(R.drawable.default_correct_wrong_bg));
        vh.optionsButton.setCheckMarkDrawable(null);
        if (position == mPickedPos) {
            // Option status must not be null, as equals is called on it.
            if (bean.getOptionstatus().equals("1")) {
                vh.optionsButton.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_bg_correct));
                vh.optionsButton.setCheckMarkDrawable(R.drawable.ic_check_circle_black_24dp);
            } else if (bean.getOptionstatus().equals("0")) {
                vh.optionsButton.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_bg_wrong));
                vh.optionsButton.setCheckMarkDrawable(R.drawable.ic_cross_white_24dp);
            }
        }

        // This runs after the pick marking, so on a locked question it gives the correct row its
        // background even when that row was not picked.
        setHintCorrect(vh, bean);

        vh.optionsButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override public void onClick(View v) {
                Log.e(mTAG, "opt id " + bean.getOptionid() + " mPos " + mPos + "qus id " + mQuesList.get(mPos).getId());
                if (optionClickListner != null) {
                    if (isClickedOpt) {
                        // The position reported is the row index captured when this row was bound.
                        optionClickListner.onButtonClickListner(position, bean.getOptionid(), bean.getOptionstatus());
                        // The rebind below marks the picked row.
                        mPickedPos = position;
                        isClickedOpt = false;
                    } else
                        Utils.showToastShort(mActivity, "You selected option already");
                } else
                    Utils.showToastShort(mActivity, Utils.not_process);
                // Rebinds every row so the pick is marked and setHintCorrect can see the lock. This
                // also runs when no listener is set or the option was already chosen.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: with statuses 0, 1, 0 and row 0 picked, after the rebind row 0 is red with a cross,
     * and row 1 gets the correct background here but no check mark, since only the picked row gets
     * one.
     */
    private void setHintCorrect(@NonNull OptionsVH vh, QuestionsModel.Result.Optionsdetail bean) {
        Log.e(mTAG, "bean stat " + bean.getOptionstatus() + " isClicked " + isClickedOpt);
        if (bean.getOptionstatus().equals("1")) {
            if (!isClickedOpt) {
                Log.e(mTAG, "bean stat me " + bean.getOptionstatus());
                vh.optionsButton.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_bg_correct));
            }
        }
    }

    @Override public int getItemCount() {
        return resultList != null ? resultList.size() : 0;
    }


    /**
     * Each row is one CheckedTextView whose background and check mark show the result.
     */
    class OptionsVH extends RecyclerView.ViewHolder {
        private final CheckedTextView optionsButton;

        OptionsVH(@NonNull View itemView) {
            super(itemView);
            optionsButton = itemView.findViewById(R.id.optionsButton);
        }
    }

    public interface OnOptionClickListner {
        void onButtonClickListner(int position, String optionId, String optionStatus);
    }
}
