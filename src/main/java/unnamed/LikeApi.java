/*
 * Posts schoolId and rankListId to the leaderboard likes address through BasePostApi, which
 * handles the response.
 */
package unnamed;

/**
 * The user of the session likes a school on a school leaderboard; the server counts each user once.
 */
public class LikeApi extends BasePostApi {
    public LikeApi(int schoolId, int rankListId) {
        super(ImageUrls.getLeaderBoardLikesUrl(), new RequestParams().addParam("schoolId", schoolId)
                .addParam("rankListId", rankListId));
    }
}
