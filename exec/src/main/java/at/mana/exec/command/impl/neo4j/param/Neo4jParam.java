/*
 * Supplies the subcommand word that Neo4jCommand appends after neo4j.
 */
package at.mana.exec.command.impl.neo4j.param;

public interface Neo4jParam {
    String param();
}
