package at.mana.exec.command.impl.maven;

import at.mana.core.util.KeyValuePair;
import at.mana.exec.Command;
import at.mana.exec.CommandExecutionException;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.shared.invoker.DefaultInvocationRequest;
import org.apache.maven.shared.invoker.DefaultInvoker;
import org.apache.maven.shared.invoker.InvocationOutputHandler;
import org.apache.maven.shared.invoker.InvocationRequest;
import org.apache.maven.shared.invoker.InvocationResult;
import org.apache.maven.shared.invoker.Invoker;
import org.apache.maven.shared.invoker.InvokerLogger;
import org.apache.maven.shared.invoker.MavenInvocationException;
import org.apache.maven.shared.invoker.PrintStreamLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Subclasses supply only the goal. Build instances through MavenCommandFactory so the constructor
 * gets its folder and Spring injects maven.home.
 */
public abstract class MavenCommand implements Command<MavenCommandResult> {

  private final String folder;
  private final MavenDefaultPathElements defaultPathElements;

  private final Logger logger = LoggerFactory.getLogger(getClass());

  private OutputStream outputStream;
  private int loggerThreshold;

  @Value("${maven.home}")
  private String mavenHome;

  public MavenCommand(String folder, MavenDefaultPathElements defaultPathElements) {
    this.folder = folder;
    this.defaultPathElements = defaultPathElements;
  }

  /**
   * Register an outputstream in order to be able to print the outputs of the maven command. When this
   * method is not called, no output will be written.
   *
   * @param outputStream an outputstream where the maven invoking ouput is written to
   */
  public void registerOutputStream(OutputStream outputStream) {
    // The PrintStreamLogger threshold defaults to INFO.
    registerOutputStream(outputStream, InvokerLogger.INFO);
  }

  public void registerOutputStream(OutputStream outputStream, int loggerThreshold) {
    this.outputStream = outputStream;
    this.loggerThreshold = loggerThreshold;
  }

  protected abstract String createMavenGoal();

  /**
   * Executes the maven command
   *
   * @return a result of the executed maven command
   * @throws CommandExecutionException is thrown when maven cannot be invoked
   */
  @Override
  public MavenCommandResult execute() throws CommandExecutionException {
    // Without parameters, only the goal is passed.
    return execute(null);
  }

  /**
   * Executes the maven command, passing the given parameters as -D properties
   *
   * @return a result of the executed maven command
   * @throws CommandExecutionException is thrown when maven cannot be invoked
   */
  public MavenCommandResult execute(MavenParameters parameters) throws CommandExecutionException {

    InvocationRequest request = new DefaultInvocationRequest();
    // The POM path is the folder joined with the configured name, e.g. "app" and "pom.xml" give
    // "app/pom.xml" on Unix. PROJECT_OBJECT_MODEL_NAME is an injected instance field, so
    // defaultPathElements must be the Spring bean.
    request.setPomFile(new File(folder + File.separator + defaultPathElements.PROJECT_OBJECT_MODEL_NAME));
    List<String> goals = new ArrayList<>();
    goals.add(createMavenGoal());

    if (parameters != null) {
      // Each pair becomes one entry after the goal, in list order, e.g. skipTests/true gives
      // "-DskipTests=true". A null key or value is written as the text "null".
      goals.addAll(parameters
          .getParameters().stream().map(kv -> "-D" + kv.getKey() + "=" + kv.getValue())
          .collect(Collectors.toList()));
    }

    request.setGoals(goals);

    Invoker invoker = new DefaultInvoker();
    invoker.setMavenHome(new File(mavenHome));

    // Without a registered stream, no logger or output handler is set on the invoker.
    if (outputStream != null) {
      // One PrintStream carries both the invoker's log messages and the build's output lines.
      PrintStream printStream = new PrintStream(outputStream);

      invoker.setLogger(new PrintStreamLogger(printStream, loggerThreshold));
      invoker.setOutputHandler(new InvocationOutputHandler() {
        public void consumeLine(String line) {
          printStream.println(line);
        }
      });
    }

    try {
      InvocationResult result = invoker.execute(request);

      // A failed build is not an exception; its non-zero exit code is returned. Only a failure to
      // invoke Maven is thrown, also when the invoker keeps it in the result.
      if (result.getExecutionException() != null) {
        throw new MavenInvocationException("Unable to start maven", result.getExecutionException());
      }
      return new MavenCommandResult(result.getExitCode());
    } catch (MavenInvocationException e) {
      logger.error("Unable to execute maven in " + folder, e);
      throw new CommandExecutionException("Unable to execute maven in " + folder, e);
    }
  }
}
