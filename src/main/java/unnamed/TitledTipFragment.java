/*
 * Input dialog with a title and content from string resources that also turns on input watching by
 * returning true from shouldWatchInput.
 */
package unnamed;

public class TitledTipFragment extends InputDialogFragment
{
    public TitledTipFragment()
    {
    }

    @Override
    protected final String getContent()
    {
        return getString(R.string.titled_tip_content);
    }

    @Override
    protected final String getTitle()
    {
        return getString(R.string.titled_tip_title);
    }

    @Override
    protected final boolean shouldWatchInput()
    {
        return true;
    }
}
