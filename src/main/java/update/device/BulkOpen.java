package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.Parameter;
import lombok.Getter;
import lombok.Setter;

/**
 * Resposta ao UpgradeFirmware: tamanho do bloco que o adaptador aceita
 */
@Command(code = 2001)
@Getter
@Setter
public class BulkOpen implements IPersist {

    @Parameter(seq = 1, len = 4)
    private Integer size;

    @Override
    public int getTimeout() {
        return 0;
    }
}
