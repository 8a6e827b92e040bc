package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.Parameter;
import lombok.Getter;
import lombok.Setter;

/**
 * Bloco do firmware; cabe num frame SAL (1460 - 31 de cabecalho e hash)
 */
@Command(code = 2002)
@Getter
@Setter
public class BulkData implements IPersist {

    @Parameter(seq = 1, len = 1408)
    private byte[] data;

    public BulkData(byte[] data) {
        this.data = data;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
