/*
 * IPersist command bound through its @Command annotation to code 2003, reporting a timeout of
 * 5000.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;

@Command(code = 2003)
public class BulkClose implements IPersist{

    @Override
    public int getTimeout() {
        return 5000;
    }

}
