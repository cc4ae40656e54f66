/*
 * Names the folders of the standard Maven layout as relative paths built with the platform
 * separator, plus predicates that test a Path against some of them. Only PROJECT_OBJECT_MODEL_NAME
 * is set per instance, from the maven.pom property, and MavenCommand uses it to find the pom file.
 */
package at.mana.exec.command.impl.maven;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Path elements of the maven default folder structure.
 */
@Component
public class MavenDefaultPathElements {
  // maven default folder structure naming conventions
  public static final String SOURCE_FOLDER_NAME = "src";
  public static final String BINARY_FOLDER_NAME = "target";

  /**
   * Not static, so only the Spring-managed instance has it set; MAVEN_PROJECT_OBJECT_MODEL_NAME is
   * a separate fixed name.
   */
  @Value("${maven.pom}")
  public String PROJECT_OBJECT_MODEL_NAME;

  // maven default folder structure paths
  public static final String APPLICATION_SOURCES = SOURCE_FOLDER_NAME + File.separator + "main" + File.separator + "java";
  /**
   * On a system whose separator is a slash this is src/main/resources.
   */
  public static final String APPLICATION_RESOURCES = SOURCE_FOLDER_NAME + File.separator + "main" + File.separator + "resources";
  public static final String APPLICATION_BINARIES = BINARY_FOLDER_NAME + File.separator + "classes";
  public static final String TEST_BINARIES = BINARY_FOLDER_NAME + File.separator + "test-classes";
  public static final String RESOURCE_FILTER_FILES =
      SOURCE_FOLDER_NAME + File.separator + "main" + File.separator + "filters";
  public static final String WEBAPPLICATION_SOURCES =
      SOURCE_FOLDER_NAME + File.separator + "main" + File.separator + "webapp";

  public static final String TEST_SOURCES =
      SOURCE_FOLDER_NAME + File.separator + "test" + File.separator + "java";
  public static final String TEST_RESOURCES =
      SOURCE_FOLDER_NAME + File.separator + "test" + File.separator + "resources";
  public static final String TEST_RESOURCE_FILTER_FILES =
      SOURCE_FOLDER_NAME + File.separator + "test" + File.separator + "filters";

  public static final String INTEGRATION_TEST_SOURCES =
      SOURCE_FOLDER_NAME + File.separator + "it";

  public static final String ASSEMBLY_DESCRIPTORS = SOURCE_FOLDER_NAME + File.separator + "assembly";
  public static final String SITE = SOURCE_FOLDER_NAME + File.separator + "site";
  public static final String MAVEN_PROJECT_OBJECT_MODEL_NAME = "pom.xml";

  // paths for use in filters and predicates
  public static Predicate<Path> PATH_EQ_APPLICATION_SOURCES = path -> path.equals(Paths.get(MavenDefaultPathElements.APPLICATION_SOURCES));
  /**
   * These compare relative paths, so a path must be relative to the project root to match. The
   * PATH_EQ predicates match only the folder itself, and the PATH_IN ones also match anything
   * below it. startsWith compares whole name elements, so src/main/javax is not inside
   * src/main/java.
   */
  public static Predicate<Path> PATH_EQ_TEST_SOURCES = path -> path.equals(Paths.get(MavenDefaultPathElements.TEST_SOURCES));
  public static Predicate<Path> PATH_IN_APPLICATION_SOURCES = path -> path.startsWith(Paths.get(MavenDefaultPathElements.APPLICATION_SOURCES));
  public static Predicate<Path> PATH_IN_TEST_SOURCES = path -> path.startsWith(Paths.get(MavenDefaultPathElements.TEST_SOURCES));
  public static Predicate<Path> PATH_IN_APPLICATION_BINARIES = path -> path.startsWith(Paths.get(MavenDefaultPathElements.APPLICATION_BINARIES));
  public static Predicate<Path> PATH_IN_APPLICATION_RESOURCES = path -> path.startsWith(Paths.get(MavenDefaultPathElements.APPLICATION_RESOURCES));

  /**
   * Appends the separator only when it is missing: with a slash separator, /tmp/app becomes
   * /tmp/app/ and /tmp/app/ is returned unchanged. An empty string becomes just the separator, and
   * null throws NullPointerException.
   */
  public static String normalizePathString(String path) {

    if (path.endsWith(File.separator)) {
      return path;
    } else {
      return path + File.separator;
    }
  }
}
