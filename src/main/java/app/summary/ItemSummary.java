/*
 * Copies four ids from two profile objects and renders them as JSON text built from named params.
 */
package app.summary;

import app.links.ParsedUrl;
import app.links.Param;
import app.model.UserProfile;
import app.model.UserProfile2;

public class ItemSummary {
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;

    public ItemSummary(UserProfile2 profile, UserProfile details) {
        this.firstValue = profile.id;
        this.secondValue = details.centreId;
        this.thirdValue = details.localId;
        this.fourthValue = details.roleId;
    }

    @Override
    public String toString() {
        // toString gives the JSON of the profile, centre, local and role id params rather than a
        // debug description, so callers may rely on its format.
        return ParsedUrl.ofParams(
                Param.ofProfileId(firstValue),
                Param.ofCentreId(secondValue),
                Param.ofLocalId(thirdValue),
                Param.ofRoleId(fourthValue))
                .toJson()
                .toString();
    }
}
