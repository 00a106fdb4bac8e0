/*
 * Drives a quiz in which each question is a row holding its own OptionsAdapter, and answers move
 * the quiz on through buttons the activity passes in. On a question's first pick, the holder shows
 * the view-solution button if the question has an image or a description, hands the question's
 * solution data and the pick to the OnViewSolutionListner, and counts the answer. Until every
 * question is answered it arms the next button, which animates the row and scrolls on. After the
 * last answer it shows the result button, which opens QuestionResult. The view-solution listener
 * must be set before any option is picked.
 */
package com.ralnetor.smaterr.adapters;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.QuestionResult;
import com.ralnetor.smaterr.models.QuestionsModel;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsVH> {
    private RecyclerView mQuesRV;
    private AppCompatActivity mActivity;
    /**
     * Set again at each holder creation to the options of the question being built; each holder's
     * adapter keeps its own reference.
     */
    private List<QuestionsModel.Result.Optionsdetail> optionsList = new ArrayList<>();
    private List<QuestionsModel.Result> resultList = new ArrayList<>();
    private String mTAG = getClass().getSimpleName();
    /**
     * mPos is the question whose options a newly created holder gets. mCurrentPos counts the
     * answers, which in list order is the index of the question waiting for an answer.
     */
    private int mPos = 0, mCurrentPos = 0;
    /**
     * Buttons owned by the activity and shared by all questions.
     */
    private TextView mViewSolution, mNextQues, mQuesResult;
    /**
     * Each new holder overwrites this, so it holds the item view of the most recently created row,
     * which the next button animates.
     */
    private View mView;
    private OnViewSolutionListner viewSolutionListner;
    private String mTransactionId, mVideoId;


    public QuestionsAdapter(AppCompatActivity mActivity, List<QuestionsModel.Result> resultList, RecyclerView mQuesRV, TextView mViewSolution, TextView mNextQues, TextView mQuesResult, String mTransactionId, String mVideoId) {
        this.mActivity = mActivity;
        this.resultList = resultList;
        this.mQuesRV = mQuesRV;
        this.mViewSolution = mViewSolution;
        this.mNextQues = mNextQues;
        this.mQuesResult = mQuesResult;
        this.mTransactionId = mTransactionId;
        this.mVideoId = mVideoId;
    }

    //for getting ques, ques desc, ques img
    public void setViewClickListner(OnViewSolutionListner listener) {
        this.viewSolutionListner = listener;
    }

    /**
     * Each question is its own view type, so a holder is created for the question it shows.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    @NonNull @Override public QuestionsAdapter.QuestionsVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The viewType equals the position through getItemViewType, so this records which question
        // the holder being built is for.
        mPos = position;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.questions_row, viewGroup, false);
        return new QuestionsAdapter.QuestionsVH(view);
    }

    @Override public void onBindViewHolder(@NonNull QuestionsVH vh, int position) {

        // A holder is tied to one question's options when it is created.
        vh.setIsRecyclable(false);
        QuestionsModel.Result questions = resultList.get(position);
        // Question text may hold HTML markup, which is shown as styled text.
        vh.quesTV.setText(Html.fromHtml(questions.getQuestionname()));
        Log.e(mTAG, "ques name " + questions.getQuestionname());
    }

    @Override public int getItemCount() {
        return resultList != null ? resultList.size() : 0;
    }

    class QuestionsVH extends RecyclerView.ViewHolder implements OptionsAdapter.OnOptionClickListner {
        private final TextView quesTV;
        private final RecyclerView optionsRV;
        private OptionsAdapter adapter;

        QuestionsVH(@NonNull View itemView) {
            super(itemView);

            quesTV = itemView.findViewById(R.id.quesTV);
            optionsRV = itemView.findViewById(R.id.optionsRV);

            optionsRV.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

            // This reads the mPos set just before in onCreateViewHolder, and that order is what
            // ties the holder to its question.
            optionsList = resultList.get(mPos).getOptionsdetails();

            adapter = new OptionsAdapter(mActivity, optionsList, mPos, resultList);
            // The holder itself receives the pick from its options adapter.
            adapter.setCustomButtonListner(QuestionsVH.this);
            optionsRV.setAdapter(adapter);

            mView = itemView;
        }

        /**
         * Called once per question, on its first pick. The question is this holder's own, so an
         * answer given out of list order is still reported for its question.
         */
        @Override public void onButtonClickListner(int optPos, String optId, String stat) {
            Log.e(mTAG, "optPos " + optPos + " optId " + optId);
            // The holder's own position is used rather than mCurrentPos, so the data reported
            // belongs to the question that was answered.
            int quesPos = getBindingAdapterPosition();
            if (!TextUtils.isEmpty(resultList.get(quesPos).getQuestionimage()) || !TextUtils.isEmpty(resultList.get(quesPos).getQuestiondescription())) {
                mViewSolution.setVisibility(View.VISIBLE);
            }

            if (resultList != null) {
                Log.e(mTAG, "mCurr pos " + mCurrentPos);
                String desc = resultList.get(quesPos).getQuestiondescription();
                String image = resultList.get(quesPos).getQuestionimage();
                String marks = resultList.get(quesPos).getScore();

                // This passes the picked option's status and id together with the question's
                // description, image, score and id.
                viewSolutionListner.onViewClick(quesPos, desc, image, marks, stat, optId, resultList.get(quesPos).getId());
            }

            // Example: with three questions, the first two answers bring mCurrentPos to 1 and 2
            // and arm the next button. The third brings it to 3, equal to the size, so the result
            // button appears instead.
            mCurrentPos++;
            if (mCurrentPos < resultList.size()) {
                Log.e(mTAG, " onFinis " + mPos);
                viewNextQuestion();
            } else {
                mQuesResult.setVisibility(View.VISIBLE);
                Utils.showToastLong(mActivity, "You have completed");
                // The result page opens only when the user taps the result button, not right after
                // the last answer.
                mQuesResult.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        showResultPage();
                    }
                });
            }
            Log.e(mTAG, "mP " + mPos + " mCurrentPos " + mCurrentPos);
        }
    }

    private void showResultPage() {
        // The result page gets the transaction and video ids the adapter was built with.
        Intent i = new Intent(mActivity, QuestionResult.class);
        i.putExtra("transactionId", mTransactionId);
        i.putExtra("videoId", mVideoId);
        mActivity.startActivity(i);
    }

    private void viewNextQuestion() {
        mNextQues.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, and the click reads mCurrentPos at tap time,
        // which is the next unanswered question when answers come in list order.
        mNextQues.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.item_animation_from_right);

                mView.startAnimation(animation);
                mQuesRV.scrollToPosition(mCurrentPos);

                // Both buttons stay hidden until the next answer shows them again.
                mNextQues.setVisibility(View.INVISIBLE);
                mViewSolution.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setAnimation(View view, int position) {
        Log.e(mTAG, "pos " + position + " size " + resultList.size());
        if (position < resultList.size()) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.slide_out_right);
            view.startAnimation(animation);
        }
    }


    public interface OnViewSolutionListner {
        void onViewClick(int position, String desc, String image, String marks, String stat, String optionId,
                         String questionId);
    }
}
