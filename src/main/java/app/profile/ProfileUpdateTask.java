/*
 * Sends profile edits and password changes to the server through ProfileApi.setProfile as
 * "key=value" arguments, with the activity's progress indicator shown while the request runs. Only
 * after a successful response are the accepted values written into ProfileHelper. That write runs
 * inside the background AsyncRequest body, before the response is passed on, so the handler
 * already sees the updated local profile. Most fields map to setters on the session, while the
 * demographic ones go onto the active account's UserDemographics.
 */
package app.profile;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.api.ApiEndpoints;
import app.model.UserDemographics;
import app.profile2.ProfileChange;
import app.resources.BaseActivity;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends profile edits to profiles/set and, once the server accepts them, keeps the local profile
 * in step. The handler gets the response on the main thread.
 */
public class ProfileUpdateTask {

    /** The profile fields that can be edited, with the key the server reads. */
    public enum ProfileField {
        FIRSTNAME("firstname"),
        LASTNAME("lastname"),
        EMAIL("email"),
        PHONE("phone"),
        SECURITYPHONE("security_phone"),
        DOB("dob"),
        GENDER("gender"),
        AGE_RANGE("age_range"),
        POSTCODE("postcode"),
        QUESTION_YES_NO("question_yes_no"),
        ACTIVITY("activity");

        public final String key;

        ProfileField(String key) {
            this.key = key;
        }
    }

    public static void execute(BaseActivity activity, List<ProfileChange> changes, ResponseHandler handler) {
        // Copied so that the changes applied after success are exactly the ones sent, even if the
        // caller's list is altered in the meantime.
        final List<ProfileChange> rows = new ArrayList<>(changes);
        List<String> args = new ArrayList<>();
        for (ProfileChange change : rows) {
            // Values are joined as they are, without escaping, e.g. GENDER with value "f" becomes
            // "gender=f".
            args.add(change.field.key + "=" + change.value);
            if (change.field == ProfileField.EMAIL) {
                // Every email change also sends the previous address as old_email, or an empty
                // value when the change has no original.
                args.add("old_email=" + (change.original != null ? change.original : ""));
            }
        }

        // Built before the progress indicator shows; its result is read inside the background body
        // below.
        final AsyncRequest request = ApiEndpoints.ProfileApi.setProfile(args);
        activity.showProgress();
        new AsyncRequest<>(() -> {
            ApiResponse response = request.getResult();
            // On failure nothing is written locally, so the saved profile keeps its old values.
            if (response.isSuccess()) {
                for (ProfileChange change : rows) {
                    apply(change);
                }
            }
            return response;
        }).start(response -> {
            activity.hideProgress();
            // The indicator is hidden before the handler runs, whatever the response was.
            handler.handle(response);
        });
    }

    public static void changePassword(BaseActivity activity, String oldPassword, String newPassword, ResponseHandler handler) {
        List<String> args = new ArrayList<>();
        // The new and old passwords are each sent in two derived forms, one from CentreHelper.md5
        // and one from CentreHelper.sha256Base64.
        args.add("password=" + CentreHelper.md5(newPassword));
        args.add("password_sha=" + CentreHelper.sha256Base64(newPassword));
        args.add("old_password=" + CentreHelper.md5(oldPassword));
        args.add("old_password_sha=" + CentreHelper.sha256Base64(oldPassword));

        final AsyncRequest request = ApiEndpoints.ProfileApi.setProfile(args);
        activity.showProgress();
        new AsyncRequest<>(() -> {
            ApiResponse response = request.getResult();
            if (response.isSuccess()) {
                // Only the new password is stored locally, and only once the server has accepted
                // it.
                ProfileHelper.getInstance().setPassword(newPassword);
            }
            return response;
        }).start(response -> {
            activity.hideProgress();
            handler.handle(response);
        });
    }

    /** Copies an accepted change into the saved profile or the active account's demographics. */
    private static void apply(ProfileChange change) {
        ProfileHelper session = ProfileHelper.getInstance();
        // Null when no account is active; demographic changes are then dropped, while the session
        // fields still update.
        UserDemographics demographics = session.activeAccount != null ? session.activeAccount.demographics : null;
        switch (change.field) {
            case FIRSTNAME:
                session.setFirstName(change.value);
                break;
            case LASTNAME:
                session.setLastName(change.value);
                break;
            case EMAIL:
                session.setEmail(change.value);
                break;
            case PHONE:
                session.setPhone(change.value);
                break;
            case SECURITYPHONE:
                session.setSecurityPhone(change.value);
                break;
            // Reached by DOB, GENDER, AGE_RANGE, POSTCODE, QUESTION_YES_NO and ACTIVITY.
            default:
                if (demographics != null) {
                    applyDemographic(demographics, change);
                }
                break;
        }
    }

    private static void applyDemographic(UserDemographics demographics, ProfileChange change) {
        switch (change.field) {
            case DOB:
                demographics.setDob(change.value);
                break;
            case GENDER:
                demographics.setGender(change.value);
                break;
            case AGE_RANGE:
                demographics.setAgeRange(change.value);
                break;
            case POSTCODE:
                demographics.setPostcode(change.value);
                break;
            case QUESTION_YES_NO:
                demographics.setQuestionYesNo(change.value);
                break;
            case ACTIVITY:
                demographics.setActivity(change.value);
                break;
            // apply passes only the six demographic fields here, so the session fields never reach
            // this case.
            default:
                break;
        }
    }
}
