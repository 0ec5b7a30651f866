/*
 * Hosts the composition editor fragment and passes on what it reports. The editor is created with
 * the incoming extras, and the activity registers itself as the editor's callback on every create.
 * Each changed answer replaces the activity's result as JSON, and closing the editor finishes the
 * activity with the last result set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.data.question.CompositionAnswer;

/**
 * The page a composition is written on: it holds CompositionInputFragment for the answer it was
 * given (extra "answer", JSON), returns each changed answer as its result and closes with it.
 */
public class CompositionActivity extends FbActivity implements CompositionCallback {
    private static final String TAG = CompositionInputFragment.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores the editor, so the editor is only added
        // on a fresh start and is not added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    CompositionInputFragment.newInstance(getIntent().hasExtra("answer") ? getIntent().getExtras() : new Bundle()), TAG).commit();
            // Running the add at once puts the editor in the fragment manager before bindListener
            // is called below.
            getSupportFragmentManager().executePendingTransactions();
        }
        CompositionInputFragment.bindListener(this, this);
    }

    @Override
    public void onAnswerChanged(CompositionAnswer answer) {
        // Each call replaces the earlier result, so the activity returns only the latest answer;
        // if none is reported it finishes without an OK result.
        setResult(RESULT_OK, new Intent().putExtra("answer", JsonMapper.toJson(answer)));
    }

    @Override
    public void onClosed() {
        finish();
    }

    /** Back saves what was written, as the bar's back button does. */
    @Override
    public void onBackPressed() {
        ((CompositionInputFragment) getSupportFragmentManager().findFragmentByTag(TAG)).saveAndClose();
    }
}
