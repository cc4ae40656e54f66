/*
 * Drives a Monsoon server over a plain TCP socket with a line-based text protocol.
 * initializeConnection opens the socket and its reader and writer, which all other methods share.
 * Each command goes out as a "flag:payload" line; opening the device and starting sampling then
 * wait for a three-char ACK. stopSampling reads a single reply line of sample data and hands its
 * bytes to a ResultProcessor. The calls are meant to run as initialize, open device, start, stop,
 * then closeDeviceConnection or close.
 */
package at.mana.exec.monsoon.impl;

import at.mana.exec.monsoon.Connection;
import at.mana.exec.monsoon.ResultProcessor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point its own instance, so socket state is not shared
 * between users.
 */
@Component
@Scope("prototype")
public class MonsoonConnection implements Connection {

    /**
     * These stay null until initializeConnection succeeds; the command methods check them before
     * sending.
     */
    private Socket connectionSocket;
    private BufferedReader socketReader;
    private PrintWriter socketWriter;

    private static final Logger logger = LoggerFactory.getLogger(MonsoonConnection.class);
    private static final String ACK_COMMAND = "ACK";

    @Override
    public void initializeConnection(String host, int port)
            throws MonsoonConnectionException {
        try {
            logger.info("Connecting to Monsoon server via " + host + ":" + port);
            // The Socket constructor connects at once, so an unknown host or refused port surfaces
            // here as a wrapped IOException.
            connectionSocket = new Socket(host, port);

            socketReader = new BufferedReader(new InputStreamReader(connectionSocket.getInputStream()));
            // Autoflush acts only on println, printf and format, not on write.
            socketWriter = new PrintWriter(connectionSocket.getOutputStream(), true);
        } catch (IOException e) {
            throw new MonsoonConnectionException(e);
        }
    }

    private void sendCommandToMonsoonServer(MonsoonServerCommandsEnum command, String payload) {
        // Wire format is "flag:payload" plus the platform line separator; a null payload is sent
        // as the text "null".
        socketWriter.write(command.toString() + ":" + payload + System.lineSeparator());
        // This explicit flush is what actually pushes the command out, since write alone does not
        // trigger autoflush.
        socketWriter.flush();
    }

    private void receiveAckFromMonsoonServer() throws MonsoonConnectionException {
        try {
            // The buffer is exactly as long as "ACK", so any longer reply leaves its remaining
            // chars unread in the stream.
            final char[] buff = new char[3];
            // One read of at most three chars; a shorter read leaves NUL padding, which trim
            // strips, so "AC" would fail the check.
            socketReader.read(buff);
            String ack = new String(buff).trim();
            if (!ack.equals(ACK_COMMAND)) {
                throw new MonsoonConnectionException("Server did not acknowledge open device connection command");
            }
        } catch (IOException e) {
            throw new MonsoonConnectionException(e);
        }
    }

    @Override
    public void openDeviceConnection() throws MonsoonConnectionException {
        // Before initializeConnection has run, these commands send nothing and return quietly.
        if (connectionSocket != null && socketWriter != null) {
            logger.info("Sending open device connection command to Monsoon server");
            sendCommandToMonsoonServer(MonsoonServerCommandsEnum.OPEN_DEVICE, null);
            receiveAckFromMonsoonServer();
        }
    }

    @Override
    public void closeDeviceConnection() throws MonsoonConnectionException {
        if (connectionSocket != null && socketWriter != null) {
            logger.info("Sending close device connection command to Monsoon server");
            // Unlike open and start, no ACK is awaited before the streams are closed.
            sendCommandToMonsoonServer(MonsoonServerCommandsEnum.CLOSE_DEVICE, null);
            try {
                // Closing here ends the whole socket, not just the device session.
                socketWriter.close();
                socketReader.close();
                connectionSocket.close();
            } catch (IOException e) {
                throw new MonsoonConnectionException(e);
            }
        }
    }

    @Override
    public void closeConnection() {
        if (connectionSocket != null && socketWriter != null) {
            logger.info("Sending close connection command to Monsoon server");
            // Only the quit command is sent; no ACK is read and the socket stays open, which close
            // handles afterwards.
            sendCommandToMonsoonServer(MonsoonServerCommandsEnum.QUIT_SERVER, null);
        }
    }

    @Override
    public void startSampling() throws MonsoonConnectionException {
        if (connectionSocket != null && socketWriter != null) {
            logger.info("Sending start sampling command to Monsoon server");
            sendCommandToMonsoonServer(MonsoonServerCommandsEnum.START_SAMPLING, null);
            receiveAckFromMonsoonServer();
        }
    }

    @Override
    public void stopSampling(ResultProcessor result)
            throws MonsoonConnectionException {
        // This guard checks the reader rather than the writer, because the reply is read back
        // below.
        if (connectionSocket != null && socketReader != null) {
            logger.info("Sending open device connection command to Monsoon server");
            sendCommandToMonsoonServer(MonsoonServerCommandsEnum.STOP_SAMPLING, null);
            try {
                logger.info("Receiving sampling data from Monsoon server");
                // The whole reply is buffered in memory before the processor sees any of it.
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    int read;
                    // The reply ends at the first newline or end of stream; the newline is not
                    // kept.
                    while ((read = socketReader.read()) != -1 && read != '\n') {
                        // Chars come from the reader's default-charset decoding, and write keeps
                        // only their low 8 bits.
                        outputStream.write(read);
                    }
                    outputStream.flush();
                    logger.info("Received sampling data from Monsoon server");

                    // Called only after the full line is read; an empty line or an immediate end
                    // of stream yields an empty array.
                    result.processResult(outputStream.toByteArray());
                }

            } catch (IOException e) {
                throw new MonsoonConnectionException(e);
            }
        }
    }

    @Override
    public void close() throws MonsoonConnectionException {
        try {
            // The quit command has to go out before the writer is closed below.
            closeConnection();
            // Reader, writer and socket close in turn; an IOException from one skips the remaining
            // closes and is wrapped.
            socketReader.close();
            socketWriter.close();
            connectionSocket.close();
        } catch (IOException e) {
            throw new MonsoonConnectionException(e);
        }
    }
}
