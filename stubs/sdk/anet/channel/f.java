// Stand-in for the network channel's session centre: only the heartbeat ping the alarm receiver
// sends; there is no open session here, so the ping does nothing.
package anet.channel;

public class f {

	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	public void onPing() {
	}
}
