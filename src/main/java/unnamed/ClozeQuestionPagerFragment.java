/*
 * A cloze page: a material passage with inline blanks, plus a ViewPager of option pages for array
 * indexes arrayIndex through endIndex. The pager stays hidden until a blank is chosen. initPage
 * either builds the pager straight away or, when the material lists more questions than this
 * range, first starts a loader. setupClozeBlanks links each blank to a question and fills its
 * displayed text. Blanks outside the range are disabled and show the correct option taken from
 * solutionProvider. Broadcasts map a blank index to a pager page, and focusBlank scrolls the
 * material so that blank sits above the option panel. activeBlank, scrolling and allPerfect are
 * shared between these handlers and the tasks they post.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.MaterialPanel;
import com.vallenix.android.uni.ui.question.UniUbbScrollView;

import java.util.ArrayList;
import java.util.List;

public final class ClozeQuestionPagerFragment extends QuestionPagerFragment
{
    public ClozeDataSource clozeDataSource;
    /**
     * Ids of every question in the material, in blank order. Filled by initPage.
     */
    int[] questionIds;
    /**
     * True when every question in the range fits two options per line. It selects the option panel
     * height through OptionPanel.getPanelHeight.
     */
    boolean allPerfect;
    SolutionList solutionProvider;
    @FindView(R.id.scroll_view)
    protected UniUbbScrollView scrollView;
    @FindView(R.id.material_panel)
    MaterialPanel materialPanel;
    @FindView(R.id.image_view)
    private ImageView iconView;
    private ClozeBlankAdapter clozeAdapter;
    /**
     * Null when blanks map one-to-one onto pages. Otherwise page i belongs to blank
     * visibleBlankIndexes[i]. Example: five blanks where only blanks 1 and 3 are in range gives
     * [1, 3], so page 1 focuses blank 3.
     */
    private int[] visibleBlankIndexes;
    /**
     * The blank currently selected. Its selection is cleared before another blank is selected or
     * when the pager is hidden.
     */
    private ClozeBlank activeBlank;
    /**
     * Makes updateAllPerfect compute only once. onFontSizeChanged resets it so the value is worked
     * out again.
     */
    private boolean allPerfectChecked;
    /**
     * Set when focusBlank starts a blind smooth scroll because the target blank has no bound yet.
     * Cleared once a blank with a known bound is focused. While it is set, scrollToPage and the
     * bound broadcast do not refocus.
     */
    private boolean scrolling;
    /**
     * Lets initPage's setup run once per view. onDestroyView resets it.
     */
    private boolean initialized;
    private QuestionPageCallback pageCallback;
    public AnswerCallback answerCallback;


    public ClozeQuestionPagerFragment()
    {
        allPerfectChecked = false;
        scrolling = false;
        initialized = false;
        pageCallback = new ClozeOptionPageCallback(this);
        answerCallback = new ClozeAnswerCallback(this);
    }


    /**
     * Stores a focus task as the activity's pending callback first, then posts the page switch.
     * The focus task is therefore ready before the switch runs.
     */
    void selectPageAfterCallback(int page)
    {
        LogUtils.trace(this);
        ActivityState.of(getActivity()).pendingCallback = new ClozeCurrentBlankFocusTask(this);
        viewPager.post(new ClozePageSwitchTask(this, page));
    }


    /**
     * start and end are an inclusive range of array indexes. The data source is kept as a field,
     * not in the arguments bundle.
     */
    public static ClozeQuestionPagerFragment newInstance(int start, int end, long exerciseId, ClozeDataSource dataSource)
    {
        ClozeQuestionPagerFragment fragment = new ClozeQuestionPagerFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", start);
        args.putInt("end_index", end);
        args.putLong("exercise_id", exerciseId);
        fragment.setArguments(args);
        fragment.clozeDataSource = dataSource;
        return fragment;
    }


    @Override
    public final void initPage()
    {
        if (initialized)
            return;
        // Each early return below leaves initialized false, so a later onPageSelected tries again.
        Question question = clozeDataSource.getQuestion(arrayIndex);
        if (question == null)
            return;
        LogUtils.trace(this);
        if (question.getMaterial() == null)
            return;
        questionIds = question.getMaterial().getQuestionIds();
        // Example: range 3..6 covers 4 questions. A material with no ids or at most 4 ids builds
        // the pager at once. With 6 ids, the solutions loader starts first.
        if (questionIds == null || questionIds.length <= (endIndex - arrayIndex) + 1)
            setupPager();
        else
        {
            Bundle args = getArguments();
            // The loader is started with id 10 and this fragment's own arguments.
            getLoaderManager().initLoader(10, args, new ClozeSolutionLoaderCallbacks(this));
        }
        scrollView.setScrollChangedListener(new ClozeScrollListener(this));
        initialized = true;
    }


    /**
     * The pager starts hidden and with paging disabled. Pages then change only through
     * scrollToPage and the posted tasks, and setPagerHeight makes it visible.
     */
    final void setupPager()
    {
        pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager(), arrayIndex, endIndex, pageCallback, exerciseId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ClozePageChangeListener(this));
        viewPager.setOnTouchListener(new ClozePagerTouchListener(this));
        viewPager.setVisibility(View.GONE);
        viewPager.setPagingEnabled(false);
        // The cloze guide toast is posted only once. The shown flag is kept in GuidePreferences,
        // and setupClozeBlanks checks the same flag.
        if (GuidePreferences.getInstance().isClozeGuideShown())
            return;
        viewPager.post(new ClozeGuideToastTask(this));
        GuidePreferences.getInstance().markClozeGuideShown();
    }


    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        clozeAdapter = null;
        initialized = false;
    }


    @Override
    public final void onPageSelected(Question question, long exerciseId)
    {
        super.onPageSelected(question, exerciseId);
        initPage();
    }


    @Override
    protected final void bindMaterial(long exerciseId, Question question)
    {
        if (question.getMaterial() == null)
            LoadingViews.hideView(materialPanel);
        else
            {
                LoadingViews.showView(materialPanel);
                // The hash is taken over the material content with surrounding whitespace trimmed.
                materialHash = question.getMaterial().getContent().trim().hashCode();
                materialPanel.setScrollView(scrollView);
                materialPanel.render(exerciseId, question);
                addUbbView(materialPanel.getMaterialView());
                // Blanks are set up only after the material has been rendered, because the blank
                // list comes from the rendered material view.
                setupClozeBlanks();
            }
    }


    /**
     * Returns the option text of the answer stored at this array index. The stored choice is
     * parsed as a single option index. The result is null when there is no answer or the choice is
     * empty.
     */
    private String getSelectedChoice(int index)
    {
        UserAnswer userAnswer = clozeDataSource.getExerciseData().getUserAnswer(index);
        if (QuestionUtils.hasAnswer(userAnswer))
        {
            ChoiceAnswer choiceAnswer = (ChoiceAnswer)userAnswer.getAnswer();
            if (choiceAnswer != null && choiceAnswer.getChoice() != null && !choiceAnswer.getChoice().isEmpty())
            {
                int choiceIndex = Integer.parseInt(choiceAnswer.getChoice());
                return QuestionUtils.getOptionText(clozeDataSource.getQuestion(index), choiceIndex);
            }
        }
        return null;
    }


    final void setupClozeBlanks()
    {
        ClozeBlank blank;
        int questionIndex;
        String[] choices;
        LogUtils.trace(this);
        updateAllPerfect();
        List<ClozeBlank> blanks = materialPanel.getMaterialView().getClozeList();
        if (blanks == null || blanks.size() == 0)
            return;
        // The adapter is created once per view using the first blank list. Later calls only
        // replace its answers.
        if (clozeAdapter == null)
        {
            clozeAdapter = new ClozeBlankAdapter();
            clozeAdapter.blanks = blanks;
        }
        choices = new String[blanks.size()];
        // When the blank count equals the range size, blank i belongs to array index arrayIndex +
        // i. Its question index is either i itself (local indexing) or read from the exercise's
        // questionIndexes.
        if (blanks.size() == (endIndex - arrayIndex) + 1)
        {
            for (int i = 0; i < blanks.size(); i++)
            {
                if (clozeDataSource.isLocalIndexing())
                    questionIndex = i;
                else
                    questionIndex = clozeDataSource.getExerciseData().questionIndexes[arrayIndex + i];
                blank = blanks.get(i);
                blank.setQuestionIndex(questionIndex);
                choices[i] = getSelectedChoice(arrayIndex + i);
            }

        }
        else
        {
            // The partial-range path needs solutionProvider. Until it is set, this method returns
            // without setting answers.
            if (solutionProvider == null)
                return;
            int nextArrayIndex = arrayIndex;
            List<Integer> filledBlankIndexes = new ArrayList();
            for (int i = 0; i < blanks.size(); i++)
            {
                blank = blanks.get(i);
                blank.setQuestionIndex(i);
                // nextArrayIndex moves forward only for blanks whose question is in range.
                // In-range blanks therefore take consecutive array indexes in blank order.
                if (clozeDataSource.containsQuestion(arrayIndex, endIndex, questionIds[i]))
                {
                    choices[i] = getSelectedChoice(nextArrayIndex++);
                    filledBlankIndexes.add(Integer.valueOf(i));
                } else
                {
                    // An out-of-range blank is disabled and shows the correct option from its
                    // solution. Any failure is logged and leaves that blank's text null.
                    try
                    {
                        blank.setDisable(true);
                        QuestionWithSolution question = solutionProvider.get(i);
                        if (question != null)
                        {
                            ChoiceAnswer choiceAnswer = (ChoiceAnswer)question.getCorrectAnswer();
                            if (choiceAnswer != null && choiceAnswer.getChoice() != null && !choiceAnswer.getChoice().isEmpty())
                            {
                                int choiceIndex = Integer.parseInt(choiceAnswer.getChoice());
                                choices[i] = QuestionUtils.getOptionText(question, choiceIndex);
                            }
                        }
                    } catch (Exception e)
                    {
                        LogUtils.error(this, "", e);
                    }
                }
            }

            visibleBlankIndexes = CollectionUtils.toIntArray(filledBlankIndexes);
        }
        clozeAdapter.setAnswers(choices);
        // The guide toast needs the pager, so it is skipped while pagerAdapter is still null.
        if (pagerAdapter == null)
            return;
        if (GuidePreferences.getInstance().isClozeGuideShown())
        {
            return;
        } else
        {
            viewPager.post(new ClozeGuideToastTask(this));
            GuidePreferences.getInstance().markClozeGuideShown();
            return;
        }
    }


    /**
     * Walks the questions from arrayIndex to endIndex inclusive and stops at the first one that
     * does not fit two options per line. It is skipped while there is no current solution, leaving
     * allPerfectChecked false so a later call computes it.
     */
    final void updateAllPerfect()
    {
        if (getCurrentSolution() == null || allPerfectChecked)
            return;
        allPerfect = true;
        int i = arrayIndex;
        do
        {
            if (i > endIndex)
                break;
            if (!OptionPanel.fitsTwoOptionsInOneLine(clozeDataSource.getQuestion(i)))
            {
                allPerfect = false;
                break;
            }
            i++;
        } while (true);
        allPerfectChecked = true;
    }


    /**
     * Besides setting the height, this shows the pager and refreshes the material view so blank
     * positions follow the new layout.
     */
    private void setPagerHeight(int height)
    {
        android.view.ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = height;
        viewPager.setLayoutParams(lp);
        viewPager.setVisibility(View.VISIBLE);
        materialPanel.getMaterialView().refresh();
    }


    @Override
    public final ReceiverFilter getReceiverFilter()
    {
        return super.getReceiverFilter().add("highlight.ubbview", this).add("cloze.blank.selected", this).add("cloze.blank.clear.select", this).add("blank.bound.available", this).add("update.text.size", this);
    }


    @Override
    public final void onReceive(Intent intent)
    {
        int page = 0;
        if (intent.getAction().equals("highlight.ubbview"))
        {
            if (getView() == null || getCurrentSolution() == null || getCurrentSolution().getMaterial() == null || materialPanel == null)
                return;
            materialPanel.getMaterialView().refresh();
        } else
        {
            if (intent.getAction().equals("cloze.blank.selected"))
            {
                BroadcastIntent data = new BroadcastIntent(intent);
                int blankIndex = data.getExtras().getInt("index", 0);
                // With a partial range, a blank not in visibleBlankIndexes is ignored. Otherwise
                // the page is the blank's array index minus arrayIndex. Example: blank 7 at array
                // index 12 with arrayIndex 10 gives page 2.
                if (visibleBlankIndexes != null)
                {
                    for (int i = 0; i < visibleBlankIndexes.length; i++)
                    {
                        if (visibleBlankIndexes[i] != blankIndex)
                            continue;
                        scrollToPage(i);
                        return;
                    }
                    return;
                }
                scrollToPage(clozeDataSource.getExerciseData().getArrayIndex(blankIndex) - arrayIndex);
                return;
            }
            if (intent.getAction().equals("cloze.blank.clear.select"))
            {
                // Clearing the selection hides the option pager and deselects the active blank.
                viewPager.setVisibility(View.GONE);
                if (activeBlank != null)
                {
                    activeBlank.clearSelect();
                    activeBlank = null;
                }
            } else
            if (intent.getAction().equals("blank.bound.available"))
            {
                BroadcastIntent data = new BroadcastIntent(intent);
                int blankIndex = data.getExtras().getInt("index", 0);
                if (visibleBlankIndexes != null)
                {
                    // -1 marks a blank with no page. It never equals the current item, so that
                    // case takes the fallback branch below.
                    page = -1;
                    for (int i = 0; i < visibleBlankIndexes.length; i++)
                    {
                        if (visibleBlankIndexes[i] != blankIndex)
                            continue;
                        page = i;
                        break;
                    }

                } else
                {
                    page = clozeDataSource.getExerciseData().getArrayIndex(blankIndex) - arrayIndex;
                }
                LogUtils.trace(this);
                // The target page is focused only when the pager is visible and already on it.
                // Otherwise, on modern SDK versions with a visible pager and no scroll in
                // progress, the current page's blank is focused again instead.
                if (viewPager == null || viewPager.getVisibility() == View.GONE || page != viewPager.getCurrentItem())
                {
                    if (SdkVersion.isModern() && viewPager != null && viewPager.getVisibility() != View.GONE && !scrolling)
                        focusBlank(viewPager.getCurrentItem());
                } else
                {
                    focusBlank(page);
                }
            } else
            {
                super.onReceive(intent);
                return;
            }
        }
    }


    @Override
    public final void scrollToPage(int pos)
    {
        // Bounds come from the adapter's count rather than endIndex. The pager is sized and shown
        // before any switch.
        if (pos < 0 || pagerAdapter == null || pos >= pagerAdapter.getCount())
            return;
        LogUtils.trace(this);
        setPagerHeight(OptionPanel.getPanelHeight(allPerfect));
        if (pos != viewPager.getCurrentItem())
        {
            // A different page is switched to by a posted task and marked with pageFlag. The same
            // page is focused directly unless a blind scroll is still running.
            pageFlag = 1;
            viewPager.post(new ClozePageSelectTask(this, pos));
        } else
        if (!scrolling)
            focusBlank(pos);
    }


    /**
     * Moves the selection to the blank shown by this page and scrolls it into view. With a known
     * bound, posted tasks reveal the blank's bottom plus a 20px margin above the option panel, or
     * its top. With no bound on modern SDK versions, it scrolls one container height toward the
     * blank and retries after 200 ms.
     */
    final void focusBlank(int page)
    {
        LogUtils.trace(this);
        if (activeBlank != null)
            activeBlank.clearSelect();
        List<ClozeBlank> blanks = materialPanel.getMaterialView().getClozeList();
        int blankIndex;
        if (visibleBlankIndexes == null)
            blankIndex = page;
        else
            blankIndex = visibleBlankIndexes[page];
        if (blanks != null && blankIndex < blanks.size())
        {
            activeBlank = blanks.get(blankIndex);
            BlankBound blankBound = activeBlank.getBound();
            int scrollY = scrollView.getScrollY();
            int scrollHeight = contentContainer.getHeight();
            int panelHeight = OptionPanel.getPanelHeight(allPerfect);
            if (blankBound != null)
            {
                // Example: top 900 and height 40 give bottom 960. With scrollY 0, container height
                // 1000 and panel height 300, the visible limit is 700, so the reveal-bottom task
                // is posted.
                int blankBottom = (int)(blankBound.top + blankBound.height + 20F);
                if (blankBottom > (scrollY + scrollHeight) - panelHeight)
                    scrollView.post(new ClozeRevealBlankBottomTask(this, blankBottom, scrollY, scrollHeight, panelHeight));
                int blankTop = (int)blankBound.top;
                if (blankTop < scrollY)
                    scrollView.post(new ClozeRevealBlankTopTask(this, blankTop, scrollY));
                scrolling = false;
            } else
            if (SdkVersion.isModern())
            {
                int firstVisibleFilledBlankIndex = -1;
                for (int i = 0; i < blanks.size(); i++)
                {
                    ClozeBlank blank = blanks.get(i);
                    if (blank.getBound() == null)
                        continue;
                    firstVisibleFilledBlankIndex = i;
                    break;
                }

                if (firstVisibleFilledBlankIndex != -1)
                {
                    // If the first blank with a known bound comes before the target, the target
                    // lies further down, so the scroll goes down one container height. Otherwise
                    // it goes up.
                    if (firstVisibleFilledBlankIndex < blankIndex)
                    {
                        LogUtils.trace(this);
                        scrollView.smoothScrollBy(0, scrollHeight);
                    } else
                    {
                        LogUtils.trace(this);
                        scrollView.smoothScrollBy(0, -scrollHeight);
                    }
                    scrollView.postDelayed(new ClozeBlankFocusTask(this, page), 200L);
                    scrolling = true;
                }
            }
            activeBlank.select();
        }
    }


    @Override
    public final void onFontSizeChanged(int newSizeIndex)
    {
        if (materialPanel != null)
            materialPanel.setTextSize(newSizeIndex);
        allPerfectChecked = false;
        // Blanks that have a bound lose it and are hidden. The new text size moves them, so their
        // old positions no longer hold.
        List<ClozeBlank> blanks = materialPanel.getMaterialView().getClozeList();
        if (blanks == null)
            return;
        for (ClozeBlank blank : blanks)
        {
            if (blank.getBound() == null)
                continue;
            blank.setBound(null);
            blank.setVisibility(View.INVISIBLE);
        }

        // allPerfect is worked out again for the new size. A visible pager is then resized to
        // match.
        updateAllPerfect();
        if (viewPager.getVisibility() == View.VISIBLE)
            setPagerHeight(OptionPanel.getPanelHeight(allPerfect));
        ubbHighlighter.attach(ubbViews);
    }


    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        ThemePlugin.getInstance().setImageSource(iconView, R.drawable.icon_audio);
    }


    @Override
    protected final int getLayoutId()
    {
        return R.layout.question_page_cloze;
    }


    @Override
    public final int getPageCount()
    {
        return 0;
    }


    @Override
    public final QuestionAdapter getQuestionAdapter()
    {
        // The cloze data source is the QuestionAdapter that the base class reads indexes, counts
        // and questions from.
        return clozeDataSource;
    }
}
