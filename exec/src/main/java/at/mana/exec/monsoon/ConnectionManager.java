/*
 * Factory contract that returns a Connection for a given host and port.
 */
package at.mana.exec.monsoon;

import at.mana.exec.monsoon.impl.MonsoonConnectionException;

public interface ConnectionManager {
    Connection createConnection(String host, int port)
            throws MonsoonConnectionException;
}
