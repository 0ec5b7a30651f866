/*
 * Sends an image id as the new avatar in a JSON form. onBegin writes the new id into the saved
 * user before the reply, keeping the old one. onFailed restores it only if no later change has
 * replaced it.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.User;

/**
 * Makes an uploaded image the user's avatar. The account takes the new avatar id as the call
 * starts, so the bitmap saved alongside goes under the new avatar key; if the server refuses,
 * the old id comes back.
 */
public class UpdateAvatarApi extends BasePostApi {
    private final String imageId;
    private String oldImageId;

    public UpdateAvatarApi(String imageId) {
        // The Form is the request body; its one field carries the image id.
        super(Config.getInstance().getUrl("/profile/avatar"), new Form(imageId));
        this.imageId = imageId;
    }

    @Override
    protected void onBegin() {
        User user = AccountManager.getUser();
        if (user != null) {
            oldImageId = user.getAvatarId();
            // The id is saved before the server answers, so anything saved under the avatar during
            // the call uses the new key.
            user.setAvatarId(imageId);
            AccountManager.saveUser();
        }
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        super.onFailed(e);
        User user = AccountManager.getUser();
        // Restores only while the user still holds this call's id, so a newer avatar set meanwhile
        // is not undone; oldImageId is null if there was no user at begin.
        if (user != null && imageId.equals(user.getAvatarId())) {
            user.setAvatarId(oldImageId);
            AccountManager.saveUser();
        }
    }

    static final class Form implements IJsonable {
        final String imageId;

        Form(String imageId) {
            this.imageId = imageId;
        }
    }
}
