/*
 * Holds one policy type's update status: whether it is accepted, the enforced flag (kept in
 * exists), the enforced policy id and an alert text. parse builds it from server JSON. The
 * one-argument constructor builds a local status with exists true, no alert and id 0.
 */
package com.fenvaza.mallcomm.Policies;

import org.json.JSONObject;

public class PolicyStatus {
    int policyId = 0;
    boolean accepted;
    String alertText;
    boolean exists;

    public PolicyStatus(boolean accepted) {
        this.accepted = accepted;
        exists = true;
        alertText = "";
    }

    public PolicyStatus(boolean accepted, boolean exists, int policyId, String alertText) {
        this.accepted = accepted;
        this.exists = exists;
        this.policyId = policyId;
        this.alertText = alertText;
    }

    /**
     * Returns null when exists is false or any key is missing or of the wrong type. accepted is
     * the inverse of update; for example, update true with enforced false gives accepted false and
     * exists false.
     */
    public static PolicyStatus parse(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("exists"))
                return new PolicyStatus(
                        !jsonObject.getBoolean("update"),
                        jsonObject.getBoolean("enforced"),
                        jsonObject.getInt("enforcedid"),
                        jsonObject.getString("alert_text"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
