// Stand-in for the network channel's service type: the base of what the service manager holds.
package anet.channel.b;

public interface a {
}
