package com.ralnetor.smaterr.activities;

import android.content.Intent;
import android.os.Bundle;

import com.ralnetor.smaterr.commonActivity.CommonWebViewActivit;

/**
 * The chapter's question bank (ClikId "qBank") or notes (ClikId "notes") page of the students'
 * portal, shown by CommonWebViewActivit under the "title" extra.
 */
public class QbankAndNotes extends CommonWebViewActivit {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        String page = "notes".equals(i.getStringExtra("ClikId")) ? "Notes.aspx" : "QuestionBank.aspx";
        i.putExtra("URL", "https://students.portal.example/" + page + "?chapterId=" + i.getStringExtra("chapterId")
                + "&UserId=" + i.getStringExtra("mStdentId") + "&mSubjectId=" + i.getStringExtra("mSubjectId"));
        super.onCreate(savedInstanceState);
    }
}
