/*
 * Holds the old password or SMS code, the new password and the phone, fixed at construction;
 * nothing in this class reads them.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;

/**
 * What a password change sends: the proof of the right to change it (the old password, or the
 * SMS code sent to the phone), the new password as encrypted, and the account's phone.
 */
public class EditPasswordForm implements IJsonable {
    private final String oldPassword;
    private final String password;
    private final String phone;

    public EditPasswordForm(String oldPassword, String password, String phone) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.phone = phone;
    }
}
