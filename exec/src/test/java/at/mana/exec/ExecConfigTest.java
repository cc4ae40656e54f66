/*
 * Starts the whole Spring context from ExecConfig and checks that it wires up. Each command
 * factory must return an instance of the requested command class, and several beans must resolve
 * by type. A property-backed bean must also hold its configured value. Apart from creating them,
 * no command is executed, so none of the external tools are needed.
 */
package at.mana.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import at.mana.exec.command.impl.AdbCommandExecutor;
import at.mana.exec.command.impl.adb.AdbCommandFactory;
import at.mana.exec.command.impl.adb.AdbDeviceCommand;
import at.mana.exec.command.impl.adb.AdbSetDateTimeCommand;
import at.mana.exec.command.impl.adb.param.AdbDeviceCommandParam;
import at.mana.exec.command.impl.applescript.IMessageCommand;
import at.mana.exec.command.impl.applescript.IMessageCommandFactory;
import at.mana.exec.command.impl.maven.MavenCommandFactory;
import at.mana.exec.command.impl.maven.MavenCompileCommand;
import at.mana.exec.command.impl.maven.MavenDefaultPathElements;
import at.mana.exec.command.impl.neo4j.Neo4jCommand;
import at.mana.exec.command.impl.neo4j.Neo4jCommandFactory;
import at.mana.exec.command.impl.neo4j.param.Neo4jStartParam;
import at.mana.exec.command.impl.python.MonsoonServerCommand;
import at.mana.exec.command.impl.python.PythonCommandFactory;
import at.mana.exec.command.impl.shell.CopyCommand;
import at.mana.exec.command.impl.shell.ShellCommandFactory;
import at.mana.exec.command.impl.shell.param.ShellCopyParam;
import at.mana.exec.gradle.GradleBuildCommand;
import at.mana.exec.monsoon.impl.MonsoonConnectionManager;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ExecConfigTest {

    @Test
    void contextStartsAndFactoriesHandOutCommands() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExecConfig.class)) {
            AdbCommandFactory adb = context.getBean(AdbCommandFactory.class);
            // A null output stream is accepted when only creating the command.
            assertInstanceOf(AdbDeviceCommand.class, adb.createAdbCommand(AdbDeviceCommand.class, new AdbDeviceCommandParam(false, null)));
            // Two requests for the same class give different objects, so each call hands out a
            // fresh command and state set on one never reaches another; this overload takes no
            // parameter object.
            assertNotSame(adb.createAdbCommand(AdbSetDateTimeCommand.class), adb.createAdbCommand(AdbSetDateTimeCommand.class));
            assertInstanceOf(MavenCompileCommand.class, context.getBean(MavenCommandFactory.class).createMavenCommand(MavenCompileCommand.class, "."));
            assertInstanceOf(Neo4jCommand.class, context.getBean(Neo4jCommandFactory.class).createNeo4jCommand(Neo4jCommand.class, new Neo4jStartParam()));
            assertInstanceOf(MonsoonServerCommand.class, context.getBean(PythonCommandFactory.class).createPythonCommand(MonsoonServerCommand.class));
            assertInstanceOf(CopyCommand.class, context.getBean(ShellCommandFactory.class).createIMessageCommand(CopyCommand.class, new ShellCopyParam("a", "b", false)));
            // The IMessage factory takes the recipient and the message text as two strings.
            assertInstanceOf(IMessageCommand.class, context.getBean(IMessageCommandFactory.class).createIMessageCommand(IMessageCommand.class, "1", "hi"));
            // getBean throws when no matching bean exists, so these three lines check presence
            // without an assertion.
            context.getBean(GradleBuildCommand.class);
            context.getBean(AdbCommandExecutor.class);
            context.getBean(MonsoonConnectionManager.class);
            // settings come from exec-config.properties
            assertEquals("pom.xml", context.getBean(MavenDefaultPathElements.class).PROJECT_OBJECT_MODEL_NAME);
        }
    }
}
