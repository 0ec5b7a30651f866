/*
 * Base for answer card screens. Subclasses supply only the layout id, and the card's content comes
 * from an AnswerCardProvider that must be set through setCardData first. When the activity is
 * created, the fragment fills the title and hooks up the ChapterAnswerCard delegate. It then
 * renders the provider's card data, may hide the user status rows, and queues a refresh task. The
 * broadcasts "update_collect" and "update.homework.comment" re-render the card from that same
 * provider.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.uni.ui.question.ChapterAnswerCard;

public abstract class AnswerCardFragment
        extends BaseFragment
{
    protected AnswerCardProvider cardData;
    /**
     * Created once per fragment instance and handed to the card again each time the view is set
     * up.
     */
    private AnswerCardDelegate cardDelegate = new AnswerCardFragmentDelegate(this);


    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(getLayoutId(), container, false);
    }


    protected abstract int getLayoutId();


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // If any step of the view setup throws, for example because cardData was never set, the
        // error is logged and the method returns before the refresh task is queued.
        try
        {
            ((TextView) getView().findViewById(R.id.user_status)).setText(cardData.getTitle());
            getAnswerCard().setDelegate(cardDelegate);
            getAnswerCard().render(cardData.getCardData());
            if (!cardData.isUserStatusVisible())
            {
                LoadingViews.hideView(getView().findViewById(R.id.card_user_status_container));
                LoadingViews.hideView(getView().findViewById(R.id.card_user_status_container_divider));
            }
            getView().setOnClickListener(new AnswerCardClickBlocker());
        }
        catch (Exception e)
        {
            LogUtils.error(this, "", e);
            return;
        }
        // The refresh task is queued only after the card has rendered without error. pendingTasks
        // comes from BaseFragment.
        pendingTasks.add(new AnswerCardRefreshTask(this));
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // prepare runs only if the provider was set before attach, so callers should call
        // setCardData before adding the fragment.
        if (cardData != null)
            cardData.prepare();
    }


    @Override
    public ReceiverFilter getReceiverFilter()
    {
        return super.getReceiverFilter().add("update_collect", this)
                .add("update.homework.comment", this);
    }


    @Override
    public void onReceive(Intent intent)
    {
        if (intent.getAction().equals("update_collect") || intent.getAction().equals("update.homework.comment"))
            refreshAnswerCard();
        else
            super.onReceive(intent);
    }


    private ChapterAnswerCard getAnswerCard()
    {
        // The card is looked up on every call, so callers need a live view. After the view is
        // destroyed, getView() gives nothing to search.
        return (ChapterAnswerCard) getView().findViewById(R.id.answer_card_view);
    }


    /**
     * Re-renders from whatever the provider returns now. No state is cached in the fragment.
     */
    protected final void refreshAnswerCard()
    {
        getAnswerCard().render(cardData.getCardData());
    }


    public final void setCardData(AnswerCardProvider cardData)
    {
        this.cardData = cardData;
    }

}
