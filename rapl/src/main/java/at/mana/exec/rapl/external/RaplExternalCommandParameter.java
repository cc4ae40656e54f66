/*
 * Holds the file name and sampling rate that RaplExternalCommand passes to the external RAPL
 * executable; Lombok generates the accessors, both constructors and the builder.
 */
package at.mana.exec.rapl.external;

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
public class RaplExternalCommandParameter {

    public final static String RAPL_RESOURCE = "/rapl/run_rapl";
    private final static int DEFAULT_SAMPLING_RATE = 50;
    /**
     * Not checked for null.
     */
    private String fileName;
    /**
     * The 50 default holds for the no-args constructor and the builder.
     */
    @Builder.Default
    private int samplingRate = DEFAULT_SAMPLING_RATE;
}
