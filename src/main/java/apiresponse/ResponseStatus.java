/*
 * Classifies responses into six statuses and converts between them, the string codes found in JSON
 * bodies and HTTP status codes. toJson and toResponse run a status through getCode to build a
 * synthetic ApiResponse, which fromJson then classifies again.
 */
package apiresponse;

import org.json.JSONObject;

public enum ResponseStatus {

    Success,
    LoginTimeOut,
    Unauthorised,
    Unknown,
    NetworkIssue,
    Cancelled;

    /**
     * Unknown and Cancelled have no code and give an empty string.
     */
    public String getCode() {
        String code;
        switch (this) {
            case Success:
                code = "200";
                break;
            case LoginTimeOut:
                code = "440";
                break;
            case Unauthorised:
                code = "401";
                break;
            case NetworkIssue:
                code = "0";
                break;
            default:
                code = "";
                break;
        }
        return code;
    }

    public static ResponseStatus fromJson(JSONObject jsonObject) {
        ResponseStatus result = Unknown;
        try {
            // A missing object or code gives Unknown, as does a code that cannot be read.
            if (jsonObject != null && jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                result = ResponseStatus.fromCode(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Unknown;
        }
        return result;
    }

    public static ResponseStatus fromCode(String code) {
        ResponseStatus result;

        if (code != null)
            switch (code) {
                case "0":
                    result = NetworkIssue;
                    break;
                case "200":
                    result = Success;
                    break;
                case "401":
                    result = Unauthorised;
                    break;
                // The exact "401648" is matched before the prefix rule below, so it gives
                // LoginTimeOut rather than Unauthorised.
                case "401648":
                case "440":
                    result = LoginTimeOut;
                    break;
                default:
                    // Any other code starting with "401", e.g. "4013", counts as Unauthorised;
                    // everything else, "" included, is Unknown.
                    if (code.startsWith("401")) {
                        result = Unauthorised;
                    } else {
                        result = Unknown;
                    }
                    break;
            }
        else result = Unknown;

        return result;
    }

    public static ResponseStatus fromHttpCode(int code) {
        ResponseStatus result;

        switch (code) {
            case 200:
                result = Success;
                break;
            case 401:
                result = Unauthorised;
                break;
            default:
                // Any 2xx code, e.g. 204, is Success; every other code except 401, 440 included,
                // is Unknown.
                if (code >= 200 && code < 300) {
                    result = Success;
                } else {
                    result = Unknown;
                }
                break;
        }

        return result;
    }

    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("code", this.getCode());
            return object;
        } catch (Exception ignored) {
        }
        // Reached only if building the object fails, and the response then carries no code.
        return new JSONObject();
    }

    /**
     * Round trip through getCode and fromCode: LoginTimeOut gives {"code":"440"} and reads back as
     * LoginTimeOut.
     */
    public <Type> ApiResponse<Type> toResponse() {
        return ApiResponse.fromJson(toJson());
    }
}
