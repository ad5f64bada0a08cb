package apirequest;

import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;

/**
 * Builds response parsers and applies them to responses.
 */
public class RequestFactory {

    /**
     * create, createParser and parser return the parser unchanged, fixing its type parameter at
     * the call site.
     */
    public static <T> ResponseParser<T> create(ResponseParser<T> parser) {
        return parser;
    }

    public static <T> ResponseParser<T> createParser(ResponseParser<T> parser) {
        return parser;
    }

    public static <T> ResponseParser<T> parser(ResponseParser<T> parser) {
        return parser;
    }

    /**
     * Sets the parsed value on a successful response; a parser failure turns it into Unknown with
     * the exception. Failed responses are left as they are.
     */
    @SuppressWarnings("unchecked")
    public static void applyParser(ApiResponse response, ResponseParser parser) {
        // A null response or parser is skipped, and so is an unsuccessful response, so its error
        // status and exception are kept.
        if (response == null || parser == null || !response.isSuccess()) {
            return;
        }
        try {
            response.setValue(parser.parse(response));
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
            response.setStatus(ResponseStatus.Unknown);
            response.setException(ex);
        }
    }

    /**
     * setParser and attachParser are the same as applyParser.
     */
    public static void setParser(ApiResponse response, ResponseParser parser) {
        applyParser(response, parser);
    }

    public static void attachParser(ApiResponse response, ResponseParser parser) {
        applyParser(response, parser);
    }
}
