/*
 * Static helpers that build intents or extras and start screens from a caller's activity or
 * context. Award pictures, the award claim page, the image gallery and exercises are all opened
 * here. Showing an award picture takes two steps: createArguments makes the bundle, then
 * launch(context, bundle) starts ImageActivity with it. The exercise methods only forward to
 * ExerciseLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;

/**
 * Opens screens from a screen.
 */
public final class AwardDetailLauncher {
    private AwardDetailLauncher() {
    }

    /** Starts intent; with finishCurrent the opening screen closes behind it. */
    public static void launch(Activity activity, Intent intent, boolean finishCurrent) {
        // The new screen is started before finish, so the launch uses the activity while it is
        // still running.
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void launch(Activity activity, Class<? extends Activity> activityClass) {
        // A plain launch that keeps the calling screen open.
        launch(activity, new Intent(activity, activityClass), false);
    }

    /**
     * The extras of ImageActivity showing an award's picture: its url, the card's type and award
     * id, the colour of the cover behind it and whether the screen may turn; the picture, a prize
     * won, may be saved and shared.
     */
    public static android.os.Bundle createArguments(String imageUrl, int cardType, int awardId, int coverColor,
                                                    boolean rotatable) {
        android.os.Bundle arguments = new android.os.Bundle();
        // The keys must match what the receiving screen reads. savable and sharable are set to
        // true for every award picture.
        arguments.putString("url", imageUrl);
        arguments.putInt("lottery_card_type", cardType);
        arguments.putInt("lottery_card_award_id", awardId);
        arguments.putInt("cover_color", coverColor);
        arguments.putBoolean("rotatable", rotatable);
        arguments.putBoolean("savable", true);
        arguments.putBoolean("sharable", true);
        return arguments;
    }

    /** Shows an award's picture full screen (createArguments). */
    public static void launch(android.content.Context context, android.os.Bundle arguments) {
        // The bundle goes into the intent's extras as it is.
        context.startActivity(new Intent(context, com.vallenix.android.uni.activity.addon.ImageActivity.class)
                .putExtras(arguments));
    }

    /** Opens the page where an award won is claimed; the page gets the session to know whose award it is. */
    public static void launchAwardApply(android.content.Context context, int cardType, int awardId) {
        String url = ImageUrls.getAwardApplyUrl(awardId);
        // The web page gets the session as a sid cookie for that url. This is the same cookie name
        // the API requests send, so the page sees the signed-in user.
        android.webkit.CookieManager.getInstance().setCookie(url, "sid=" + AccountManager.getSessionId());
        // Besides the url and a fixed title, the page gets the card type and award id under the
        // same keys createArguments uses.
        context.startActivity(new Intent(context, com.vallenix.android.uni.lotterycard.AwardCardApplyActivity.class)
                .putExtra("url", url).putExtra("title", "领取奖品").putExtra("lottery_card_type", cardType)
                .putExtra("lottery_card_award_id", awardId));
    }

    /** Opens the image gallery on data; the flags say whether images may be deleted (with a confirm) or saved. */
    public static void openImageGallery(Activity activity, ImageGalleryActivity.ImageGalleryData data,
                                        boolean deletable, boolean savable, boolean deleteConfirm) {
        // The gallery data travels in the intent as a JSON string under EXTRA_DATA.
        activity.startActivity(new Intent(activity, ImageGalleryActivity.class)
                .putExtra(ImageGalleryActivity.EXTRA_DATA, JsonMapper.toJson(data)).putExtra("deletable", deletable)
                .putExtra("savable", savable).putExtra("delete_confirm", deleteConfirm));
    }

    /** Opens the exercise screen on an exercise to resume (ExerciseLauncher). */
    public static void startExistingExercise(android.content.Context context, int courseId, int exerciseId, int from) {
        // Only forwards; the from value is passed through unchanged.
        ExerciseLauncher.resumeExercise(context, courseId, exerciseId, from);
    }

    /** Starts a new exercise made from form (the exercise screen, by ExerciseLauncher). */
    public static void startNewExercise(android.content.Context context, int courseId,
                                        com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm form, int from) {
        // Forwards the creation form; ExerciseLauncher makes the exercise, not this method.
        ExerciseLauncher.createExercise(context, courseId, form, from);
    }
}
