/*
 * Fixed parameter making Neo4jCommand run the command line neo4j start.
 */
package at.mana.exec.command.impl.neo4j.param;

public class Neo4jStartParam implements Neo4jParam {
    private static final String PARAM = "start";

    @Override
    public String param() {
        return PARAM;
    }
}
