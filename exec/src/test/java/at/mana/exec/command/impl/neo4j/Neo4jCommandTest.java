/*
 * Starts a Neo4j server through the command factory against a stub that writes its server's
 * process id to neo4j.pid in NEO4J_STUB_HOME. It checks that this process is alive, then stops it
 * and waits for the process to exit.
 */
package at.mana.exec.command.impl.neo4j;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mana.exec.ExecConfig;
import at.mana.exec.command.impl.neo4j.param.Neo4jStartParam;
import at.mana.exec.command.impl.neo4j.param.Neo4jStopParam;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs against stubs/neo4j, which records its server's pid in NEO4J_STUB_HOME.
 */
class Neo4jCommandTest {

    @Test
    void startsAndStopsTheServer() throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            Neo4jCommandFactory factory = context.getBean(Neo4jCommandFactory.class);
            // Start and stop use the same command class; the param type decides which action runs.
            factory.createNeo4jCommand(Neo4jCommand.class, new Neo4jStartParam()).execute();
            long pid = Long.parseLong(Files.readString(Path.of(System.getenv("NEO4J_STUB_HOME"), "neo4j.pid")).trim());
            // ProcessHandle.of is empty when no process has that id, so isPresent guards the get
            // calls.
            Optional<ProcessHandle> server = ProcessHandle.of(pid);
            assertTrue(server.isPresent() && server.get().isAlive());

            // Stopping is checked through the recorded process, not through the command's result.
            factory.createNeo4jCommand(Neo4jCommand.class, new Neo4jStopParam()).execute();
            // the ended server is reaped by init a little later
            server.get().onExit().get(10, TimeUnit.SECONDS);
            assertFalse(server.get().isAlive());
        }
    }
}
