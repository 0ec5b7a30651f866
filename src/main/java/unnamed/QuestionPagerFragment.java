/*
 * Base for pages that show one material together with a pager of questions from arrayIndex to
 * endIndex inclusive. Subclasses supply initPage, the page count and the QuestionAdapter, through
 * which the current index, total count, mode and questions are read. onActivityCreated reads the
 * end index from the arguments and then calls initPage. onPageSelected binds the material and
 * attaches a new ubb highlighter. bindMaterial inflates the material wrapper on first use and adds
 * an audio view when the material has an audio accessory. Load and page messages go through one
 * Handler, told apart by two codes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.uni.data.question.AudioAccessory;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.AudioView;
import com.vallenix.android.uni.ui.question.MaterialWrapper;
import com.vallenix.android.uni.ui.question.MaterialAudioController;

import java.util.Random;

public abstract class QuestionPagerFragment extends PagedQuestionFragment<Question>
{
    public QuestionPagerAdapter pagerAdapter;
    @FindView(R.id.question_container)
    protected ViewGroup contentContainer;
    public MaterialWrapper materialWrapper;
    @FindView(R.id.pager)
    public FbViewPager viewPager;
    /**
     * Holds the page requested through scrollToPage while no pager adapter exists yet.
     */
    public int startIndex;
    /**
     * Hash of the trimmed material content, updated each time a material is bound.
     */
    protected int materialHash;
    protected MaterialCallback materialCallback;
    int loadMessageCode;
    /**
     * The page code is the random load code plus one, so the two codes always differ. At
     * Integer.MAX_VALUE the sum wraps to MIN_VALUE, which is still different.
     */
    int pageMessageCode;
    public Handler handler;
    protected final int bufferSize;
    public int endIndex;
    /**
     * Set to 1 whenever a page switch is posted by code.
     */
    public int pageFlag;


    public QuestionPagerFragment()
    {
        startIndex = 0;
        materialHash = 0;
        materialCallback = new MaterialReadyListener(this);
        loadMessageCode = (new Random()).nextInt();
        pageMessageCode = loadMessageCode + 1;
        handler = new QuestionPagerHandler(this);
        bufferSize = 100;
    }


    @Override
    protected final Question getCurrentQuestion()
    {
        return getCurrentSolution();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // endIndex is read from the arguments only while it is still 0, defaulting to -1 when the
        // key is missing. It is set before the base setup and initPage so the range is known to
        // them.
        if (endIndex == 0)
            endIndex = getArguments().getInt("end_index", -1);
        super.onActivityCreated(savedInstanceState);
        initPage();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ubbViews = null;
        releaseHighlighter();
    }


    @Override
    protected final boolean isInRange(int pos)
    {
        // Until the pager is bound, the base class decides. After that, a position is in range
        // only within arrayIndex..endIndex. Example: with 5..8, position 9 is out.
        return viewPager == null ? super.isInRange(pos) : arrayIndex <= pos && pos <= endIndex;
    }


    @Override
    protected final boolean isCurrentIndexValid()
    {
        return arrayIndex <= getCurrentIndex() && getCurrentIndex() <= endIndex;
    }


    @Override
    protected final boolean isInteractive()
    {
        return true;
    }


    @Override
    protected final boolean isNotAnswered()
    {
        // An adapter mode of 0 is treated as "not answered".
        return getQuestionAdapter().getMode() == 0;
    }


    @Override
    public void onPageSelected(Question question, long exerciseId)
    {
        bindMaterial(exerciseId, question);
        ubbHighlighter = createUbbHighlighter();
        ubbHighlighter.attach(ubbViews);
    }


    @Override
    protected final int getCurrentIndex()
    {
        return getQuestionAdapter().getCurrentIndex();
    }


    @Override
    protected final int getPageTotal()
    {
        return getQuestionAdapter().getQuestionCount();
    }


    @Override
    protected final void setCurrentIndex(int page)
    {
        getQuestionAdapter().setCurrentIndex(page);
    }


    @Override
    protected final void setMaterialVisible(boolean visible)
    {
        if (visible)
            LoadingViews.showTransparentProgress(getContentView(), R.id.question_material_progress, true);
        else
            LoadingViews.hideView(getContentView(), R.id.question_material_progress);
    }


    @Override
    public final void hideMaterial()
    {
        LoadingViews.hideView((ViewGroup) getView(), R.id.question_material_progress);
    }


    @Override
    protected final ViewGroup getContainer()
    {
        return contentContainer;
    }


    public final QuestionWithSolution getCurrentSolution()
    {
        // Returns the question at arrayIndex, the first of the range, not the page the pager is
        // currently showing.
        return getQuestionAdapter().getQuestion(arrayIndex);
    }


    @Override
    protected final void markPageRead()
    {
        getQuestionAdapter().markRead(arrayIndex);
    }


    public final void selectPage(int index)
    {
        // Turns an absolute array index into a pager offset. Example: index 7 with arrayIndex 5
        // scrolls to page 2.
        scrollToPage(index - arrayIndex);
    }


    public int getCurrentArrayIndex()
    {
        // Once the pager is ready, the absolute index is the pager position plus arrayIndex.
        // Before that it is arrayIndex.
        return pagerAdapter == null || viewPager == null ? arrayIndex : viewPager.getCurrentItem() + arrayIndex;
    }


    public void scrollToPage(int pos)
    {
        // Valid offsets are 0 through endIndex - arrayIndex. Before the adapter exists the offset
        // is only stored in startIndex, and a request for the current page does nothing.
        if (pos < 0 || pos > endIndex - arrayIndex)
            return;
        if (pagerAdapter == null)
            startIndex = pos;
        else
            if (pos != viewPager.getCurrentItem())
            {
                pageFlag = 1;
                viewPager.post(new QuestionPageSwitch(this, pos));
            }
    }


    @Override
    public final int getArrayIndex()
    {
        return arrayIndex;
    }


    public abstract void initPage();

    public abstract int getPageCount();

    public abstract QuestionAdapter getQuestionAdapter();


    public void onPageDisplayed()
    {
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.question_page_common;
    }


    @Override
    public void onReceive(Intent intent)
    {
        if (intent.getAction().equals("update.text.size"))
            onFontSizeChanged(FontSizeSettings.getInstance().fontSize);
        else
            super.onReceive(intent);
    }


    public final void showMaterialIfReady()
    {
        // Material readiness is only waited on when the wrapper exists, is visible and is not
        // ready; in every other case the progress is hidden.
        if (materialWrapper != null && materialWrapper.getVisibility() == View.VISIBLE)
        {
            if (!materialWrapper.isReady())
                materialWrapper.post(new MaterialReadyCheck(this));
            else
                hideMaterial();
        }
        else
            hideMaterial();
    }


    protected void bindMaterial(long exerciseId, Question question)
    {
        // The material is hidden when there is none, or when the range is a single page that the
        // adapter calls a summary page.
        if (question.getMaterial() == null || arrayIndex == endIndex && getQuestionAdapter().isSummaryPage(arrayIndex))
        {
            LoadingViews.hideView(materialWrapper);
            return;
        } else
        {
            LoadingViews.showView(materialWrapper);
            materialHash = question.getMaterial().getContent().trim().hashCode();
            // On first use the ViewStub is inflated and its layout is looked up under the same id.
            // The material progress is then hidden.
            if (materialWrapper == null)
            {
                ((ViewStub) contentContainer.findViewById(R.id.question_material_wrapper)).inflate();
                materialWrapper = (MaterialWrapper) contentContainer.findViewById(R.id.question_material_wrapper);
                setMaterialVisible(false);
            }
            MaterialWrapper.setMaterialCallback(materialWrapper, materialCallback);
            if (mediaPanelDelegate != null)
            {
                MediaPanelDelegate delegate = mediaPanelDelegate;
                materialWrapper.setMediaPanelDelegate(delegate);
            }
            materialWrapper.materialPanel = materialWrapper.getOrCreateMaterialPanel();
            materialWrapper.materialPanel.render(exerciseId, question);
            // For an audio accessory, an AudioView is added under the material and the panel is
            // switched to vertical. When a media delegate exists, the view is also hooked to its
            // player.
            AudioAccessory audioAccessory = QuestionUtils.findAccessory(question.getMaterial().getAccessories(), AudioAccessory.class);
            if (audioAccessory != null)
            {
                materialWrapper.audioView = new AudioView(materialWrapper.getContext());
                materialWrapper.audioView.setId(R.id.audio_view);
                materialWrapper.audioView.setDelegate(new MaterialAudioController(materialWrapper, materialWrapper.mediaPanelDelegate));
                materialWrapper.audioView.render(audioAccessory);
                materialWrapper.materialPanel.setOrientation(LinearLayout.VERTICAL);
                materialWrapper.materialPanel.getContainerMaterial().addView(materialWrapper.audioView);
                if (materialWrapper.mediaPanelDelegate != null)
                {
                    materialWrapper.setMediaPlayerControl(materialWrapper.mediaPanelDelegate.getMediaPlayerControl());
                    materialWrapper.mediaPanelDelegate.attachPlayer(materialWrapper.mediaController.getPlayer());
                }
            }
            materialWrapper.materialId = question.getMaterial().getId();
            addUbbView(materialWrapper.getUbbView());
            // Subclass hook, called after the material and its ubb view are fully set up. It does
            // nothing by default.
            onMaterialBound();
            return;
        }
    }


    public void onMaterialBound()
    {
    }


    public final Message obtainLoadMessage()
    {
        return handler.obtainMessage(loadMessageCode);
    }


    public final Message obtainPageMessage(int arrayIndex)
    {
        // The page message carries the array index in arg1.
        return handler.obtainMessage(pageMessageCode, arrayIndex, 0);
    }
}
