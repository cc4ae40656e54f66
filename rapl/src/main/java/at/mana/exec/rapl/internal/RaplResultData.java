/*
 * Holds the outcome of one measured run: the measured class, method and descriptor strings, a
 * hash, a sampling rate, start and end times and the list of collected samples. Instances come
 * from builder(), whose setters each store one value and return the same builder so calls chain,
 * and build() passes all eight values to the package-private constructor. Any value never set
 * stays null, or 0 for samplingRate. After construction every field can still be replaced through
 * the setters, and getCollectedMeasurements returns the stored list itself rather than a copy.
 */
package at.mana.exec.rapl.internal;

import java.time.LocalDateTime;
import java.util.List;

public class RaplResultData {

    private String className;
    private String methodName;
    private String methodDesc;
    private String hash;
    private long samplingRate;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    /**
     * The list reference given to the builder or setter is stored as is. RaplSerializeDecorator
     * streams it in stopExecute, so it must be non-null by then.
     */
    private List<RaplMeasurementSample> collectedMeasurements;

    /**
     * Package-private, so code outside this package has to go through builder().
     */
    RaplResultData(String className, String methodName, String methodDesc, String hash, long samplingRate, LocalDateTime startTime, LocalDateTime endTime, List<RaplMeasurementSample> collectedMeasurements) {
        this.className = className;
        this.methodName = methodName;
        this.methodDesc = methodDesc;
        this.hash = hash;
        this.samplingRate = samplingRate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.collectedMeasurements = collectedMeasurements;
    }

    public static RaplResultDataBuilder builder() {
        return new RaplResultDataBuilder();
    }

    public static class RaplResultDataBuilder {
        private String className;
        private String methodName;
        private String methodDesc;
        private String hash;
        /**
         * Stays 0 if samplingRate(...) is never called, since a long cannot be null.
         */
        private long samplingRate;
        private LocalDateTime startTime;
        private LocalDateTime endTime;
        private List<RaplMeasurementSample> collectedMeasurements;

        RaplResultDataBuilder() {
        }

        /**
         * Calling a setter twice keeps only the last value.
         */
        public RaplResultDataBuilder className(String className) {
            this.className = className;
            return this;
        }

        public RaplResultDataBuilder methodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public RaplResultDataBuilder methodDesc(String methodDesc) {
            this.methodDesc = methodDesc;
            return this;
        }

        public RaplResultDataBuilder hash(String hash) {
            this.hash = hash;
            return this;
        }

        public RaplResultDataBuilder samplingRate(long samplingRate) {
            this.samplingRate = samplingRate;
            return this;
        }

        public RaplResultDataBuilder startTime(LocalDateTime startTime) {
            this.startTime = startTime;
            return this;
        }

        public RaplResultDataBuilder endTime(LocalDateTime endTime) {
            this.endTime = endTime;
            return this;
        }

        public RaplResultDataBuilder collectedMeasurements(List<RaplMeasurementSample> collectedMeasurements) {
            this.collectedMeasurements = collectedMeasurements;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new instance, but all of them share the
         * same list reference.
         */
        public RaplResultData build() {
            return new RaplResultData(className, methodName, methodDesc, hash, samplingRate, startTime, endTime, collectedMeasurements);
        }

        /**
         * Includes the list's own toString, so every sample held so far appears in the output.
         */
        public String toString() {
            return "RaplResultData.RaplResultDataBuilder(className=" + this.className + ", methodName=" + this.methodName + ", methodDesc=" + this.methodDesc + ", hash=" + this.hash + ", samplingRate=" + this.samplingRate + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", collectedMeasurements=" + this.collectedMeasurements + ")";
        }
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodDesc() {
        return methodDesc;
    }

    public String getHash() {
        return hash;
    }

    public long getSamplingRate() {
        return samplingRate;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public List<RaplMeasurementSample> getCollectedMeasurements() {
        return collectedMeasurements;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMethodDesc(String methodDesc) {
        this.methodDesc = methodDesc;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSamplingRate(long samplingRate) {
        this.samplingRate = samplingRate;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setCollectedMeasurements(List<RaplMeasurementSample> collectedMeasurements) {
        this.collectedMeasurements = collectedMeasurements;
    }
}
