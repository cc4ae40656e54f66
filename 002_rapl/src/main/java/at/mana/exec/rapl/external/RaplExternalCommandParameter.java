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
    private String fileName;
    /**
     * The 50 default holds only for the no-args constructor; the Lombok builder leaves 0 unless
     * the rate is set.
     */
    private int samplingRate = DEFAULT_SAMPLING_RATE;
}
