/*
 * Supplies a message dialog with its title, content, content colour and default content size, each
 * override returning a fixed string, colour or dimension resource.
 */
package unnamed;

public class DetailTipFragment extends MessageDialogFragment
{
    public DetailTipFragment()
    {
    }

    @Override
    protected final int getContentColor()
    {
        return R.color.fb_dialog_content_text;
    }

    @Override
    protected final int getDefaultContentSize()
    {
        return R.dimen.fb_text_large;
    }

    @Override
    protected final String getContent()
    {
        return getString(R.string.detailed_tip_content);
    }

    @Override
    protected final String getTitle()
    {
        return getString(R.string.detailed_tip_title);
    }
}
