/*
 * Renders the options of a quiz question and passes the robot's choice, the correct answer and the
 * user's tap to listeners set by the host. On each bind, an option with robotstatus "1" is
 * reported to the robot listener and an option with optionstatus "1" to the auto-correct listener;
 * each gets the option's button so the host can style it. Only the first tap reaches the option
 * listener; later taps show a toast instead. All three listeners are optional and only affect rows
 * bound after they are set.
 */
package com.ralnetor.smaterr.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.QuizRobotoModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;

/**
 * Options of one quiz question. On bind it reports the robot's pick and the correct option; only
 * the user's first pick per question reaches the option listener.
 */
public class QuizOptionsAdapter extends RecyclerView.Adapter<QuizOptionsAdapter.OptionsVH> {

    private final AppCompatActivity mActivity;
    private final ArrayList<QuizRobotoModel.OptionsDetails> mOptions;
    private OnQuizOptionClickListner optionClickListner;
    private OnRoboOptionListner roboOptionListner;
    private ShowAutoCorrectAnsListner autoCorrectAnsListner;
    /**
     * This flag covers the whole adapter, not one row. Once any option is tapped, every later tap
     * on any of this adapter's options is refused. Nothing here resets it.
     */
    private boolean isClickedOpt = false;

    public QuizOptionsAdapter(AppCompatActivity mActivity, ArrayList<QuizRobotoModel.OptionsDetails> options, int mPos,
                              ArrayList<QuizRobotoModel.ResultBeans> quizList, LinearLayout oppoLL) {
        this.mActivity = mActivity;
        this.mOptions = options;
    }

    public void setQuizCustomButtonListner(OnQuizOptionClickListner listener) {
        this.optionClickListner = listener;
    }

    public void setOnRoboOptionListner(OnRoboOptionListner listener) {
        this.roboOptionListner = listener;
    }

    public void setshowAutoCorrectAnsListner(ShowAutoCorrectAnsListner listener) {
        this.autoCorrectAnsListner = listener;
    }

    @NonNull @Override public OptionsVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.options_row, viewGroup, false);
        return new OptionsVH(view);
    }

    @Override public void onBindViewHolder(@NonNull final OptionsVH vh, final int position) {
        final QuizRobotoModel.OptionsDetails option = mOptions.get(position);
        vh.optionsButton.setText(Html.fromHtml(option.getOptionsnname()));
        // The listeners fire during binding, so they run again whenever a row is rebound, for
        // example after scrolling back. The null checks mean an unset listener is simply skipped.
        if ("1".equals(option.getRobotstatus()) && roboOptionListner != null) {
            roboOptionListner.onRoboChooseListner(position, vh.optionsButton, option.getRobotstatus(), option.getOptionstatus(), option.getOptionid());
        }
        if ("1".equals(option.getOptionstatus()) && autoCorrectAnsListner != null) {
            autoCorrectAnsListner.showAutoCorrectAns(position, vh.optionsButton, option.getOptionstatus());
        }
        vh.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The flag is set even when no option listener is attached, so a tap made before
                // the host sets a listener still uses up the pick.
                if (isClickedOpt) {
                    Utils.showToastShort(mActivity, "You selected option already");
                    return;
                }
                isClickedOpt = true;
                if (optionClickListner != null) {
                    optionClickListner.onQuizButtonClickListner(position, option.getOptionid(), option.getOptionstatus(), vh.optionsButton);
                }
            }
        });
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return mOptions != null ? mOptions.size() : 0;
    }

    class OptionsVH extends RecyclerView.ViewHolder {
        private final CheckedTextView optionsButton;

        OptionsVH(@NonNull View itemView) {
            super(itemView);
            optionsButton = itemView.findViewById(R.id.optionsButton);
        }
    }

    public interface OnQuizOptionClickListner {
        void onQuizButtonClickListner(int position, String optId, String optStatus, CheckedTextView checkedTextView);
    }

    public interface OnRoboOptionListner {
        void onRoboChooseListner(int roboPosition, CheckedTextView checkedTextView, String roboOptStatus, String currentOptStatus, String roboOptId);
    }

    public interface ShowAutoCorrectAnsListner {
        void showAutoCorrectAns(int autoCorrectPos, CheckedTextView checkedTextView, String autoCorrectOptStatus);
    }
}
