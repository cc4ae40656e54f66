/*
 * Callback that receives a block of raw bytes to process.
 */
package at.mana.exec.monsoon;

public interface ResultProcessor {
    void processResult(byte[] data);
}
