/*
 * Builds a path string once by joining each segment's toString with slashes, and then only hands
 * that string back.
 */
package api;

/**
 * Builds an API url path by joining segments with "/".
 */
public class UrlPath {

  private String path;

  private UrlPath(String path) {
    this.path = path;
  }

  /**
   * join("users", 5) gives "users/5", with slashes only between segments and never at either end.
   */
  public static UrlPath join(Object... segments) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < segments.length; i++) {
      builder.append(segments[i].toString());
      if (i < segments.length - 1) {
        builder.append("/");
      }
    }
    return new UrlPath(builder.toString());
  }

  @Override
  public String toString() {
    return path;
  }
}
