/*
 * Builds the server addresses the app calls by passing a path, with any query, to Config's getUrl,
 * so every address sits on the host Config resolves. Image ids become addresses through
 * getImageUrl. toImageUrl accepts either an id or a full address, and getScaledUrl appends size
 * parameters to any address. The lottery, leaderboard, profile and report methods only join ids
 * into fixed paths. Nothing is kept between calls.
 */
package unnamed;

/**
 * The urls of the API calls, all on Config's host.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String getSubjectsUrl() {
        return Config.getInstance().getUrl("/tarzan/subjects");
    }

    public static String getCourseConfigUrl() {
        return Config.getInstance().getUrl("/tarzan/course-config");
    }

    public static String getUserSubjectsUrl(int phaseId) {
        return Config.getInstance().getUrl("/profile/subjects/phases/" + phaseId);
    }

    /** Where an avatar is uploaded. */
    public static String getImageUploadUrl() {
        return getImageUploadUrl("avatar");
    }

    /** Where images of a folder ("avatar", "note" ...) are uploaded. */
    public static String getImageUploadUrl(String folder) {
        // folder is joined into the query as it is, without encoding; the one-argument overload
        // passes "avatar".
        return Config.getInstance().getUrl("/images?folder=" + folder);
    }

    public static String getImageUrl(String imageId) {
        return Config.getInstance().getUrl("/images/" + imageId);
    }

    /** An image id, or a url already, as a url. */
    public static String toImageUrl(String imageId) {
        // Any text starting with "http" is returned unchanged, which covers "https" too; anything
        // else is treated as an id. A null imageId throws NullPointerException.
        return imageId.startsWith("http") ? imageId : getImageUrl(imageId);
    }

    /** The url of an image scaled to width x height (0: keep the ratio); crop to fill exactly. */
    public static String getScaledUrl(String url, int width, int height, boolean crop) {
        // The separator depends on whether url already has a query: "a/b" with 100, 0 and false
        // gives "a/b?width=100&height=0", while "a/b?x=1" with crop true gives
        // "a/b?x=1&width=100&height=0&crop=1".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height + (crop ? "&crop=1" : "");
    }

    /** The key ImageCache keeps a fetched image under: its url. */
    public static String toCacheKey(String url) {
        return url;
    }

    /** The query telling a page which part of the app opened it. */
    public static String sourceQuery(String source) {
        return "source=" + source;
    }

    public static String getAvatarUrl(String avatarId) {
        // Avatar ids follow the same id-or-address rule as toImageUrl.
        return toImageUrl(avatarId);
    }

    /** The user's card box. */
    public static String getLotteryCardsUrl() {
        return Config.getInstance().getUrl("/lottery/cards");
    }

    /** Scratching a card draws its prize. */
    public static String getScratchUrl(int cardId) {
        return Config.getInstance().getUrl("/lottery/cards/" + cardId + "/scratch");
    }

    /** The page where an award won is claimed. */
    public static String getAwardApplyUrl(int awardId) {
        return Config.getInstance().getUrl("/lottery/awards/" + awardId + "/apply");
    }

    public static String getAwardShareInfoUrl(int awardId) {
        return Config.getInstance().getUrl("/lottery/awards/" + awardId + "/share-info");
    }

    public static String getTalentRankUrl() {
        return Config.getInstance().getUrl("/leaderboards/talents");
    }

    public static String schoolRankListUrl() {
        return Config.getInstance().getUrl("/leaderboards/schools");
    }

    public static String getLeaderBoardShareInfoUrl() {
        return Config.getInstance().getUrl("/leaderboards/share-info");
    }

    /** The likes of the schools on a school leaderboard. */
    public static String getLeaderBoardLikesUrl() {
        return Config.getInstance().getUrl("/leaderboards/likes");
    }

    /** The picture of an exercise's report. */
    public static String getReportUrl(long exerciseId) {
        return Config.getInstance().getUrl("/exercises/" + exerciseId + "/report-image");
    }
}
