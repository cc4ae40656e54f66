/*
 * Contract for a session with a Monsoon server, in which every method declares
 * MonsoonConnectionException; close() narrows AutoCloseable's throws clause so try-with-resources
 * sees only that exception.
 */
package at.mana.exec.monsoon;

import at.mana.exec.monsoon.impl.MonsoonConnectionException;

public interface Connection extends AutoCloseable {
    void initializeConnection(String host, int port) throws MonsoonConnectionException;

    void openDeviceConnection() throws MonsoonConnectionException;

    void closeDeviceConnection() throws MonsoonConnectionException;

    void closeConnection() throws MonsoonConnectionException;

    void startSampling() throws MonsoonConnectionException;

    void stopSampling(ResultProcessor result) throws MonsoonConnectionException;

    @Override
    void close() throws MonsoonConnectionException;
}
