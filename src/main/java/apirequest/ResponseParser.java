package apirequest;

import apiresponse.ApiResponse;

/**
 * Turns a successful response into the value its request stands for.
 */
public interface ResponseParser<T> {
    /**
     * RequestFactory.applyParser calls this only on success; an exception thrown here turns the
     * response Unknown.
     */
    T parse(ApiResponse<T> response);
}
