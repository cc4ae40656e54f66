/*
 * Spring component that hands out Monsoon connections by asking the injected BeanFactory for a
 * MonsoonConnection bean and initializing it with the host and port.
 */
package at.mana.exec.monsoon.impl;

import at.mana.exec.monsoon.Connection;
import at.mana.exec.monsoon.ConnectionManager;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MonsoonConnectionManager implements ConnectionManager {

    private BeanFactory beanFactory;

    @Autowired
    public MonsoonConnectionManager(BeanFactory factory) {
        this.beanFactory = factory;
    }

    @Override
    public Connection createConnection(String host, int port)
            throws MonsoonConnectionException {
        Connection connection = beanFactory.getBean(MonsoonConnection.class);
        // Initialization runs before the connection is returned; if it throws, the exception
        // propagates and the caller never receives the obtained bean.
        connection.initializeConnection(host, port);
        return connection;
    }
}
