/*
 * Runs the Python script named by the monsoon-server.script property with no extra arguments,
 * collecting its output in an in-memory buffer. It has no prototype scope, so it is a singleton
 * bean created on first lookup, and all callers share one instance and its watcher.
 */
package at.mana.exec.command.impl.python;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class MonsoonServerCommand extends PythonCommand {

    @Value("${monsoon-server.script}")
    private String monsoonServerScript;

    @Override
    protected OutputStream createOutputStream() {
        return new ByteArrayOutputStream();
    }

    @Override
    protected String getPythonScriptName() {
        return monsoonServerScript;
    }

    @Override
    protected String[] commandArguments() {
        return new String[0];
    }
}
