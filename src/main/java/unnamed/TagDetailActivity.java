/*
 * Host screen that shows one TagDetailFragment as its whole content and passes the intent extras
 * on as the fragment's arguments.
 */
package unnamed;

import android.os.Bundle;

import com.vallenix.android.uni.activity.base.BaseActivity;

/** Shows one tag's explanation (TagDetailFragment); the extra "id_name" is the tag as IdName JSON. */
public class TagDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment already there, so adding a new
        // one would stack a second copy.
        if (savedInstanceState == null) {
            TagDetailFragment fragment = new TagDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
