/*
 * Receives a finished ApiResponse; AsyncRequest and RequestTask call it on completion.
 */
package apiresponse;

public interface ResponseHandler<Type> {
    void handle(ApiResponse<Type> response);
}
