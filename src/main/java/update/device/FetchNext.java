/*
 * IPersist command bound through its @Command annotation to code 2004, reporting a timeout of 0.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.Command;
import br.com.soltefen.protocol.sal.core.IPersist;

@Command(code = 2004)
public class FetchNext implements IPersist{

    @Override
    public int getTimeout() {
        return 0;
    }

}
