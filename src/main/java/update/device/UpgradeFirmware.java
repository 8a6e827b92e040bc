/*
 * Defines SAL command 1003, built from a Firmware: a 4-byte size, then a 20-byte hash, both taken
 * from it when the command is constructed.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.Parameter;
import lombok.Getter;
import lombok.Setter;

/**
 * Inicia a gravacao de um firmware: tamanho e SHA-1 da imagem
 */
@Command(code = 1003)
@Getter
@Setter
public class UpgradeFirmware implements IPersist {

    @Parameter(seq = 1, len = 4)
    private Integer size;

    @Parameter(seq = 2, len = 20)
    private byte[] hash;

    public UpgradeFirmware(Firmware firmware) {
        this.size = firmware.getSize();
        this.hash = firmware.getHash();
    }

    @Override
    public int getTimeout() {
        // 30000 ms, compared with 0 for Descriptor and 5000 for each BulkData block.
        return 30000;
    }
}
