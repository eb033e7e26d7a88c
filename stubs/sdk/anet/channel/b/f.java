// Stand-in for the network channel's service registry: the service classes the manager creates by key.
// None are registered here.
package anet.channel.b;

import java.util.HashMap;
import java.util.Map;

public class f {

	public static final Map<String, Class<? extends a>> a = new HashMap<String, Class<? extends a>>();
}
