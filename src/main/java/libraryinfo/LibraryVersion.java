/*
 * Immutable pair of a library name and a version string; the constructor throws
 * NullPointerException if either is null, so both getters always return non-null values. equals
 * accepts any LibraryVersionInfo and compares through its getters, not through this class's
 * fields.
 */
package libraryinfo;

import javax.annotation.Nonnull;

final class LibraryVersion extends LibraryVersionInfo {
  private final String libraryName;
  private final String version;

  LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the LibraryVersionInfo type, not on this class, lets an instance equal any other
    // implementation that reports the same name and version.
    if (o instanceof LibraryVersionInfo) {
      LibraryVersionInfo that = (LibraryVersionInfo) o;
      return (this.libraryName.equals(that.getLibraryName()))
           && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing in that field's hash, so two
    // instances with equal strings always hash the same.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  @Nonnull
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
         + "libraryName=" + libraryName + ", "
         + "version=" + version
         + "}";
  }

}
