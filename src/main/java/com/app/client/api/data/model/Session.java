/*
 * Holds a Node under field 1 and an optional title under field 2. mergeFrom parses one field per
 * call and returns false for others, and writeTo writes the Node's size header, the Node, then the
 * title if set.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Session extends com.app.proto.BaseMessage  {

  public Node node;
  public String title;

  public Session() {
    node = new Node();
    title = null;
  }

public boolean mergeFrom(MessageReader input, int i) throws IOException {
  switch(i)
  {
  default:
    return false;

  case 1:
    List list = input.readMessages(i);
    for(int index = 0; index < list.size(); index++) {
      byte bytes[] = (byte[])list.get(index);
      Node node = new Node();
      MessageReader nested = new MessageReader(bytes, readerConfig);
      // read fields of the nested message until one is not handled
      for(boolean more = true; more;)
        more = node.mergeFrom(nested, nested.readFieldNumber());

      // this. is needed because the local node shadows the field; without it the parsed Node would
      // be dropped.
      this.node = node;
    }

    return true;

  case 2:
    // Falls out to the shared return true, so field 2 counts as handled.
    title = input.readString(i);
  }
  return true;
}

public int getSerializedSize()
{
  int i = 0;
  if(node != null)
    i += WireSizes.computeMessageSize(1, node.getSerializedSize());
  if(title != null)
    i += WireSizes.computeStringSize(2, title);
  return i;
}

public void writeTo(MessageWriter output) throws IOException {
  if(node != null) {
    output.writeMessageHeader(1, node.getSerializedSize());
    node.writeTo(output);
  }
  if(title != null)
    output.writeString(2, title);
  output.writeEnd();
}
}
