/*
 * Hosts one KnowledgeContent from the intent in a KnowledgeFragment made by newContentOnlyInstance
 * inside R.id.container; the close button is the only control and just ends the screen.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.KnowledgeContent;

import unnamed.KnowledgeFragment;

/**
 * Shows the content a choice question examines (its examination point), read only. Started with
 * the content in "KNOWLEDGE_CONTENT"; without one it closes.
 */
public class KnowledgeContentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        KnowledgeContent content = getIntent().getParcelableExtra("KNOWLEDGE_CONTENT");
        if (content == null) {
            finish();
            // finish does not stop onCreate, so the return is what keeps the layout and fragment
            // from being set up without content.
            return;
        }
        setContentView(R.layout.activity_knowledge_content);
        findViewById(R.id.mButtonClose).setOnClickListener(this);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, KnowledgeFragment.newContentOnlyInstance(content, true)).commit();
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
