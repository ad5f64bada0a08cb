/*
 * Collects what the user has picked so far for a new recognition: a type, a receiving profile and
 * a message. All three start as null and are set independently in any order. The text getters turn
 * a missing type, profile or message into an empty string, while hasType and hasProfile report
 * whether a choice has been made.
 */
package app.awards.data;

import app.model.Person;

public class RecognitionDraft {

    private RecognitionType type = null;
    private Person profile = null;
    private String message = null;

    public static int maxMessageLength() {
        return 250;
    }

    public String getTypeDescription() {
        return type != null ? type.getDescription() : "";
    }

    public String getTypeName() {
        return type != null ? type.getName() : "";
    }

    public RecognitionType getType() {return type;}

    public String getTypeUuid() {
        return type != null ? type.getUuid() : "";
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public Person getProfile() {
        return profile;
    }

    public String getProfileName() { return profile != null ? profile.getFullName() : ""; }

    public String getProfileUuid() { return profile != null ? profile.getUuid() : ""; }

    public boolean hasType() {
        return type != null;
    }

    public boolean hasProfile() {
        return profile != null;
    }

    /**
     * A null message counts as length zero, so it passes. The limit is inclusive: 250 characters
     * passes and 251 fails. Length is measured in Java chars.
     */
    public boolean isMessageWithinLimit() {
        return (message != null ? message.length() : 0) <= maxMessageLength();
    }

    public void setType(RecognitionType type) { this.type = type; }

    public void setMessage(String message) { this.message = message; }

    public void setProfile(Person profile) {
        this.profile = profile;
    }
}
