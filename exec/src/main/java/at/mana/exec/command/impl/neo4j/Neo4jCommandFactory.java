/*
 * Builds a Neo4jCommand, or a subclass of it, through Spring, handing the given Neo4jParam to its
 * constructor so the command runs that param's subcommand.
 */
package at.mana.exec.command.impl.neo4j;

import at.mana.exec.command.impl.neo4j.param.Neo4jParam;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Neo4jCommandFactory {
    private BeanFactory beanFactory;

    @Autowired
    public Neo4jCommandFactory(BeanFactory beanFactory){
        this.beanFactory = beanFactory;
    }

    public Neo4jCommand createNeo4jCommand(Class<? extends Neo4jCommand> neo4jCommand, Neo4jParam param){
        return beanFactory.getBean(neo4jCommand, param);
    }
}
