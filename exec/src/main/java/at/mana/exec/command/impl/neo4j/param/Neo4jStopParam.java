/*
 * Fixed parameter making Neo4jCommand run the command line neo4j stop.
 */
package at.mana.exec.command.impl.neo4j.param;

public class Neo4jStopParam implements Neo4jParam {
    private static final String PARAM = "stop";

    @Override
    public String param() {
        return PARAM;
    }
}
