/*
 * Defines SAL command 1002, whose three 21-byte string parameters carry model, serial and version,
 * in that order, with a timeout of 0.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.Parameter;
import lombok.Getter;
import lombok.Setter;

@Command(code = 1002)
@Getter
@Setter
public class Descriptor implements IPersist {

    @Parameter(seq = 1, len = 21)
    private String model;

    @Parameter(seq = 2, len = 21)
    private String serial;

    @Parameter(seq = 3, len = 21)
    private String version;

    @Override
    public int getTimeout() {
        return 0;
    }
}
