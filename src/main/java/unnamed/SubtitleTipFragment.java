/*
 * Input dialog whose content is a fixed string resource; everything else comes from the parent.
 */
package unnamed;

public class SubtitleTipFragment extends InputDialogFragment
{
    public SubtitleTipFragment()
    {
    }

    @Override
    protected final String getContent()
    {
        return getString(R.string.subtitled_tip_content);
    }
}
