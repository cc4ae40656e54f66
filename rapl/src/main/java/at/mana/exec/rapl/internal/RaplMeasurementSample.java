/*
 * Plain Lombok bean holding one sample's joule values for package, cores, GPU, RAM and other.
 */
package at.mana.exec.rapl.internal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RaplMeasurementSample {
    private double pkgJoule;
    private double coresJoule;
    private double gpuJoule;
    private double ramJoule;

    private double otherJoule;

    @Override
    public String toString() {
        // otherJoule is left out of this text form, although RaplJsonDecorator reports it as
        // powerOther.
        return String.format("PkgJoule: %s, CoresJoule: %s, GpuJoule: %s, RamJoule: %s",
                getPkgJoule(), getCoresJoule(), getGpuJoule(), getRamJoule());
    }
}
