/*
 * IPersist command for code 1004 that carries a single error code and reports a timeout of 0.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.Parameter;

@Command(code = 1004)
public class UpgradeErr implements IPersist{

    /**
     * Only parameter, first in sequence and declared with length 4.
     */
    @Parameter(seq = 1, len = 4)
    private Integer codeError;

    public Integer getCodeError() {
        return codeError;
    }

    public void setCodeError(Integer codeError) {
        this.codeError = codeError;
    }

    @Override
    public int getTimeout() {
        return 0;
    }

}
