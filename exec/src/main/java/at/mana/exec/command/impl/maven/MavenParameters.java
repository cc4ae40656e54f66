/*
 * Holds key-value pairs, filled through the list getParameters returns, that MavenCommand.execute
 * adds after the goal as -Dkey=value entries.
 */
package at.mana.exec.command.impl.maven;

import at.mana.core.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class MavenParameters {

  private final List<KeyValuePair<String, String>> parameters = new ArrayList<>();

  public List<KeyValuePair<String, String>> getParameters() {
    return parameters;
  }
}
