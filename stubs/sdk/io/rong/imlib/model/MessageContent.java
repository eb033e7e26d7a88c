// Stand-in for the IM SDK's message content base type; each kind of content extends it.
package io.rong.imlib.model;

public abstract class MessageContent {
}
