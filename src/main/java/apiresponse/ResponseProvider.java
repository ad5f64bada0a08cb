/*
 * Produces an ApiResponse synchronously; AsyncRequest calls it on whichever thread runs the
 * request.
 */
package apiresponse;

public interface ResponseProvider<Type> {
    ApiResponse<Type> provide();
}
