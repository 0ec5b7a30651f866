package unnamed;

/**
 * The title is always the R.string.title resource.
 */
public class StringTitleFragment extends BaseTitledFragment {

    @Override
    protected final String getTitle() {
        return getString(R.string.title);
    }
}
