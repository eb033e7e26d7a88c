// Stand-in for the IM SDK's rich content (title, text and link) message; nothing here sends one.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
}
