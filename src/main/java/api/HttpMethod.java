package api;

/**
 * HTTP methods used for API requests.
 */
public enum HttpMethod {
  /**
   * The methods a request can use.
   */
  GET,
  POST,
  DELETE,
  PUT
}
