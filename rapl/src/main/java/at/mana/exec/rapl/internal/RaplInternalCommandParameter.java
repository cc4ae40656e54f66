/*
 * Lombok-generated mutable bean with a builder, carrying the traced method's class, name and
 * descriptor, the sampling interval in milliseconds and a port.
 */
package at.mana.exec.rapl.internal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RaplInternalCommandParameter {
    private String className;
    private String methodName;
    private String methodDesc;
    private int samplingRate;
    private int port;
}
