/*
 * IPersist command bound through its @Command annotation to code 1005, reporting a timeout of 0.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;

@Command(code = 1005)
public class UpgradeEnd implements IPersist{

    @Override
    public int getTimeout() {
        return 0;
    }

}
