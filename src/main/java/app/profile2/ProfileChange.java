package app.profile2;

import app.profile.ProfileUpdateTask;

/**
 * One edited profile value: what it was, what it is now, and which profile field it belongs to.
 */
public class ProfileChange {
    /**
     * ProfileUpdateTask reads original only for EMAIL changes, where it is sent as old_email; null
     * sends an empty value.
     */
    public final String original;
    public final String value;
    public final ProfileUpdateTask.ProfileField field;

    public ProfileChange(String original, String value, ProfileUpdateTask.ProfileField field) {
        this.original = original;
        this.value = value;
        this.field = field;
    }
}
