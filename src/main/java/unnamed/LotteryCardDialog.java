/*
 * Full-screen scratch-card dialog for a LotteryCard. The constructor inflates and themes the
 * layout, fills the description and tip, styles the buttons for card types 0 to 3 and hides every
 * result widget. show() slides the card container from the top to the center. Touches the dialog
 * receives are passed to the card view, which scratches it, and showResult fades in the texts and
 * buttons that fit the card type. Listener classes get this dialog and read its package-private
 * fields, such as card and cardView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.lotterycard.LotteryCard;
import com.vallenix.android.uni.lotterycard.LotteryCardView;
import com.vallenix.android.uni.lotterycard.LotteryDialogTranslateAnimation;

public final class LotteryCardDialog extends Dialog {
    /**
     * Read once, when the class loads, from the LotteryLayoutConfig singleton; the window is sized
     * to these values.
     */
    public static final int DIALOG_WIDTH = LotteryLayoutConfig.getInstance().getScreenWidth();
    public static final int DIALOG_HEIGHT = LotteryLayoutConfig.getInstance().getScreenHeight();
    /** The names LotteryCardView reads them by. */
    public static final int width = DIALOG_WIDTH;
    public static final int height = DIALOG_HEIGHT;
    private Context context;
    RelativeLayout cardContainer;
    public RelativeLayout backgroundLayout;
    private Drawable imageDrawable;
    LotteryCard card;
    LotteryCardListener cardListener;
    private View dismissView;

    TextView descText;
    TextView tipText;
    TextView resultText;

    LotteryCardView cardView;
    ImageView decorImage;
    Button primaryButton;
    Button secondaryButton;

    View topDivider;
    View bottomDivider;

    private final int primaryButtonBackgroundId = R.drawable.lottery_dialog_button_left_bg;
    private final int secondaryButtonBackgroundId = R.drawable.lottery_dialog_button_right_bg;
    private final int singleButtonBackgroundId = R.drawable.lottery_dialog_button_single_bg;
    
    public boolean animationFinished;
    private RelativeLayout rootView;
	private WindowManager.LayoutParams windowParams;

    /**
     * The only way to build the dialog. The context must be an Activity, because the constructor
     * casts it to set the owner.
     */
    public static LotteryCardDialog create(Context context, Drawable imageDrawable, LotteryCard card, LotteryCardListener cardListener) {
        return new LotteryCardDialog(context, imageDrawable, card, cardListener);
    }

    private LotteryCardDialog(Context context, Drawable imageDrawable, LotteryCard card, LotteryCardListener cardListener) {
        super(context, R.style.LotteryCardDialog);
        setOwnerActivity(((Activity) context));
        this.context = context;
        this.imageDrawable = imageDrawable;
        this.card = card;
        this.cardListener = cardListener;
        // Inflated with no parent; setContentView below attaches it to the dialog's window.
        rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_lottery_card, null);

        // Card
        cardContainer = (RelativeLayout) rootView.findViewById(R.id.lottery_dialog_cardContainer);
        // Card size in pixels, taken from dimension resources through the application instance.
        int cardWidth = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.lottery_dialog_card_container_width);
        int cardHeight = UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.lottery_dialog_card_container_height);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centers the card in the dialog height and shifts it down by half the top offset. For
        // example, a 1920 px dialog, an 800 px card and a 100 px offset give (100 + 1120) / 2 =
        // 610.
        containerParams.topMargin = (LotteryLayoutConfig.getInstance().getTopOffset() + (DIALOG_HEIGHT - cardHeight)) / 2;
        cardContainer.setLayoutParams(containerParams);

        //Background
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.lottery_dialog_backgroundLayout);
        ThemePlugin.getInstance().applyBackground(backgroundLayout, R.drawable.lottery_dialog_bg);

        // Dismiss button
        dismissView = rootView.findViewById(R.id.lottery_dialog_dismiss);
        View dismissImage = rootView.findViewById(R.id.lottery_dialog_dismiss_image);
        ThemePlugin.getInstance().applyBackground(dismissImage, R.drawable.lottery_dialog_dismiss_icon);
        dismissView.setOnClickListener(new LotteryDialogCloseListener(this));

        // Desc
        descText = (TextView) rootView.findViewById(R.id.lottery_dialog_desc);
        ThemePlugin.getInstance().applyTextColor(descText, R.color.lottery_dialog_desc_text);
        descText.setText(card.getDesc());

        // Tip
        tipText = (TextView) rootView.findViewById(R.id.lottery_dialog_tip);
        tipText.setText(card.getTip());

        /// Result
        resultText = (TextView) rootView.findViewById(R.id.lottery_dialog_resultText);

        // Image
        cardView = (LotteryCardView) rootView.findViewById(R.id.lottery_dialog_image);
        cardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView.setImageDrawable(imageDrawable);
        // Scratch callbacks from the card view go to this listener, which holds the dialog.
        cardView.setLotteryCardCallback(new LotteryScratchListener(this));

        // Decor image
        decorImage = (ImageView) rootView.findViewById(R.id.lottery_dialog_decor);
        ThemePlugin.getInstance().applyBackground((View)decorImage, R.drawable.lottery_card_scratch_hint);

        // Divider
        topDivider = rootView.findViewById(R.id.lottery_dialog_topDivider);
        bottomDivider = rootView.findViewById(R.id.lottery_dialog_bottomDivider);

        // Button
        primaryButton = (Button) rootView.findViewById(R.id.lottery_dialog_button1);
        // The primary button shares its close listener type with the dismiss view.
        primaryButton.setOnClickListener(new LotteryDialogCloseListener(this));

        secondaryButton = (Button) rootView.findViewById(R.id.lottery_dialog_button2);
        secondaryButton.setOnClickListener(new LotterySecondaryButtonListener(this));

        int card_type = card.getType();

        ThemePlugin.getInstance().applyBackgroundColor(topDivider, R.color.lottery_dialog_divider);
        ThemePlugin.getInstance().applyBackgroundColor(bottomDivider, R.color.lottery_dialog_divider);

        // Type 0 gets no button styling and an empty result text. Type 1 styles only the primary
        // button, with the single background. Type 2 styles the primary and secondary buttons as
        // left and right halves. Type 3 styles only the secondary button, with the single
        // background. Padding is zeroed after each background is applied. Any other type leaves
        // the result text unset.
        switch (card_type) {
            case 0:
                resultText.setText("");
                break;
            case 1:
                ThemePlugin.getInstance().applyBackground((View) primaryButton, singleButtonBackgroundId);
                ThemePlugin.getInstance().applyTextColor((TextView) primaryButton, R.color.lottery_dialog_button_text);
                primaryButton.setPadding(0,0,0,0);
                resultText.setText(buildHintText(card_type));
                break;
            case 2:
                ThemePlugin.getInstance().applyBackground((View) primaryButton, primaryButtonBackgroundId);
                ThemePlugin.getInstance().applyTextColor((TextView) primaryButton, R.color.lottery_dialog_button_text);
                primaryButton.setPadding(0,0,0,0);
                ThemePlugin.getInstance().applyBackground((View) secondaryButton, secondaryButtonBackgroundId);
                ThemePlugin.getInstance().applyTextColor((TextView) secondaryButton, R.color.lottery_dialog_button_text);
                secondaryButton.setPadding(0,0,0,0);
                resultText.setText(buildHintText(card_type));
                break;
            case 3:
                ThemePlugin.getInstance().applyBackground((View) secondaryButton, singleButtonBackgroundId);
                ThemePlugin.getInstance().applyTextColor((TextView) secondaryButton, R.color.lottery_dialog_button_text);
                secondaryButton.setPadding(0, 0, 0, 0);
                resultText.setText(buildHintText(card_type));
                break;
        }

        // For type 3, the secondary label depends on TutorEntryConfig and falls back to the card's
        // intro link text, so that link must be present. Every other type gets one fixed label.
        String tutorText = 3 == card_type  ? (TutorEntryConfig.isInstalled() ? "去星课堂看看" : card.getIntroLink().getText()) : "去兑奖";
        secondaryButton.setText(tutorText);

        // Everything that showResult can reveal starts hidden, and only showResult makes these
        // views visible again.
        descText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);

        topDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);

        setContentView(rootView);
        // The attributes object is edited and then written back, so the window takes the
        // configured width and height.
        windowParams = getWindow().getAttributes();
        windowParams.width = DIALOG_WIDTH;
        windowParams.height = DIALOG_HEIGHT;
        getWindow().setAttributes(windowParams);
    }

    // Fades in the result texts and the buttons that fit the card type
    void showResult() {
        decorImage.setVisibility(View.GONE);
        // Only a type 1 card opens award detail when its image is tapped.
        if (card.getType() == 1) {
            cardView.setOnClickListener(new AwardDetailClickListener(this));
        }
        // One animation instance is shared, so all revealed views fade in together over 600 ms.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(600L);
        descText.setVisibility(View.VISIBLE);
        descText.startAnimation(animation);
        resultText.setVisibility(View.VISIBLE);
        resultText.startAnimation(animation);
        // Type 0 swaps in a fixed message and shows no buttons. Type 1 adds the top divider and
        // the primary button. Type 2 adds the tip, both buttons and both dividers. Type 3 adds the
        // tip, the top divider and the secondary button.
        if (card.getType() == 0) {
            descText.setText("遗憾~没有中奖哎， 加油做题争取下次中咯~");
        } else if (card.getType() == 1) {
            topDivider.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.startAnimation(animation);
        } else if (card.getType() == 2) {
            tipText.setVisibility(View.VISIBLE);
            tipText.startAnimation(animation);
            topDivider.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.startAnimation(animation);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.startAnimation(animation);
            bottomDivider.setVisibility(View.VISIBLE);
        } else if (card.getType() == 3) {
            tipText.setVisibility(View.VISIBLE);
            tipText.startAnimation(animation);
            topDivider.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.startAnimation(animation);
        }
    }

    /**
     * Colors the label, up to and including the full-width colon, with the description color and
     * colors the rest with the hint color. Each color id passes through
     * ThemeResources.resolveNightResource before getColor. Both texts start with the same
     * three-character label, so startIndex is 0 and endIndex is 3.
     */
    private SpannableString buildHintText(int card_type) {
        String text;
        if (3 == card_type) {
            text = "提示：你可在 \"我-我的卡券\" 中查看获得的代金券";
        } else {
            text = "提示：奖品会保存在 \"我-我的卡券\"";
        }
        SpannableString ss = new SpannableString(text);
        int startIndex = text.indexOf("提");
        int endIndex = text.indexOf("：") + 1;
        int color = ThemeResources.resolveNightResource(context, R.color.lottery_dialog_desc_text);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        color = ThemeResources.resolveNightResource(context, R.color.lottery_dialog_hint_text);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), endIndex, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return ss;
    }

    /**
     * The back key does nothing here, so it cannot close the dialog.
     */
    @Override
    public final void onBackPressed() {
        // Do not perform back press.
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Receives touches that no view consumed. Down and move events are forwarded to the card
        // view as integer coordinates, and cancel resets the card. Up and all other actions are
        // ignored, and returning true consumes every event.
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cardView.onScratch(action, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                cardView.onScratch(action, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cardView.reset();
                break;
        }

        return true;
    }

    @Override
    public final void show() {
        // The container slides in after the window is shown, and LotteryCardSlideInListener
        // receives this dialog.
        super.show();
        LotteryDialogTranslateAnimation animation = new LotteryDialogTranslateAnimation(this.cardContainer, 1, LotteryDialogTranslateAnimation.MoveMode.TOP_TO_CENTER, new LotteryCardSlideInListener(this));
        cardContainer.startAnimation(animation);
    }

}
